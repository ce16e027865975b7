/*
 * Lists the user's fans, loaded through MyFansPresenter, and reacts to its results through the
 * FansView callbacks. lazyLoad fetches the list and a tap on the error view fetches it again; each
 * result posts the fan count over EventBus so the hosting activity can update its fans label.
 * Following back and removing fans each keep their pending target in a field, followedFan or
 * selectedFans, so that the success callback knows which rows to change. Selection lives on each
 * item's isSel flag, and allSelected records whether every row is checked so the select-all icon
 * changes only when that answer changes.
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

import com.google.gson.Gson;
import com.miratix.sport.R;
import com.miratix.sport.adapter.personal.FansAdapter;
import com.miratix.sport.base.LazyFragment;
import com.miratix.sport.bean.personal.MyFans;
import com.miratix.sport.dialog.DefriendDialog;
import com.miratix.sport.event.CodeMessage;
import com.miratix.sport.event.IndexedObject;
import com.miratix.sport.mvp.contract.TextNotice;
import com.miratix.sport.personal.view.FansView;
import com.miratix.sport.presenter.personal.MyFansPresenter;
import com.miratix.sport.ui.friends.HisHomePageActivity;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the user's fans. In mode 1 a tap opens the fan's home page and the row's follow button
 * follows back. In mode 2 a tap toggles the row's selection for removing fans, confirmed through
 * DefriendDialog.
 */
public class FollowFansFansFragment extends LazyFragment implements FansView, DefriendDialog.DefriendListener {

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

    private View emptyView;

    /**
     * Created in initEvents; the click lambdas set up in initData only call it when tapped.
     */
    private TextNotice presenter;

    /**
     * 1 = browse, 2 = select. tryLazyLoad switches between them.
     */
    private int mode = 1;

    private FansAdapter adapter;

    /**
     * The fan whose follow-back request is pending, and the fans whose removal is pending.
     */
    private MyFans followedFan;
    private List<MyFans> selectedFans;

    private boolean allSelected;

    private DefriendDialog defriendDialog;

    public static FollowFansFansFragment newInstance() {
        return new FollowFansFansFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_fans_fans;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initRecyclerView();
        // The error view retries the same request that lazyLoad makes.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onTextCleared());
    }

    private void initRecyclerView() {
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);

