/*
 * Shows one list of activity entries as page 1 of MyActivityActivity. initEvents creates a
 * MyActivityListPresenterA that holds this fragment, initData sets up the RecyclerView and a retry
 * handler, and lazyLoad asks the presenter for data through onPromptNotice. The presenter replies
 * through the ActivityMultipleView callbacks: showActivities fills the adapter, onActivityRefresh
 * switches to the content, and the empty and error callbacks put the loading layout in its error
 * state. Tapping a row opens a detail screen; tapping a child view of a title row opens the full
 * list with status 1.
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

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.adapter.personal.MyActivityAdapter;
import com.miratix.sport.base.LazyFragment;
import com.miratix.sport.bean.personal.MyActivityHActivity;
import com.miratix.sport.bean.personal.MyActivityMultipleItem;
import com.miratix.sport.bean.personal.MyActivityTitleHActivity;
import com.miratix.sport.bean.personal.MyActivityTitleVActivity;
import com.miratix.sport.bean.personal.MyActivityVActivity;
import com.miratix.sport.mvp.contract.PromptNotice;
import com.miratix.sport.presenter.personal.MyActivityListPresenterA;
import com.miratix.sport.personal.view.ActivityMultipleView;
import com.miratix.sport.ui.home.HactivityDetailsActivity;
import com.miratix.sport.ui.venue.VactivityDetailsActivity;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.List;

public class MyActivityFinishFragment extends LazyFragment implements ActivityMultipleView {

    static {
        // Runs once when the class loads and passes the class to LogUtils.tagFor.
        LogUtils.tagFor(MyActivityFinishFragment.class);
    }

    @BindView(R.id.container)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Inflated once in initRecyclerView and handed to the adapter each time a result comes back
     * empty.
     */
    private View emptyView;
    private MyActivityAdapter adapter;
    /**
     * Typed as the PromptNotice contract, so onPromptNotice and cancel are the only calls made on
     * it. It is assigned in initEvents.
     */
    private PromptNotice presenter;

    public static MyActivityFinishFragment newInstance() {
        return new MyActivityFinishFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myphysical;
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The parent is passed only so layout params match the RecyclerView's parent. With
        // attachToRoot false, the adapter is the one that places the view later.
        emptyView = getLayoutInflater().inflate(R.layout.activity_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        // The adapter starts with no data; rows arrive later through showActivities.
        adapter = new MyActivityAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_recycler_view_itemdecoration);
        // getDrawable can return null, and then the decoration keeps its default divider.
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            // Each item is cast to the shared MyActivityMultipleItem type and then branched on its
            // concrete class. A tap on any other type, title rows included, does nothing.
            MyActivityMultipleItem data = (MyActivityMultipleItem) adapter.getItem(position);

            if (data instanceof MyActivityHActivity) {
                MyActivityHActivity data1 = (MyActivityHActivity) data;
                Intent intent = new Intent(context, HactivityDetailsActivity.class);
                // The detail screen receives the item's id under the key "hActivityId".
                intent.putExtra("hActivityId", data1.id);
                startActivity(intent);
            } else if (data instanceof MyActivityVActivity) {
                MyActivityVActivity data1 = (MyActivityVActivity) data;
                Intent intent = new Intent(context, VactivityDetailsActivity.class);
                // The venue detail screen receives both the author name and the id, under
                // "venueName" and "sActivityId".
                intent.putExtra("venueName", data1.authorName);
                intent.putExtra("sActivityId", data1.id);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            MyActivityMultipleItem data = (MyActivityMultipleItem) adapter.getItem(position);

            // Child clicks act only on the two title row types. This tab passes status 1 to both
            // list screens, where the sign-up tab passes 0.
            if (data instanceof MyActivityTitleHActivity) {
                Intent intent = new Intent(context, MyHActivityActivity.class);
                intent.putExtra("status", 1);
                startActivity(intent);
            } else if (data instanceof MyActivityTitleVActivity) {
                Intent intent = new Intent(context, MyVActivityActivity.class);
                intent.putExtra("status", 1);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityRefresh() {
        // The presenter calls this when loading ends. It switches the loading layout to content
        // and also makes the container visible.
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showActivityEmpty() {
        // An empty result reuses the error state, so tapping it retries as well.
        mLoadingLayout.showError();
    }

    @Override
    public void showActivityError(String msg) {
        ToastUtil.showToast(context, msg);
        mLoadingLayout.showError();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initRecyclerView();
        // Tapping the error view repeats the onPromptNotice request that lazyLoad makes, for both
        // empty and failed loads.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onPromptNotice());
    }

    @Override
    public void showActivities(List<MyActivityMultipleItem> data) {
        // An empty result passes the prepared emptyView to adapter.setEmptyView instead of giving
        // the list to adapter.setNewData.
        if (data.size() == 0) adapter.setEmptyView(emptyView);
        else adapter.setNewData(data);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on initEvents having created the presenter before the fragment is destroyed.
        presenter.cancel();
    }

    @Override
    protected void initEvents() {
        // The presenter has to exist before lazyLoad or the retry listener calls onPromptNotice on
        // it.
        presenter = new MyActivityListPresenterA(this);
    }

    @Override
    protected void lazyLoad() {
        // Data is requested here rather than in initData; onVisible and onInvisible stay empty.
        presenter.onPromptNotice();
    }

    @Override
    protected void onInvisible() {}
}
