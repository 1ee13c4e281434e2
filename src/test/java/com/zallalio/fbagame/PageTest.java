/*
 * Checks the money page against the backend's sample users: the tab bar and page on start;
 * balances, task count, notices, games and avatar; the ring, box labels and buttons for each daily
 * stage; that an empty daily status is skipped; and that a RefreshCoinEvent reloads the balance.
 */
package com.zallalio.fbagame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.zallalio.fbagame.event.EventBusUtil;
import com.zallalio.fbagame.event.RefreshCoinEvent;

import java.util.Map;

import org.junit.Test;

/** Start, page load, balance refresh. */
public class PageTest extends AppTestBase {
    @Test
    public void startShowsTabBarAndMakeMoneyPage() {
        open("1002");
        assertTrue(activity.findViewById(R.id.tab_game).isShown());
        assertTrue(activity.fragments[0].isHidden());
        assertTrue(page.rootView.isShown());
    }

    @Test
    public void pageLoadsBalancesNoticesTasksAvatarAndGames() {
        open("1002");
        // User 1002 holds 500 coins and 1.20 cash in the backend's data.
        awaitText(R.id.new_make_coin, "500");
        awaitText(R.id.new_make_cash, "1.20");
        awaitText(R.id.tv_task_count, "今日还可领取: 6");
        await("notices", () -> !text(R.id.textbanner).isEmpty());
        // The notice shown must be one of the lines handed to the banner.
        assertTrue(page.bannerView.datas.contains(text(R.id.textbanner)));
        assertEquals("消消乐", text(R.id.new_make_game_name1));
        assertEquals("最高奖励300金币", text(R.id.new_make_game_award2));
        assertEquals(R.drawable.avatar_login, shadowOf(page.avatarView.getDrawable()).getCreatedFromResId());

        // Logged out, the avatar turns to the default image and coin shows 0.
        open(null);
        assertEquals(R.drawable.avatar_default, shadowOf(page.avatarView.getDrawable()).getCreatedFromResId());
        assertEquals("0", text(R.id.new_make_coin));
    }

    @Test
    public void dailyStatusShowsBoxesAndButtonsForEachStage() {
        String join = "立即参与";
        // Users 1001 to 1004 each give a different daily stage; each open rebuilds the page for
        // the next.
        open("1001");
        awaitText(R.id.tv_task_count, "点击开始领取任务");
        awaitText(R.id.new_make_box1, "可开启");
        assertEquals(R.drawable.shape_circlr_gray, ring());
        assertButtons(View.GONE, View.GONE, "开启");

        open("1002");
        // Waits on the ring's background, which is set once the daily status is applied.
        await("ring", () -> page.progressView.getBackground() != null);
        assertEquals(R.drawable.shape_front_circle, ring());
        assertEquals("宝箱1", text(R.id.new_make_box1));
        assertButtons(View.GONE, View.GONE, "开启");

        open("1003");
        awaitText(R.id.new_make_open, "启动(3/3)");
        assertEquals(R.drawable.shape_front_circle2, ring());
        assertEquals(join, text(R.id.new_make_box1));
        assertButtons(View.GONE, View.VISIBLE, join);

        open("1004");
        awaitText(R.id.new_make_watch, join);
        assertEquals(R.drawable.shape_front_circle, ring());
        assertEquals(join, text(R.id.new_make_box2));
        assertButtons(View.VISIBLE, View.GONE, "开启");

        // Opens box 3 for user 1004 on the backend directly, bypassing the app, so the reopened
        // page shows it as claimed.
        backend.answer("openBox", Map.of("userId", "1004", "box", "3"));
        open("1004");
        awaitText(R.id.new_make_box3, "已领取");
        // A claimed box's animation is not running.
        assertFalse(page.box3Animator.isRunning());
    }

    @Test
    public void emptyDailyStatusIsIgnored() {
        // The first dailyStatus request gets an empty body, which the page must ignore.
        emptyPath = "dailyStatus";
        open("1002");
        // Confirms the empty answer was served before going on.
        await("empty daily status", () -> emptyPath == null);
        // Sets the hint again so the page asks once more; this second request gets a normal answer
        // that sets the ring.
        page.setUserVisibleHint(true);
        await("ring", () -> page.progressView.getBackground() != null);
    }

    @Test
    public void refreshCoinEventReloadsBalance() {
        open("1002");
        awaitText(R.id.new_make_coin, "500");
        // Claims tapBox for 1002 on the backend alone, so only the event can move the shown coin
        // from 500 to 540.
        backend.answer("tapBox", Map.of("userId", "1002"));
        EventBusUtil.post(new RefreshCoinEvent());
        awaitText(R.id.new_make_coin, "540");
    }

    /**
     * Resource id that the ring's background was created from.
     */
    int ring() {
        return shadowOf(page.progressView.getBackground()).getCreatedFromResId();
    }

    /**
     * Checks the watch and open visibilities and the click button's label together.
     */
    void assertButtons(int watch, int open, String click) {
        assertEquals(watch, page.watchButton.getVisibility());
        assertEquals(open, page.openButton.getVisibility());
        assertEquals(click, text(R.id.new_make_click));
    }
}
