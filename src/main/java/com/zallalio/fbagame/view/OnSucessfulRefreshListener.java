/*
 * Called by OnlineRewardDialog after the server accepts an online reward.
 */
package com.zallalio.fbagame.view;

public interface OnSucessfulRefreshListener {
    void refreshSuccess();
}