        // Starts with no rows; showFans fills it or shows the empty view.
        adapter = new FansAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_divide);
        // ContextCompat.getDrawable can return null, in which case the decoration keeps its
        // default divider.
        if (drawable != null) {
            decoration.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(decoration);

        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            MyFans fans = adapter.getItem(position);
            if (fans != null) {
                if (mode == 1) {
                    Intent intent = new Intent(context, HisHomePageActivity.class);
                    intent.putExtra("userId", fans.userId);
                    startActivity(intent);
                } else {
                    // After flipping the tapped row, every row is rescanned: with 3 rows and 2
                    // already checked, checking the third sets all to true, and unchecking any row
                    // sets it to false.
                    fans.isSel = !fans.isSel;
                    adapter.notifyDataSetChanged();
                    boolean all = true;
                    for (MyFans item : adapter.getData()) {
                        if (!item.isSel) {
                            all = false;
                            break;
                        }
                    }
                    setAllSelected(all);
                }
            }
        });
        // The row's follow button is shown only for fans not followed back (isFollow 0).
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            MyFans fans = adapter.getItem(position);
            // Only one follow-back request is sent while followedFan is set; showFollowError,
            // showFansLoading and onFansRefresh reset it to null.
            if (fans != null && followedFan == null && view.getId() == R.id.tv_follow) {
                followedFan = fans;
                presenter.onTextShown(fans.userId);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void setAllSelected(boolean all) {
        // The icon is swapped only when the state actually changes, so repeated calls with the
        // same value do nothing.
        if (all != allSelected) {
            allSelected = all;
            mTvAllSel.setCompoundDrawablesWithIntrinsicBounds(all ? R.drawable.ic_check_box_green_24dp
                    : R.drawable.ic_check_box_outline_blank_24dp, 0, 0, 0);
        }
    }

    @Override
    protected void initEvents() {
        presenter = new MyFansPresenter(this);
    }

    @Override
    protected void lazyLoad() {
        presenter.onTextCleared();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @OnClick({R.id.tv_all_sel, R.id.tv_follow})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_sel:
                // On an empty list nothing is checked and the icon stays as it is.
                if (adapter.getData().size() > 0) {
                    for (MyFans fans : adapter.getData()) {
                        fans.isSel = true;
                    }
                    adapter.notifyDataSetChanged();
                    setAllSelected(true);
                }
                break;
            case R.id.tv_follow:
                // The dialog is created on the first tap and reused after that.
                if (defriendDialog == null) {
                    defriendDialog = DefriendDialog.newInstance();
                }
                defriendDialog.show(getChildFragmentManager(), "defriend");
                break;
        }
    }

    @Override
    public void onDefriendConfirmed() {
        // selectedFans is rebuilt on each confirmation, so showFansError removes exactly the rows
        // that were checked at this moment.
        selectedFans = new ArrayList<>();
        List<String> userIds = new ArrayList<>();
        for (MyFans fans : adapter.getData()) {
            if (fans.isSel) {
                selectedFans.add(fans);
                userIds.add(fans.userId);
            }
        }
        if (userIds.size() > 0) {
            // The ids go to the presenter as a JSON array of strings, for example ["a","b"]; when
            // no row is checked no request is made.
            presenter.onTextTitle(new Gson().toJson(userIds));
        }
    }

    /**
     * Switches between browse (mode 1, bottom bar hidden) and select (mode 2, bar shown).
     */
    public void tryLazyLoad() {
        // Each call flips the mode, 1 to 2 or 2 to 1, and the adapter redraws its rows for the new
        // mode.
        mode = mode == 1 ? 2 : 1;
        mLayout.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        adapter.setMode(mode);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFans(List<MyFans> fans) {
        // An empty result only sets the empty view; a non-empty one replaces the adapter's data.
        if (fans.size() == 0) {
            adapter.setEmptyView(emptyView);
        } else {
            adapter.setNewData(fans);
        }
        // The count is posted twice under key 14, once as a CodeMessage and once as an
        // IndexedObject; the hosting activity updates its fans label from the CodeMessage.
        EventBus.getDefault().post(new CodeMessage(14, String.valueOf(fans.size())));
        EventBus.getDefault().post(new IndexedObject(14, String.valueOf(fans.size())));
    }

    /**
     * The list request completed.
     */
    @Override
    public void showFansEmpty() {
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFansPrompt(String msg) {
        ToastUtil.showToast(context, msg);
        mLoadingLayout.showError();
    }

    @Override
    public void hideFansLoading() {
        mLoadingLayout.showError();
    }

    /**
     * The follow-back request succeeded.
     */
    @Override
    public void showFansMessage(String message) {
        ToastUtil.showToast(context, message);
        // Marking the fan as followed (isFollow 1) hides that row's follow button once the list is
        // redrawn.
        followedFan.isFollow = 1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFollowError(String message) {
        followedFan = null;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showFansLoading() {
        followedFan = null;
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void onFansRefresh() {
        followedFan = null;
    }

    /**
     * The removal succeeded: the removed rows go, and the empty view shows once none are left.
     */
    @Override
    public void showFansError(String msg) {
        ToastUtil.showToast(context, msg);
        // Rows are removed by MyFans equality against the list built in onDefriendConfirmed.
        adapter.getData().removeAll(selectedFans);
        setAllSelected(false);
        adapter.notifyDataSetChanged();
        // Removing 3 of 3 rows leaves 0, so the empty view takes their place.
        if (adapter.getData().size() == 0) {
            adapter.setEmptyView(emptyView);
        }
        // The count sent is the one after removal, so the fans label drops by the number of rows
        // removed.
        EventBus.getDefault().post(new CodeMessage(14, String.valueOf(adapter.getData().size())));
        EventBus.getDefault().post(new IndexedObject(14, String.valueOf(adapter.getData().size())));
    }

    @Override
    public void showFansTip(String string) {
        ToastUtil.showToast(context, string);
    }

    @Override
    public void onFansLoadMore() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void onFansEmpty() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's work once the fragment is destroyed.
        presenter.cancel();
    }
}
