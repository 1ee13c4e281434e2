/*
 * Drives the main page for the backend's sample users and checks that each reward feature shows
 * the backend's reply and moves the shown balances by the amount paid. Each test opens a user with
 * open, then acts either through page clicks or by building a dialog directly. It then waits with
 * claim on the reply text and with awaitText on the balance views. Every expected number follows
 * from that user's sample values in the backend and the backend's pay rules.
 */
package com.zallalio.fbagame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.zallalio.fbagame.activity.TampBoxActivity;
import com.zallalio.fbagame.ad.AdManager;
import com.zallalio.fbagame.common.Constants;
import com.zallalio.fbagame.model.Ad;
import com.zallalio.fbagame.view.JinbiToCashDialog;
import com.zallalio.fbagame.view.OnlineRewardDialog;
import com.zallalio.fbagame.view.OpenBoxDialog;
import com.zallalio.fbagame.view.OpenRedPacketDialog;
import com.zallalio.fbagame.view.RewardDialog;
import com.zallalio.fbagame.view.ScratchCardDialog;
import com.zallalio.fbagame.view.StoreBottomAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The reward dialogs against the backend stand-in, and its refusals. */
public class RewardTest extends AppTestBase {
    @Test
    public void shopShowsBalancesAtTheBottom() {
        open("1002");
        // User 1002 has 500 coins and 120 fen of cash, which the backend formats as 1.20.
        awaitText(R.id.new_make_cash, "1.20");
        awaitText(R.id.new_make_coin, "500");
        click(R.id.new_make_shop);
        RewardDialog dialog = (RewardDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof StoreBottomAlertDialog);
        assertEquals("金币: 500    现金: 1.20元", dialog.messageText.getText().toString());
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
    }

    @Test
    public void scratchCardPaysOrToastsWhenNoneLeft() {
        open("1001");
        click(R.id.rl_scrachdialog);
        // User 1001 has no scratch cards, so the backend refuses and its refusal text is awaited
        // as a toast.
        await("toast", () -> "今日刮刮卡已经刮完".equals(ShadowToast.getTextOfLatestToast()));

        open("1002");
        awaitText(R.id.new_make_coin, "500");
        click(R.id.rl_scrachdialog);
        await("dialog", () -> ShadowDialog.getLatestDialog() instanceof ScratchCardDialog);
        claim("恭喜获得30金币").dismiss();
        // One card pays 30 coins: 500 + 30 = 530.
        awaitText(R.id.new_make_coin, "530");
    }

    @Test
    public void watchAdLoadsAdsAndHidesButton() {
        open("1004");
        awaitText(R.id.new_make_watch, "立即参与");
        click(R.id.new_make_watch);
        await("watch hidden", () -> page.watchButton.getVisibility() == View.GONE);

        List<Ad> ads = new ArrayList<>();
        AdManager.getInstance().loadAd(activity, Constants.AD_TYPE, ads::addAll);
        // The backend keeps only the ads whose type matches the query, and two of its three
        // entries share one type; that count is awaited.
        await("ads", () -> ads.size() == 2);

        // Even with emptyPath naming ads, loadAd is expected to call back, which the awaited
        // single answer checks.
        emptyPath = "ads";
        List<List<Ad>> answers = new ArrayList<>();
        AdManager.getInstance().loadAd(activity, Constants.AD_TYPE, answers::add);
        await("empty ads answer", () -> answers.size() == 1);
    }

