/*
 * Hosts the two tabs in one container: onCreate adds both fragments with the games tab hidden, and
 * selectTab swaps which one shows. The money tab is chosen in onPostCreate, and the tab bar's two
 * buttons call selectTab with 0 or 1.
 */
package com.zallalio.fbagame.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zallalio.fbagame.R;
import com.zallalio.fbagame.fragment.NewMakeMoneyFragment;

public class MainActivity extends Activity {
    /**
     * Index 0 is the games tab and index 1 the money page; selectTab relies on there being exactly
     * two.
     */
    public Fragment[] fragments = {new GamesFragment(), new NewMakeMoneyFragment()};

    /**
     * 游戏标签页不在本项目中, 用一个空页面代替
     */
    public static class GamesFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(getActivity());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both tabs are added once and afterwards only hidden or shown, so each keeps its views
        // across switches.
        getFragmentManager().beginTransaction().add(R.id.fl_container, fragments[0]).hide(fragments[0])
                .add(R.id.fl_container, fragments[1]).commit();
        findViewById(R.id.tab_game).setOnClickListener(v -> selectTab(0));
        findViewById(R.id.tab_money).setOnClickListener(v -> selectTab(1));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate and onStart, making the money tab the first one shown.
        selectTab(1);
    }

    /**
     * Takes 0 or 1 only, since 1 - index picks the other tab: selectTab(0) hides fragments[1] and
     * shows fragments[0]. commitNow applies this before returning.
     */
    public void selectTab(int index) {
        getFragmentManager().beginTransaction().hide(fragments[1 - index]).show(fragments[index]).commitNow();
        fragments[index].setUserVisibleHint(true);
    }
}
