/*
 * Checks where each entry of the money page leads. With no user saved, the gated entries start
 * LoginActivity; with a user, they start their own screens. Ranking, app downloads and the cash
 * game need no login. Also checks scrolling back to the top, switching to the games tab, opening
 * the recommended games' URLs, and that logging in stores the ID for the next click and the
 * balance.
 */
package com.zallalio.fbagame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;

import com.zallalio.fbagame.activity.ActivityAdvance;
import com.zallalio.fbagame.activity.ActivityCashRank;
import com.zallalio.fbagame.activity.ActivityEverdayTask;
import com.zallalio.fbagame.activity.AppDownloadUI;
import com.zallalio.fbagame.activity.CustomizeActivity;
import com.zallalio.fbagame.activity.LoginActivity;
import com.zallalio.fbagame.activity.LotteryActivity;
import com.zallalio.fbagame.activity.LuckyWheelActivity;
import com.zallalio.fbagame.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Screens, login, scrolling, the games tab and the recommended games. */
public class NavigationTest extends AppTestBase {
    /**
     * Clicks, then returns the next intent recorded for this activity; null means nothing started,
     * so the caller fails on getComponent.
     */
    Intent clickAndGetStarted(int id) {
        click(id);
        return shadowOf(activity).getNextStartedActivity();
    }

    void assertOpens(int id, Class<? extends Activity> screen) {
        assertEquals(screen.getName(), clickAndGetStarted(id).getComponent().getClassName());
    }

    @Test
    public void gatedEntriesOpenTheirScreenOrLogin() {
        // Nine gated entries; with a user logged in, only the first five are checked.
        int[] ids = {R.id.new_make_today_make, R.id.rl_today_make, R.id.new_make_turntable, R.id.new_make_treasure,
                R.id.tv_head_cash, R.id.tv_head_dh, R.id.new_make_watch, R.id.new_make_click, R.id.new_make_open};
        open(null);
        // Each click takes one recorded intent off the list, so each assertion sees only its own
        // click.
        for (int id : ids) {
            assertOpens(id, LoginActivity.class);
        }
        // Reopening as user 1002 makes the same entries pass the gate.
        open("1002");
        assertOpens(R.id.new_make_today_make, ActivityEverdayTask.class);
        assertOpens(R.id.rl_today_make, ActivityEverdayTask.class);
        assertOpens(R.id.new_make_turntable, LuckyWheelActivity.class);
        assertOpens(R.id.new_make_treasure, LotteryActivity.class);
        assertOpens(R.id.tv_head_cash, ActivityAdvance.class);
    }

    @Test
    public void rankingAppDownloadsAndCashGameOpenTheirScreens() {
        open(null);
        assertOpens(R.id.new_make_ranking, ActivityCashRank.class);
        assertOpens(R.id.rl_app_make, AppDownloadUI.class);
        Intent intent = clickAndGetStarted(R.id.rl_cash_xyx);
        assertEquals(CustomizeActivity.class.getName(), intent.getComponent().getClassName());
        // The cash game entry passes its game id as the "id" extra.
        assertEquals("15", intent.getStringExtra("id"));
    }

    @Test
    public void moreScrollsToTop() {
        open(null);
        // Smooth scrolling is off, so any scroll the click triggers completes at once and the
        // check after it sees the final position.
        page.scrollView.setSmoothScrollingEnabled(false);
        page.scrollView.scrollTo(0, 300);
        assertEquals(300, page.scrollView.getScrollY());
        // rl_more_make should bring the page back to 0.
        click(R.id.rl_more_make);
        assertEquals(0, page.scrollView.getScrollY());
    }

    @Test
    public void playGamesShowsGamesTabWithWhiteStatusBar() {
        open(null);
        click(R.id.rl_play_emu);
        // The play entry switches to tab 0 and sets a white status bar.
        assertTrue(activity.fragments[1].isHidden());
        assertFalse(activity.fragments[0].isHidden());
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        // The tab bar's money button brings the page back.
        activity.findViewById(R.id.tab_money).performClick();
        assertTrue(page.isVisible());
    }

    @Test
    public void recommendedGamesOpenTheirUrl() {
        open(null);
        // Waits for the second game's name, so both games are loaded before clicking.
        awaitText(R.id.new_make_game_name2, "跑酷");
        Intent intent = clickAndGetStarted(R.id.rl_xyx1);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The intent carries the game's URL from the games answer unchanged.
        assertEquals("http://localhost:8090/play?game=1", intent.getDataString());
        assertEquals("http://localhost:8090/play?game=2", clickAndGetStarted(R.id.rl_xyx2).getDataString());
    }

    @Test
    public void loginSavesTheUserForTheLoggedInJobs() {
        open(null);
        Intent intent = clickAndGetStarted(R.id.new_make_today_make);
        // Starts LoginActivity with the intent the page recorded.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_user_id)).setText("1003");
        login.findViewById(R.id.btn_login).performClick();
        // The button finishes the login screen after saving.
        assertTrue(login.isFinishing());
        assertEquals("1003", Utils.getUserId(activity));
        // The same entry now passes the gate without reopening MainActivity.
        assertOpens(R.id.new_make_today_make, ActivityEverdayTask.class);
        // Selecting the money tab again is how the test gets user 1003's balance, 300, shown.
        activity.selectTab(1);
        awaitText(R.id.new_make_coin, "300");
    }
}