    @Test
    public void tapBoxPays() {
        open("1003");
        awaitText(R.id.new_make_click, "立即参与");
        awaitText(R.id.new_make_coin, "300");
        click(R.id.new_make_click);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TampBoxActivity);
        claim("恭喜获得40金币");
        // The 300 coins of user 1003 plus the fixed 40 that tapBox pays give 340.
        awaitText(R.id.new_make_coin, "340");
    }

    @Test
    public void boxesOpenInOrderOnceProgressReachesThem() {
        open("1002");
        await("status", () -> page.progressView.getBackground() != null);
        click(R.id.ll_new_make_box2);
        // User 1002 has opened no box, so box 2 is out of order and no dialog opens at all.
        assertEquals(null, ShadowDialog.getLatestDialog());
        click(R.id.ll_new_make_box1);
        // Box 1 needs 3 reads and 1002 has 4; box n pays 100 × n, so 500 + 100 = 600.
        claim("恭喜获得100金币");
        awaitText(R.id.new_make_coin, "600");

        open("1003");
        await("status", () -> page.boxIndex == 1);
        click(R.id.ll_new_make_box2);
        // User 1003 has opened one box and has 7 reads, at least the 6 that box 2 needs: 300 + 200
        // = 500.
        claim("恭喜获得200金币");
        awaitText(R.id.new_make_coin, "500");

        open("1004");
        await("status", () -> page.boxIndex == 2);
        // With two boxes opened and 9 reads, box 3 is due, and after a pause and resume the page
        // shows its dialog with no click.
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() instanceof OpenBoxDialog);
        claim("恭喜获得300金币");
        // 800 + 300 = 1100.
        awaitText(R.id.new_make_coin, "1100");
    }

    @Test
    public void redPacketPaysAndCountsDown() {
        open("1003");
        // The label counts remaining packets out of 3, and 1003 has opened none.
        awaitText(R.id.new_make_open, "启动(3/3)");
        click(R.id.new_make_open);
        assertEquals("今日还剩 3/3 个红包", ((RewardDialog) ShadowDialog.getLatestDialog()).messageText.getText().toString());
        claim("恭喜获得50金币");
        awaitText(R.id.new_make_coin, "350");
        activity.selectTab(1);
        // After one claim, 2 of the 3 packets remain.
        awaitText(R.id.new_make_open, "启动(2/3)");
    }

    @Test
    public void onlineRewardAfterCountdown() {
        open("1002");
        awaitText(R.id.new_make_coin, "500");
        click(R.id.fl_time);
        assertEquals("亲,礼包正在生成中,不要急哦！", ShadowToast.getTextOfLatestToast());
        // Idling the main looper for three minutes runs the countdown to its end; before that, a
        // click only gives a toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals("免费领", text(R.id.tv_time));
        click(R.id.fl_time);
        assertTrue(ShadowDialog.getLatestDialog() instanceof OnlineRewardDialog);
        claim("恭喜获得20金币");
        awaitText(R.id.new_make_coin, "520");
        // After a claim, the countdown starts again from three minutes.
        assertEquals("03:00", text(R.id.tv_time));
    }

    @Test
    public void coinsToCashExchangesAll() {
        open("1002");
        awaitText(R.id.new_make_coin, "500");
        click(R.id.tv_head_dh);
        assertTrue(ShadowDialog.getLatestDialog() instanceof JinbiToCashDialog);
        claim("兑换成功: 5.00元").dismiss();
        // Exchange turns all 500 coins into 500 fen: 120 + 500 = 620 fen, shown as 6.20, and the
        // coins drop to 0.
        awaitText(R.id.new_make_cash, "6.20");
        awaitText(R.id.new_make_coin, "0");
    }

    @Test
    public void backendRefusalsAreShownAndPayNothing() {
        open("1001");
        // User 1001 has no coins, cards or reads, so exchange, scratch and box 1 are all refused.
        new JinbiToCashDialog(activity, 0).show();
        claim("没有可兑换的金币");
        new ScratchCardDialog(activity).show();
        claim("今日刮刮卡已经刮完");
        new OpenBoxDialog(activity, 0, 1).show();
        claim("宝箱1还不能开启");

        open("1003");
        // Box 3 is refused because the next box is 2 and 7 reads are below the 9 that box 3 needs.
        new OpenBoxDialog(activity, 7, 3).show();
        claim("宝箱3还不能开启");
        // The backend allows three packets per user at 50 each, so the fourth is refused: 300 +
        // 150 = 450.
        for (int i = 0; i < 3; i++) {
            new OpenRedPacketDialog(activity, 3 - i).show();
            claim("恭喜获得50金币");
        }
        new OpenRedPacketDialog(activity, 0).show();
        claim("今日红包已经拆完");
        awaitText(R.id.new_make_coin, "450");

        // With emptyPath naming tapBox, the dialog is expected to show the network-error text
        // instead of a payout.
        emptyPath = "tapBox";
        new TampBoxActivity(activity).show();
        claim("网络错误,请稍后再试");
    }
}
