/*
 * Rotates notices: setDatas restarts from the first line, and showNext reschedules itself on the
 * view's message queue every 3000 ms.
 */
package com.zallalio.fbagame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * 公告轮播: 每3秒显示下一条
 */
public class TextBannerView extends TextView {
    public List<String> datas;
    public int index;
    public final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            // index keeps growing and is taken modulo the list size, so three lines show 0, 1, 2,
            // 0, and so on.
            setText(datas.get(index++ % datas.size()));
            postDelayed(this, 3000);
        }
    };

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        index = 0;
        // Removing the pending run first keeps two rotations from running at once when data is set
        // again.
        removeCallbacks(showNext);
        if (!datas.isEmpty()) {
            showNext.run();
        }
    }
}
