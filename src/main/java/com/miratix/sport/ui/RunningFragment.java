/*
 * Shows the running screen: a toolbar with a menu, and a two-page ViewPager of
 * RunningSingleFragment and RunningManyFragment linked to a round page indicator. Tapping the
 * toolbar's more item opens a popup with two choices. Each choice dismisses the popup and posts a
 * delayed message to a handler, which then starts OriginateRunActivity or MyRunningActivity. The
 * handler reaches the fragment through a weak reference. The popup is created once and reused on
 * later opens.
 */
package com.miratix.sport.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseFragment;
import com.miratix.sport.base.DimmedPopupWindow;
import com.miratix.sport.ui.home.MyRunningActivity;
import com.miratix.sport.ui.running.OriginateRunActivity;
import com.miratix.sport.ui.running.RunningManyFragment;
import com.miratix.sport.ui.running.RunningSingleFragment;
import com.miratix.sport.widget.ViewPagerRoundIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RunningFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static, so it holds no hidden reference to the enclosing fragment, and a pending message
     * does not keep the fragment reachable.
     */
    static class WeakHandler extends Handler {

        private WeakReference<RunningFragment> weakReference;

        WeakHandler(RunningFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null when the fragment has been garbage-collected before the message runs; the
            // message is then ignored.
            RunningFragment fragment = weakReference.get();
            switch (msg.what) {
                // Message codes: 0 comes from the originate-run choice and 1 from the my-running
                // choice in onClick. Any other code does nothing.
                case 0:
                    if (fragment != null) {
                        fragment.startOriginateRun();
                    }
                    break;
                case 1:
                    if (fragment != null) {
                        fragment.startMyRunning();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Serves a fixed list of page fragments by position.
     */
    static class RunningPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        RunningPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of a NullPointerException.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the child FragmentManager has no fragment
            // for the position yet. position must be below getCount.
            return fragments.get(position);
        }
    }

    private PopupWindow popupWindow;

    /**
     * Uses the Looper of the thread that constructs the fragment. Delayed messages from onClick
     * are handled there.
     */
    private Handler handler = new WeakHandler(this);

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.indicator)
    ViewPagerRoundIndicator mIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    public static RunningFragment newInstance() {
        return new RunningFragment();
    }

    private void startOriginateRun() {
        startActivity(new Intent(context, OriginateRunActivity.class));
    }

    private void startMyRunning() {
        startActivity(new Intent(context, MyRunningActivity.class));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        toolbar.inflateMenu(R.menu.menu_running);
        // Only the more item is acted on, but every menu click is reported as handled.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.more) {
                showMoreMenu();
            }
            return true;
        });
        List<Fragment> fragments;
        // A fresh start builds the two pages with the single run page first, which fixes the tab
        // order.
        if (savedInstanceState == null) {
            fragments = new ArrayList<>();
            Fragment running = RunningSingleFragment.newInstance();
            Fragment orienteering = RunningManyFragment.newInstance();
            fragments.add(running);
            fragments.add(orienteering);
        } else {
            // After re-creation the child manager has already restored the pages, so its list is
            // reused. New instances here would never be shown, because the adapter only asks for
            // items the manager lacks.
            fragments = getChildFragmentManager().getFragments();
        }
        RunningPagerAdapter adapter = new RunningPagerAdapter(getChildFragmentManager(), fragments);
        // Keeps one page on each side alive, so with two pages both stay created while swiping.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mViewPager);
    }

    @SuppressLint("InflateParams")
    private void showMoreMenu() {
        // The popup, its content view and both listeners are built on first use only. Later calls
        // just show the stored window again.
        if (popupWindow == null) {
            popupWindow = new DimmedPopupWindow(activity);
            View view = getLayoutInflater().inflate(R.layout.layout_running_menu, null);
            popupWindow.setContentView(view);
            TextView originateRun = view.findViewById(R.id.tv_originate_run);
            TextView myRunning = view.findViewById(R.id.tv_my_running);
            originateRun.setOnClickListener(this);
            myRunning.setOnClickListener(this);
            // Drops the popup below the toolbar, aligned to its end edge and shifted 250 pixels to
            // the left.
            PopupWindowCompat.showAsDropDown(popupWindow, toolbar, -250, 0,
                    Gravity.RIGHT | Gravity.END);
        } else {
            PopupWindowCompat.showAsDropDown(popupWindow, toolbar, -250, 0,
                    Gravity.RIGHT | Gravity.END);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_running;
    }

    /**
     * No extra event wiring here; the listeners are set in initData and showMoreMenu.
     */
    @Override
    protected void initEvents() {

    }

    /**
     * Receives taps from the two popup entries, which are the only views given this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_originate_run:
                popupWindow.dismiss();
                // The activity starts 200 ms after the popup is dismissed, through WeakHandler
                // case 0. If the fragment is gone by then, nothing starts.
                handler.sendEmptyMessageDelayed(0, 200);
                break;
            case R.id.tv_my_running:
                popupWindow.dismiss();
                handler.sendEmptyMessageDelayed(1, 200);
                break;
            default:
                break;
        }
    }
}
