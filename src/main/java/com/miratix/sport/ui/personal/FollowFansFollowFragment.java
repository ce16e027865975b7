/*
 * Shows the user's follow list in a RecyclerView and lets them unfollow several people at once.
 * mode switches between browsing and selecting. In browsing, tapping a row opens
 * HisHomePageActivity for that user. In selecting, a tap toggles that MyFollow's isSel flag, and
 * the tv_all_sel icon tracks whether every row is checked. A MyFollowPresenter, built with this
 * fragment as its FollowView, is called from lazyLoad, from the error view's retry and from
 * submitCancel, and the FollowView methods update the loading layout, the list and toasts.
 * Confirming the cancel dialog collects the checked rows and sends their ids as JSON, and
 * showFollowEmpty later drops those same rows from the list.
 */
package com.miratix.sport.ui.personal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.adapter.personal.FollowAdapter;
import com.miratix.sport.base.LazyFragment;
import com.miratix.sport.bean.personal.MyFollow;
import com.miratix.sport.dialog.CancelFollowDialog;
import com.miratix.sport.event.IndexedObject;
import com.miratix.sport.mvp.contract.ErrorNotice;
import com.miratix.sport.presenter.personal.MyFollowPresenter;
import com.miratix.sport.personal.view.FollowView;
import com.miratix.sport.ui.friends.HisHomePageActivity;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class FollowFansFollowFragment extends LazyFragment implements FollowView, CancelFollowDialog.CancelFollowListener {

    static {
        LogUtils.tagFor(FollowFansFollowFragment.class);
    }

    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout)
    View mLayout;
    @BindView(R.id.tv_all_sel)
    TextView mTvAllSel;

    /**
     * Inflated once and reused whenever the adapter has no rows to show.
     */
    private View emptyView;

    private ErrorNotice presenter;

    /**
     * 1 means browsing and 2 means selecting; tryLazyLoad flips between them and passes the value
     * on to the adapter.
     */
    private int mode = 1;

    private FollowAdapter adapter;

    /**
     * Both lists are rebuilt together in submitCancel, so the entry at index i in selectedUserIds
     * is the userId of the entry at index i in selectedFollows.
     */
    private List<String> selectedUserIds;
    private List<MyFollow> selectedFollows;

    /**
     * Records whether tv_all_sel currently shows the checked icon, so the icon is swapped only
     * when that state changes.
     */
    private boolean allSelected;

    private Gson gson;

    private CancelFollowDialog cancelDialog;

    public static FollowFansFollowFragment newInstance() {
        return new FollowFansFollowFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_fans_follow;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        gson = new Gson();
        initRecyclerView();
        // The lambda reads presenter when the error view is tapped, not when it is registered, so
        // presenter only needs to be set by initEvents before the first tap.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onErrorCleared());
    }

    private void initRecyclerView() {
        // Passing the parent with attachToRoot false gives the view layout params without adding
        // it to the hierarchy.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);

        // Starts without data; rows are supplied later by setNewData in showFollows.
        adapter = new FollowAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration spacesItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_divide);
        if (drawable != null) {
            spacesItemDecoration.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(spacesItemDecoration);

        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            MyFollow myFollow = (MyFollow) adapter.getItem(position);
            if (myFollow != null) {
                if (mode == 1) {
                    Intent intent2 = new Intent(context, HisHomePageActivity.class);
                    intent2.putExtra("userId", myFollow.userId);
                    startActivity(intent2);
                } else if (mode == 2) {
                    myFollow.isSel = !myFollow.isSel;
                    // The lambda's adapter parameter hides the field, so this.adapter is needed
                    // here to reach the FollowAdapter.
                    this.adapter.notifyDataSetChanged();

                    // Recomputes the all-checked state after the toggle. With three rows and two
                    // checked, checking the third makes all true and turns the icon green.
                    // Unchecking any row while allSelected is set reverts to the outline icon.
                    boolean all = true;
                    List<MyFollow> follows = this.adapter.getData();
                    for (MyFollow follow : follows) {
                        if (!follow.isSel) {
                            all = false;
                            break;
                        }
                    }

                    if (all) {
                        allSelected = true;
                        mTvAllSel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_box_green_24dp, 0, 0, 0);
                    } else {
                        if (allSelected) {
                            allSelected = false;
                            mTvAllSel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_box_outline_blank_24dp, 0, 0, 0);
                        }
                    }
                }
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        presenter = new MyFollowPresenter(this);
    }

    @Override
    protected void lazyLoad() {
        presenter.onErrorCleared();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @OnClick({R.id.tv_all_sel, R.id.tv_cancel_follow})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_sel:
                selectAll();
                break;
            case R.id.tv_cancel_follow:
                showCancelDialog();
                break;
        }
    }

    private void selectAll() {
        List<MyFollow> follows = adapter.getData();
        // Does nothing on an empty list. It only ever sets isSel to true, so a second tap leaves
        // every row checked.
        if (follows.size() > 0) {
            for (MyFollow follow : follows) {
                follow.isSel = true;
            }
            allSelected = true;
            adapter.notifyDataSetChanged();
            mTvAllSel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_box_green_24dp, 0, 0, 0);
        }
    }

    private void showCancelDialog() {
        // The dialog is created on first use and shown again on later taps under the same tag.
        if (cancelDialog == null) {
            cancelDialog = CancelFollowDialog.newInstance();
        }
        cancelDialog.show(getChildFragmentManager(), "cancelFollow");
    }

    @Override
    public void onFollowRefresh() {
        mLoadingLayout.showError();
    }

    @Override
    public void showFollowLoading() {
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFollowLoading() {

    }

    @Override
    public void showFollows(List<MyFollow> follows) {
        // On zero rows only the empty view is set, and the adapter keeps whatever data it already
        // held. The count is then posted as text, so 5 follows posts "5".
        int size = follows.size();
        if (size == 0) {
            adapter.setEmptyView(emptyView);
        } else {
            adapter.setNewData(follows);
        }

        // 更新关注数量
        EventBus.getDefault().post(new IndexedObject(13, String.valueOf(size)));
    }

    @Override
    public void showFollowEmpty() {
        List<MyFollow> follows = adapter.getData();
        // Removes exactly the rows that the last submitCancel put into selectedFollows, so it
        // relies on submitCancel having run first.
        follows.removeAll(selectedFollows);
        if (allSelected) {
            allSelected = false;
            mTvAllSel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_box_outline_blank_24dp, 0, 0, 0);
        }
        adapter.notifyDataSetChanged();
        // Checked after the removal, so the empty view appears once every row has been unfollowed.
        if (follows.size() == 0) {
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void showFollowMessage(String desc) {
        ToastUtil.showToast(context, desc);
    }

    @Override
    public void showFollowError(String e) {
        ToastUtil.showToast(context, e);
        mLoadingLayout.showError();
    }

    @Override
    public void showUnfollowMessage(String devDesc) {
        ToastUtil.showToast(context, devDesc);
    }

    /**
     * Callback of CancelFollowDialog.CancelFollowListener for the confirm action.
     */
    @Override
    public void onConfirm() {
        submitCancel();
    }

    private void submitCancel() {
        // The two lists are created on first use and cleared otherwise, so each submission holds
        // only the rows that are checked now.
        if (selectedFollows == null) {
            selectedFollows = new ArrayList<>();
            selectedUserIds = new ArrayList<>();
        } else {
            selectedFollows.clear();
            selectedUserIds.clear();
        }

        List<MyFollow> follows = adapter.getData();
        for (MyFollow follow : follows) {
            if (follow.isSel) {
                selectedFollows.add(follow);
                selectedUserIds.add(follow.userId);
            }
        }
        // No request is sent when nothing is selected. The ids go to the presenter as one string
        // produced by gson.
        if (selectedUserIds.size() > 0) {
            // For the ids "12" and "34", the string passed on is ["12","34"].
            String data = gson.toJson(selectedUserIds);
            presenter.onErrorNotice(data);
        }
    }

    /**
     * Each call flips mode. Going from 1 to 2 shows mLayout, and going from 2 back to 1 hides it;
     * either way the adapter gets the new mode and is redrawn. isSel flags are left as they are.
     */
    public void tryLazyLoad() {
        if (mode == 1) {
            mode = 2;
            mLayout.setVisibility(View.VISIBLE);
            adapter.setMode(mode);
            adapter.notifyDataSetChanged();
        } else {
            mode = 1;
            mLayout.setVisibility(View.GONE);
            adapter.setMode(mode);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on initEvents having set presenter.
        presenter.cancel();
    }
}
