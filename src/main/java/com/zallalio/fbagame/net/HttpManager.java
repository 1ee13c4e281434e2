/*
 * Turns each request method into a GET on Constants.BASE_URL plus a path, parses the JSON body
 * with Gson into the given type, and calls back on the main thread. Each request runs on a cached
 * thread pool, so several can be in flight at once and their callbacks may arrive in any order.
 * Any exception, from the URL through the I/O to malformed JSON, becomes an OEMException passed to
 * failure. An empty body parses to null and goes to success, so callers must handle null data.
 */
package com.zallalio.fbagame.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallalio.fbagame.common.Constants;
import com.zallalio.fbagame.model.Ad;
import com.zallalio.fbagame.model.CoinDetail;
import com.zallalio.fbagame.model.DailyRewardsStatus;
import com.zallalio.fbagame.model.DataListBean;
import com.zallalio.fbagame.model.LoginData;
import com.zallalio.fbagame.model.Notices;
import com.zallalio.fbagame.model.Result;
import com.zallalio.fbagame.model.ScratchCount;
import com.zallalio.fbagame.model.TaskCount;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 向服务器发 GET 请求, 把 JSON 回答转成 model 类, 回调在主线程
 */
public class HttpManager {
    /**
     * Both methods are called on the main thread through handler.
     */
    public interface Callback<T> {
        void success(T data);

        void failure(OEMException e);
    }

    /**
     * Created on the first getInstance and then shared; synchronized keeps two threads from each
     * creating one.
     */
    private static HttpManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();

    public static synchronized HttpManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void requestUserInfo(Callback<LoginData> callback, String userId) {
        get(callback, LoginData.class, "userInfo", "userId", userId);
    }

    public void requestCoinInfo(Callback<CoinDetail> callback, String userId) {
        get(callback, CoinDetail.class, "coin", "userId", userId);
    }

    public void requestTaskCount(Callback<TaskCount> callback, String userId) {
        get(callback, TaskCount.class, "taskCount", "userId", userId);
    }

    public void requestDailyStatus(Callback<DailyRewardsStatus> callback, String userId) {
        get(callback, DailyRewardsStatus.class, "dailyStatus", "userId", userId);
    }

    public void requestScratchCount(Callback<ScratchCount> callback, String userId) {
        get(callback, ScratchCount.class, "scratchCount", "userId", userId);
    }

    public void requestNotices(Callback<Notices> callback) {
        get(callback, Notices.class, "notices");
    }

    public void requestGames(Callback<DataListBean> callback) {
        get(callback, DataListBean.class, "games");
    }

    public void requestAds(Callback<Result<List<Ad>>> callback, String type) {
        get(callback, new TypeToken<Result<List<Ad>>>() {}.getType(), "ads", "type", type);
    }

    /**
     * 领取奖励: action 为 openBox、redPacket、scratch、tapBox、onlineReward、exchange 之一
     */
    public void requestReward(Callback<Result<Object>> callback, String userId, String action, String... params) {
        // Copies params and appends the userId pair: params {"box","3"} become
        // {"box","3","userId",id}. params must come as name/value pairs.
        String[] query = Arrays.copyOf(params, params.length + 2);
        query[params.length] = "userId";
        query[params.length + 1] = userId;
        get(callback, new TypeToken<Result<Object>>() {}.getType(), action, query);
    }

    /**
     * Params alternate name and value, so their count must be even and values non-null; only
     * values are URL-encoded as UTF-8. For example, path "coin" with {"userId","1002"} gives
     * BASE_URL + "coin?userId=1002&". With no params the URL ends in "?".
     */
    private <T> void get(Callback<T> callback, Type type, String path, String... params) {
        StringBuilder url = new StringBuilder(Constants.BASE_URL).append(path).append('?');
        for (int i = 0; i < params.length; i += 2) {
            url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8)).append('&');
        }
        // The network read and parsing run off the main thread; only the callback is posted back.
        executor.execute(() -> {
            // For HTTP, openStream throws on a connection error or an error status, so those cases
            // land in failure.
            try (Reader reader = new InputStreamReader(new URL(url.toString()).openStream(), StandardCharsets.UTF_8)) {
                T data = gson.fromJson(reader, type);
                // data is null when the body is empty.
                handler.post(() -> callback.success(data));
            } catch (Exception e) {
                handler.post(() -> callback.failure(new OEMException(e)));
            }
        });
    }
}
