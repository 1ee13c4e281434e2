/*
 * Builds a rewards screen fragment that shows the user's coin and cash balances, a notice banner,
 * two featured games, a three-stage box progress row and a repeating free-reward countdown. The
 * layout is inflated once and cached in rootView, while the server loads run again on each
 * onCreateView and each time the page becomes visible, and their callbacks write straight into the
 * views. loadDailyStatus stores progress, box index and red-packet index in fields that onResume
 * and onClick later read to decide which OpenBoxDialog stage may open. Several buttons and labels
 * also act as state: click handling compares their current text with the labels loadDailyStatus or
 * the countdown wrote. Dismissing some dialogs, or a RefreshCoinEvent from the event bus, reloads
 * the balances.
 */
package com.zallalio.fbagame.fragment;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zallalio.fbagame.R;
import com.zallalio.fbagame.activity.ActivityAdvance;
import com.zallalio.fbagame.activity.ActivityCashRank;
import com.zallalio.fbagame.activity.ActivityEverdayTask;
import com.zallalio.fbagame.activity.AppDownloadUI;
import com.zallalio.fbagame.activity.CustomizeActivity;
import com.zallalio.fbagame.activity.LoginActivity;
import com.zallalio.fbagame.activity.LotteryActivity;
import com.zallalio.fbagame.activity.LuckyWheelActivity;
import com.zallalio.fbagame.activity.MainActivity;
import com.zallalio.fbagame.activity.TampBoxActivity;
import com.zallalio.fbagame.ad.AdManager;
import com.zallalio.fbagame.common.Constants;
import com.zallalio.fbagame.event.EventBusUtil;
import com.zallalio.fbagame.event.RefreshCoinEvent;
import com.zallalio.fbagame.model.Ad;
import com.zallalio.fbagame.model.CoinDetail;
import com.zallalio.fbagame.model.DailyRewardsStatus;
import com.zallalio.fbagame.model.DataListBean;
import com.zallalio.fbagame.model.LoginData;
import com.zallalio.fbagame.model.Notices;
import com.zallalio.fbagame.model.ScratchCount;
import com.zallalio.fbagame.model.TaskCount;
import com.zallalio.fbagame.net.HttpManager;
import com.zallalio.fbagame.net.HttpManager.Callback;
import com.zallalio.fbagame.net.OEMException;
import com.zallalio.fbagame.util.AvatarUtil;
import com.zallalio.fbagame.util.StatusBarUtil;
import com.zallalio.fbagame.util.ToastUtil;
import com.zallalio.fbagame.util.Utils;
import com.zallalio.fbagame.view.CountNumberView;
import com.zallalio.fbagame.view.JinbiToCashDialog;
import com.zallalio.fbagame.view.OnSucessfulRefreshListener;
import com.zallalio.fbagame.view.OnlineRewardDialog;
import com.zallalio.fbagame.view.OpenBoxDialog;
import com.zallalio.fbagame.view.OpenRedPacketDialog;
import com.zallalio.fbagame.view.ScratchCardDialog;
import com.zallalio.fbagame.view.StoreBottomAlertDialog;
import com.zallalio.fbagame.view.TextBannerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for the rewards page; every clickable view is routed to the single onClick switch, and
 * the server callbacks below fill its public view fields.
 */
public class NewMakeMoneyFragment extends BaseFragment implements View.OnClickListener {
    public TextView timeText, gameName1Text, gameName2Text, gameAward1Text, gameAward2Text,
            taskCountText, box1Text, box2Text, box3Text;
    public ImageView gameImg1View, gameImg2View, boxImage1View, boxImage2View, boxImage3View, avatarView;
    public Button watchButton, openButton, clickButton;
    public View progressView;
    public ScrollView scrollView;
    public RelativeLayout moreMakeLayout, appMakeLayout, cashGameLayout, scratchLayout, todayMakeLayout;
    public CountNumberView coinCountView, cashCountView;
    /**
     * Three-minute countdown for the free reward; it is restarted only after a reward dialog
     * reports success.
     */
    public CountDownTimer countdownTimer;
    public OpenRedPacketDialog redPacketDialog;
    public TextBannerView bannerView;
    /**
     * Shake animators for the three box images; only box1Animator is ever started, by
     * showOpenable, while showClaimed stops whichever one it is given.
     */
    public ValueAnimator box1Animator, box2Animator, box3Animator;
    /**
     * Last successful games response, kept so the two game tiles can launch the entry at index 0
     * or 1 when clicked.
     */
    public DataListBean rewardData;
    /**
     * Values copied from the daily status response; onResume and the box click cases compare
     * boxIndex and boxProgress against the stage thresholds 3, 6 and 9.
     */
    public int boxIndex, boxProgress, redPacketIndex;
    /**
     * Set to true by any countdown tick and never set back in the shown code; the fl_time click
     * requires it before showing OnlineRewardDialog.
     */
    public boolean hasTimesLeft = false;
    /**
     * Passed through Utils.toInt as the OnlineRewardDialog argument when the free reward is
     * claimed.
     */
    public String pendingRewardId;

