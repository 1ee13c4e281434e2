/*
 * A single shared instance that asks HttpManager for ads of one type and passes the list to the
 * listener on the main thread. A failed request, an empty body and an answer without data all
 * reach the listener as null, so callers must check for null.
 */
package com.zallalio.fbagame.ad;

import android.content.Context;

import com.zallalio.fbagame.model.Ad;
import com.zallalio.fbagame.model.Result;
import com.zallalio.fbagame.net.HttpManager;
import com.zallalio.fbagame.net.OEMException;

import java.util.List;

/**
 * 从服务器取某类广告
 */
public class AdManager {
    public interface LoadAdListener {
        void loadAdCallback(List<Ad> data);
    }

    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public void loadAd(Context context, String type, LoadAdListener listener) {
        HttpManager.getInstance(context).requestAds(new HttpManager.Callback<Result<List<Ad>>>() {
            @Override
            public void success(Result<List<Ad>> data) {
                listener.loadAdCallback(data == null ? null : data.getData());
            }

            @Override
            public void failure(OEMException e) {
                listener.loadAdCallback(null);
            }
        }, type);
    }
}
