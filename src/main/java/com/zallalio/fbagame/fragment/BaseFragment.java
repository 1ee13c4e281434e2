/*
 * Base for fragments that keep their root view and hosting Activity in fields; onAttach casts the
 * context, so the host must be an Activity.
 */
package com.zallalio.fbagame.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

public abstract class BaseFragment extends Fragment {
    public View rootView;
    public Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    public abstract void initView();

    public abstract void loadData();
}