    public NewMakeMoneyFragment() {
        // 180000 ms total with a 1000 ms interval gives about 180 ticks; it is built in the
        // constructor, before any view exists, and is first started in initView once timeText has
        // been bound.
        countdownTimer = new CountDownTimer(180000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Marks that the countdown has run at least once, which the fl_time click checks
                // before letting the reward be claimed.
                hasTimesLeft = true;
                // Shows whole seconds left, for example 125400 ms becomes "125" before
                // Utils.formatTime formats it.
                timeText.setText(Utils.formatTime(String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {//计时完毕时触发
                // This exact label is what the fl_time click compares against, so changing it here
                // also changes when the reward can be claimed.
                timeText.setText("免费领");
            }

        };
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(rootView == null) {
            // Inflated only when rootView is still null, so initView, the click bindings, the
            // animators and the countdown start happen once per fragment even if the view is
            // requested again.
            rootView = inflater.inflate(R.layout.fragment_new_make_money, container, false);
            initView();
        }
        // Runs on every onCreateView, including when the cached rootView is reused, so balances,
        // notices and games refresh each time.
        loadData();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so RefreshCoinEvent reaches this fragment
        // for its whole lifetime, not only while its view is shown.
        EventBusUtil.register(this);
        // Task count is requested only here, once per fragment instance, unlike the loads that
        // repeat in loadData and setUserVisibleHint.
        loadTaskInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish do not keep writing to timeText after the
        // fragment is gone.
        countdownTimer.cancel();
        if (EventBusUtil.isRegistered(this)) {
            // The isRegistered check keeps unregister from running for an object that is not
            // registered.
            EventBusUtil.unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AvatarUtil.loadAvatar(activity, avatarView);
        loadUserInfo();
        // Same condition as the box3 click: stage index 2 with progress of at least 9 re-shows the
        // third-stage dialog, non-cancelable, each time the fragment resumes.
        if (boxIndex == 2 && boxProgress >= 9) {
            OpenBoxDialog dialog = new OpenBoxDialog(activity, boxProgress, 3);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads the avatar, user info and everything in loadData, and is the
        // only place the daily box status is requested.
        if (isVisibleToUser) {
            AvatarUtil.loadAvatar(activity, avatarView);
            loadUserInfo();
            loadData();
            loadDailyStatus();
        }
    }

    @Override
    public void initView() {
        // Binds every view field used elsewhere; it must run before any callback or click handler
        // touches those fields.
        bannerView = rootView.findViewById(R.id.textbanner);
        taskCountText = rootView.findViewById(R.id.tv_task_count);
        boxImage1View = rootView.findViewById(R.id.iv_box_img1);
        boxImage2View = rootView.findViewById(R.id.iv_box_img2);
        boxImage3View = rootView.findViewById(R.id.iv_box_img3);
        timeText = rootView.findViewById(R.id.tv_time);
        scrollView = rootView.findViewById(R.id.scroll_make_money);
        moreMakeLayout = rootView.findViewById(R.id.rl_more_make);
        appMakeLayout = rootView.findViewById(R.id.rl_app_make);
        cashGameLayout = rootView.findViewById(R.id.rl_cash_xyx);
        scratchLayout = rootView.findViewById(R.id.rl_scrachdialog);
        todayMakeLayout = rootView.findViewById(R.id.rl_today_make);
        coinCountView = rootView.findViewById(R.id.new_make_coin);
        cashCountView = rootView.findViewById(R.id.new_make_cash);
        avatarView = rootView.findViewById(R.id.new_make_avatar);
        gameImg1View = rootView.findViewById(R.id.new_make_game_img1);
        gameImg2View = rootView.findViewById(R.id.new_make_game_img2);
        gameName1Text = rootView.findViewById(R.id.new_make_game_name1);
        gameName2Text = rootView.findViewById(R.id.new_make_game_name2);
        gameAward1Text = rootView.findViewById(R.id.new_make_game_award1);
        gameAward2Text = rootView.findViewById(R.id.new_make_game_award2);
        watchButton = rootView.findViewById(R.id.new_make_watch);
        openButton = rootView.findViewById(R.id.new_make_open);
        clickButton = rootView.findViewById(R.id.new_make_click);
        progressView = rootView.findViewById(R.id.new_make_progress);
        box1Text = rootView.findViewById(R.id.new_make_box1);
        box2Text = rootView.findViewById(R.id.new_make_box2);
        box3Text = rootView.findViewById(R.id.new_make_box3);

        //为视图注册点击监听
        bindClickListeners();
        //播放图片抖动动画
        startShake(rootView.findViewById(R.id.iv_zaixian));
        // Animators are created before loadDailyStatus can call showOpenable or showClaimed on
        // them.
        initAnimators();
        // Starts the first 180-second countdown once timeText exists for onTick to write into.
        countdownTimer.start();
    }

    /**
     * 抖动动画
     */
    private void initAnimators() {
        // Keyframes 0, 20, -20, 20, -20, 0 over 2000 ms with a linear interpolator give five 400
        // ms segments, shaking the image up to 20 px each way and ending back at 0 before it
        // repeats forever.
        box1Animator = ValueAnimator.ofFloat(0, 20, -20, 20, -20, 0);
        box1Animator.setDuration(2000);
        box1Animator.setRepeatCount(ValueAnimator.INFINITE);
        box1Animator.setInterpolator(new LinearInterpolator());
        box1Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                boxImage1View.setTranslationX((float) valueAnimator.getAnimatedValue());
            }
        });
        box2Animator = ValueAnimator.ofFloat(0, 20, -20, 20, -20, 0);
        box2Animator.setDuration(2000);
        box2Animator.setRepeatCount(ValueAnimator.INFINITE);
        box2Animator.setInterpolator(new LinearInterpolator());
        box2Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                boxImage2View.setTranslationX((float) valueAnimator.getAnimatedValue());
            }
        });
        box3Animator = ValueAnimator.ofFloat(0, 20, -20, 20, -20, 0);
        box3Animator.setDuration(2000);
        box3Animator.setRepeatCount(ValueAnimator.INFINITE);
        box3Animator.setInterpolator(new LinearInterpolator());
        box3Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                boxImage3View.setTranslationX((float) valueAnimator.getAnimatedValue());
            }
        });
    }

    /**
     * 为视图注册点击监听
     */
    private void bindClickListeners() {
        // Every listener is this fragment, so each view id must have a matching case in onClick or
        // the click does nothing.
        moreMakeLayout.setOnClickListener(this);
        appMakeLayout.setOnClickListener(this);
        cashGameLayout.setOnClickListener(this);
        scratchLayout.setOnClickListener(this);
        todayMakeLayout.setOnClickListener(this);
        watchButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        clickButton.setOnClickListener(this);
        box1Text.setOnClickListener(this);
        box2Text.setOnClickListener(this);
        box3Text.setOnClickListener(this);
        rootView.findViewById(R.id.new_make_today_make).setOnClickListener(this);
        rootView.findViewById(R.id.new_make_turntable).setOnClickListener(this);
        rootView.findViewById(R.id.new_make_treasure).setOnClickListener(this);
        rootView.findViewById(R.id.new_make_shop).setOnClickListener(this);
        rootView.findViewById(R.id.new_make_ranking).setOnClickListener(this);
        rootView.findViewById(R.id.rl_play_emu).setOnClickListener(this);
        rootView.findViewById(R.id.rl_xyx1).setOnClickListener(this);
        rootView.findViewById(R.id.rl_xyx2).setOnClickListener(this);
        rootView.findViewById(R.id.fl_time).setOnClickListener(this);
        rootView.findViewById(R.id.tv_head_dh).setOnClickListener(this);
        rootView.findViewById(R.id.tv_head_cash).setOnClickListener(this);
        rootView.findViewById(R.id.ll_new_make_box1).setOnClickListener(this);
        rootView.findViewById(R.id.ll_new_make_box2).setOnClickListener(this);
        rootView.findViewById(R.id.ll_new_make_box3).setOnClickListener(this);
        rootView.findViewById(R.id.rl_cash_xyx).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The three requests are independent and each callback updates its own views, so their
        // order does not matter.
        loadCoinInfo();
        loadNotices();
        loadGames();
    }

    private void loadUserInfo() {
        // 获取用户信息
        HttpManager.getInstance(getActivity()).requestUserInfo(new Callback<LoginData>() {
            @Override
            public void success(LoginData data) {
                // Only a non-null response with code "200" counts as success; anything else, and
                // every failure, is silently ignored.
                if (data == null || !data.getCode().equals("200")) {
                    return;
                }
                // 显示或更新用户信息
                AvatarUtil.loadAvatar(activity, avatarView);
            }

            @Override
            public void failure(OEMException e) {

            }
        }, Utils.getUserId(getActivity()));
    }

    private void loadCoinInfo() {
        HttpManager.getInstance(activity).requestCoinInfo(new Callback<CoinDetail>() {
            @Override
            public void success(CoinDetail data) {
                // Balances are written only on code "200", so a failed request leaves the
                // previously shown values in place.
                if (data != null && data.getCode().equals("200")) {
                    coinCountView.setText(data.getData().getCoin());
                    cashCountView.setText(data.getData().getCash());
                }
            }

            @Override
            public void failure(OEMException e) {

            }
        }, Utils.getUserId(activity));
    }

    private void loadTaskInfo() {
        HttpManager.getInstance(getActivity()).requestTaskCount(new Callback<TaskCount>() {
            @Override
            public void success(TaskCount data) {
                if (data == null || !data.getCode().equals("200")) {
                    return;
                }

                // A read count of 0 shows the start prompt; otherwise the remaining count is
                // target minus read count, for example target 10 and read 4 show 6.
                if (data.getData().getReadCount() != 0)
                    taskCountText.setText("今日还可领取: " + (data.getData().getTarget() - data.getData().getReadCount()));
                else {
                    taskCountText.setText("点击开始领取任务");
                }
            }

            @Override
            public void failure(OEMException e) {

            }
        }, Utils.getUserId(getActivity()));
    }

    private void loadDailyStatus() {
        HttpManager.getInstance(getActivity()).requestDailyStatus(new Callback<DailyRewardsStatus>() {
            @Override
            public void success(DailyRewardsStatus data) {
                if (data == null || !data.getCode().equals("200")) return;

                // Fields are stored before the branches below so later clicks and onResume see the
                // latest stage values.
                boxProgress = data.getData().getProgress();
                boxIndex = data.getData().getBoxIndex();
                redPacketIndex = data.getData().getRedPacketIndex();
                // Branches are checked from the highest threshold down, so progress 9 or more, 6
                // to 8, 3 to 5 and below 3 each get exactly one layout; for example progress 7
                // takes the second branch.
                if (data.getData().getProgress() >= 9) {
                    openButton.setVisibility(View.GONE);
                    clickButton.setText("开启");
                    // At stage three both earlier boxes get the R.string.join label, the same
                    // label the watch and click handlers look for.
                    box1Text.setText(getResources().getString(R.string.join));
                    box2Text.setText(getResources().getString(R.string.join));

                    // A "first" value of "0" shows the stage action; any other value marks that
                    // stage's box as claimed and stops its shake.
                    if (data.getData().getFirst().equals("0")) {
                        watchButton.setVisibility(View.VISIBLE);
                        watchButton.setText(getResources().getString(R.string.join));
                    } else {
                        // Stops the box3 animator even though only box1's animator is started in
                        // the shown code; showClaimed tolerates that.
                        showClaimed(box3Animator, box3Text);
                    }
                } else if (data.getData().getProgress() >= 6) {
                    watchButton.setVisibility(View.GONE);
                    // Setting the click button to R.string.join is what lets the new_make_click
                    // case open TampBoxActivity.
                    clickButton.setText(getResources().getString(R.string.join));
                    box1Text.setText(getResources().getString(R.string.join));

                    if (data.getData().getFirst().equals("0")) {
                        openButton.setVisibility(View.VISIBLE);
                        // The label counts down red packets left, for example redPacketIndex 1
                        // gives "启动(2/3)"; the open click requires this prefix.
                        openButton.setText("启动(" + (3 - redPacketIndex) + "/3)");

                    } else {
                        showClaimed(box2Animator, box2Text);
                    }
                } else if (data.getData().getProgress() >= 3) {
                    watchButton.setVisibility(View.GONE);
                    openButton.setVisibility(View.GONE);

                    if (data.getData().getFirst().equals("0")) {

                        // Sets a label other than R.string.join, so the new_make_click case still
                        // ignores taps at this stage.
                        clickButton.setText("开启");
                    } else {
                        showClaimed(box1Animator, box1Text);
                    }
                } else {
                    // Below progress 3 only the first box is labelled openable and set shaking.
                    showOpenable(box1Animator, box1Text);
                }
                // Picks the progress ring drawable for each value from 0 to 9; any other value
                // leaves the current background unchanged.
                switch (data.getData().getProgress()) {
                    case 0:
                        progressView.setBackgroundResource(R.drawable.shape_circlr_gray);
                        break;
                    case 1:
                        progressView.setBackgroundResource(R.drawable.shape_front_circle2);
                        break;
                    case 2:
                        progressView.setBackgroundResource(R.drawable.shape_front_circle2);
                        break;
                    case 3:
                        progressView.setBackgroundResource(R.drawable.shape_front_circle);
                        break;
                    case 4:
                        progressView.setBackgroundResource(R.drawable.shape_front_circle);
                        break;
                    case 5:
                        progressView.setBackgroundResource(R.drawable.shape_front_circle2);
                        break;
                    case 6:
                        progressView.setBackgroundResource(R.drawable.shape_front_circle);
                        break;
                    case 7:
                        progressView.setBackgroundResource(R.drawable.shape_front_circle2);
                        break;
                    case 8:
                        progressView.setBackgroundResource(R.drawable.shape_front_circle2);
                        break;
                    case 9:
                        progressView.setBackgroundResource(R.drawable.shape_front_circle);
                        break;
                }
            }

            @Override
            public void failure(OEMException e) {

            }
        },Utils.getUserId(getActivity()));
    }

    private void loadGames() {
        HttpManager.getInstance(activity).requestGames(new Callback<DataListBean>() {
            @Override
            public void success(DataListBean data) {
                if (data == null || !data.getCode().equals("200")) return;
                // Cached before the labels are filled so the rl_xyx1 and rl_xyx2 clicks launch the
                // same entries that are shown.
                rewardData = data;
                // Reads entries 0 and 1 directly, so the response list is expected to hold at
                // least two games.
                gameName1Text.setText(data.getData().get(0).getName());
                gameAward1Text.setText(data.getData().get(0).getAward());
                gameName2Text.setText(data.getData().get(1).getName());
                gameAward2Text.setText(data.getData().get(1).getAward());
            }

            @Override
            public void failure(OEMException e) {

            }
        });
    }

    private void loadNotices() {
        HttpManager.getInstance(getActivity()).requestNotices(new Callback<Notices>() {
            @Override
            public void success(Notices data) {
                if (data == null || !data.getCode().equals("200")) return;
                // The whole notice list is handed to the banner, replacing whatever it showed
                // before.
                bannerView.setDatas(data.getData());
            }

            @Override
            public void failure(OEMException e) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; several cases send a logged-out user to LoginActivity instead of
        // the requested screen.
        switch (view.getId()) {
            case R.id.new_make_today_make:
                if (Utils.isLogin(getActivity())) {
                    Utils.startActivity(activity, ActivityEverdayTask.class);
                } else {
                    Utils.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.new_make_turntable:
                if (Utils.isLogin(getActivity())) {
                    Utils.startActivity(activity, LuckyWheelActivity.class);
                } else {
                    Utils.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.new_make_treasure:
                if (Utils.isLogin(getActivity())) {
                    Utils.startActivity(activity, LotteryActivity.class);
                } else {
                    Utils.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.new_make_shop:
                // The store dialog receives the balances as currently displayed text, not fresh
                // server values.
                Dialog dialog = new StoreBottomAlertDialog(getActivity(), coinCountView.getText().toString(), cashCountView.getText().toString());
                dialog.setCancelable(false);
                dialog.show();
                break;
            case R.id.new_make_ranking:
                activity.startActivity(new Intent(getActivity(), ActivityCashRank.class));
                break;
            case R.id.rl_more_make:
                // Scrolls the page back to its top.
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                break;
            case R.id.rl_app_make:
                startActivity(new Intent(activity, AppDownloadUI.class));
                break;
            case R.id.rl_cash_xyx:
                Intent intent = new Intent(getActivity(), CustomizeActivity.class);
                // Opens CustomizeActivity with the string extra "id" set to "15".
                intent.putExtra("id", "15");
                getActivity().startActivity(intent);
                break;
            case R.id.rl_scrachdialog:
                // The scratch count is fetched on every tap; a count below 1 shows a toast,
                // otherwise the card dialog opens and its dismissal reloads the balances.
                HttpManager.getInstance(getActivity()).requestScratchCount(new Callback<ScratchCount>() {
                    @Override
                    public void success(ScratchCount data) {
                        if (data == null || !data.getCode().equals("200")) {
                            return;
                        }
                        if (data.getData().getCount() < 1) {
                            ToastUtil.show(activity, "今日刮刮卡已经刮完");
                        } else {
                            ScratchCardDialog scratchCardDialog = new ScratchCardDialog(getActivity());
                            scratchCardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    loadCoinInfo();
                                }
                            });
                            scratchCardDialog.show();

                        }
                    }

                    @Override
                    public void failure(OEMException e) {

                    }
                }, Utils.getUserId(getActivity()));
                break;
            case R.id.rl_today_make:
                if (Utils.isLogin(getActivity())) {
                    Utils.startActivity(activity, ActivityEverdayTask.class);
                } else {
                    Utils.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.new_make_watch:
                if (!Utils.isLogin(getActivity())) {
                    Utils.startActivity(getActivity(), LoginActivity.class);
                    return;
                }
                // Acts only when the label is R.string.join, which loadDailyStatus sets at
                // progress 9 or more with a "first" value of "0"; the ad callback then hides the
                // button and reloads balances.
                if (getResources().getString(R.string.join).equals(String.valueOf(watchButton.getText()))) {
                    AdManager.getInstance().loadAd(activity, Constants.AD_TYPE, new AdManager.LoadAdListener() {
                        @Override
                        public void loadAdCallback(List<Ad> data) {
                            watchButton.setVisibility(View.GONE);
                            loadCoinInfo();
                        }
                    });
                }
                break;
            case R.id.new_make_click: {
                if (!Utils.isLogin(getActivity())) {
                    Utils.startActivity(getActivity(), LoginActivity.class);
                    return;
                }
                // The text check means TampBoxActivity opens only at stage two or later, where
                // loadDailyStatus writes R.string.join into this button.
                if (getResources().getString(R.string.join).equals(String.valueOf(clickButton.getText()))) {
                    Dialog d = new TampBoxActivity(getActivity());
                    d.setCanceledOnTouchOutside(false);
                    d.show();
                }
                break;
            }
            case R.id.ll_new_make_box1: {
                // The first box opens only at stage index 0 with progress of at least 3; the
                // dialog cannot be cancelled by back press or outside taps.
                if (boxIndex == 0 && boxProgress >= 3) {
                    Dialog d = new OpenBoxDialog(activity, boxProgress, 1);
                    d.setCancelable(false);
                    d.setCanceledOnTouchOutside(false);
                    d.show();
                }
                break;
            }
            case R.id.ll_new_make_box2: {
                // Second box: stage index 1 with progress of at least 6.
                if (boxIndex == 1 && boxProgress >= 6) {
                    Dialog d = new OpenBoxDialog(activity, boxProgress, 2);
                    d.setCancelable(false);
                    d.setCanceledOnTouchOutside(false);
                    d.show();
                }
                break;
            }
            case R.id.ll_new_make_box3: {
                // Third box: stage index 2 with progress of at least 9, the same check onResume
                // repeats.
                if (boxIndex == 2 && boxProgress >= 9) {
                    Dialog d = new OpenBoxDialog(activity, boxProgress, 3);
                    d.setCancelable(false);
                    d.setCanceledOnTouchOutside(false);
                    d.show();
                }
                break;
            }
            case R.id.new_make_open:
                if (!Utils.isLogin(getActivity())) {
                    Utils.startActivity(getActivity(), LoginActivity.class);
                    return;
                }
                // Acts only when loadDailyStatus has set the "启动(n/3)" label.
                if (String.valueOf(openButton.getText()).startsWith("启动")) {
                    // The dialog receives the remaining count, for example redPacketIndex 2 gives
                    // 1; the instance is kept in redPacketDialog.
                    redPacketDialog = new OpenRedPacketDialog(activity, 3 - redPacketIndex);
                    redPacketDialog.show();
                }
                break;
            // Casts the host to MainActivity to switch to tab 0 and set a white status bar, so
            // this case depends on that host type.
            case R.id.rl_play_emu:
                ((MainActivity) activity).selectTab(0);
                StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.white));
                break;
            case R.id.rl_xyx1:
                // Each tile launches its cached game entry with the three "0" arguments only if
                // that entry is not null.
                if (rewardData.getData().get(0) != null)
                    Utils.launchGame(rewardData.getData().get(0), getActivity(), "0", "0", "0");
                break;
            case R.id.rl_xyx2:
                if (rewardData.getData().get(1) != null)
                    Utils.launchGame(rewardData.getData().get(1), getActivity(), "0", "0", "0");
                break;

            case R.id.fl_time:
                // Claiming needs both the finished countdown label and at least one earlier tick;
                // otherwise one of the two toasts explains why nothing opened.
                if (timeText.getText().toString().equals("免费领")) {
                    if (hasTimesLeft) {
                        OnlineRewardDialog onlineRewardDialog = new OnlineRewardDialog(activity, Utils.toInt(pendingRewardId));
                        onlineRewardDialog.setCancelable(false);
                        onlineRewardDialog.setOnRefreshListener(new OnSucessfulRefreshListener() {
                            @Override
                            public void refreshSuccess() {
                                // A successful claim restarts the 180-second countdown and reloads
                                // the balances.
                                countdownTimer.start();
                                loadCoinInfo();
                            }
                        });
                        onlineRewardDialog.show();
                    } else {
                        ToastUtil.show(activity, "今日参与次数已用完");
                    }
                } else {
                    ToastUtil.show(activity, "亲,礼包正在生成中,不要急哦！");
                }
                break;
            case R.id.tv_head_dh:
                if (Utils.isLogin(getActivity())) {
                    // The displayed coin text is parsed with Integer.parseInt, so it must be a
                    // plain integer or a NumberFormatException is thrown.
                    JinbiToCashDialog jinbiToCashDialog = new JinbiToCashDialog(getActivity(), Integer.parseInt(coinCountView.getText().toString()));
                    jinbiToCashDialog.show();
                    // The dismiss listener is attached after show, and it reloads the balances
                    // once the exchange dialog closes.
                    jinbiToCashDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            loadCoinInfo();
                        }
                    });
                } else {
                    Utils.startActivity(activity, LoginActivity.class);
                }
                break;
            case R.id.tv_head_cash:
                if (Utils.isLogin(getActivity())) {
                    Utils.startActivity(activity, ActivityAdvance.class);
                } else {
                    Utils.startActivity(activity, LoginActivity.class);
                }
                break;

        }
    }

    /**
     * end() snaps the animator to its final value 0, putting the box back at rest, before
     * cancel(); a null animator only changes the label.
     */
    private void showClaimed(ValueAnimator animator, TextView textView) {
        textView.setText("已领取");
        if (animator != null) {
            animator.end();
            animator.cancel();
        }
    }

    /**
     * Unlike showClaimed there is no null check, so initAnimators must already have run.
     */
    private void showOpenable(ValueAnimator animator, TextView textView) {
        textView.setText("可开启");
        animator.start();
    }

    /**
     * Uses the same 2000 ms, ±20 px keyframes as the box animators, but the animator is local and
     * not kept, so nothing here can stop it.
     */
    private void startShake(ImageView imageView) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 20, -20, 20, -20, 0);
        valueAnimator.setDuration(2000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                imageView.setTranslationX((float) valueAnimator.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the coin reload is requested there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCoinEvent msg) {
        loadCoinInfo();
    }

}
