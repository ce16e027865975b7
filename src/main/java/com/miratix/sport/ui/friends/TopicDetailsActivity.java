/*
 * Shows one topic and its dynamics in one list, with the topic's picture, name, join count and
 * text in a header view above the adapter's items. The first load goes through
 * presenter.showAlbumTitle(topicId), and showTopicDetails replaces every item with the result.
 * Later pages come from the load-more listener, and showTopicDynamics appends them. A like tap
 * stores its dynamic in pendingDynamic and sends a request only when none is pending; the reply
 * either flips that dynamic's like state and count or just clears it. The remaining view callbacks
 * mostly show a toast, the loading dialog or the load-more state.
 */
package com.miratix.sport.ui.friends;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miratix.sport.R;
import com.miratix.sport.adapter.friends.TopicDetailsAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.friends.TopicDetails;
import com.miratix.sport.bean.friends.TopicDetailsData;
import com.miratix.sport.bean.friends.TopicDetailsMultipleItem;
import com.miratix.sport.bean.friends.TopicDynamic;
import com.miratix.sport.contract.friends.ClubAlbumView;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.friends.presenter.TopicDetailPresenter;
import com.miratix.sport.friends.view.TopicDetailsView;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.List;
import java.util.Locale;

/**
 * 话题详情: the topic of the "topicId" extra and its dynamics, hottest first, then the newest
 * paged. A dynamic opens its details; its author, like, comment and forward buttons act on it.
 */
public class TopicDetailsActivity extends ToolbarActivity implements TopicDetailsView {

    private LoadingLayout mLoadingLayout;
    private RecyclerView mRecyclerView;
    /**
     * These header views come from the inflated header, not from the activity layout, and are
     * filled by showTopicDetails.
     */
    private ImageView mIvPic;
    private TextView mTvName;
    private TextView mTvJoinNum;
    private TextView mTvDetail;

    private TopicDetailsAdapter adapter;
    /**
     * This is typed as ClubAlbumView, so every request goes through that interface's method names.
     * It is created in initEvents.
     */
    private ClubAlbumView presenter;
    /**
     * The dialog is created on first show and set back to null on hide, so each show after a hide
     * builds a fresh one.
     */
    private LoadingDialog loadingDialog;
    /**
     * Comes from the "topicId" extra. The follow, first-load, retry and load-more requests all
     * pass it.
     */
    private String topicId;
    /**
     * The dynamic a like request is pending for; null when none is.
     */
    private TopicDynamic pendingDynamic;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.topic_details);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_details;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so topicId is already set when anything the
        // base onCreate runs looks at it.
        topicId = getIntent().getStringExtra("topicId");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mLoadingLayout = findViewById(R.id.loading_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        // The RecyclerView's parent is passed only so the header's layout params resolve;
        // attachToRoot is false because the adapter adds the view itself.
        View header = LayoutInflater.from(context)
                .inflate(R.layout.header_topic_details, (ViewGroup) mRecyclerView.getParent(), false);
        mIvPic = header.findViewById(R.id.iv_pic);
        mTvName = header.findViewById(R.id.tv_name);
        mTvJoinNum = header.findViewById(R.id.tv_join_num);
        mTvDetail = header.findViewById(R.id.tv_detail);
        // The lambda reads presenter only when tapped, so creating the presenter later in
        // initEvents is fine. The same holds for the other listeners set here.
        header.findViewById(R.id.tv_follow).setOnClickListener(v -> presenter.showAlbumEmpty(topicId));

        // The list starts empty; showTopicDetails fills it.
        adapter = new TopicDetailsAdapter(null);
        adapter.addHeaderView(header);
        // Asks for the next page by topicId. The page is appended by showTopicDynamics, or
        // showTopicFailure or showTopicLoading marks it failed.
        adapter.setOnLoadMoreListener(() -> presenter.showAlbumCover(topicId), mRecyclerView);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            TopicDetailsMultipleItem item = adapter.getItem(position);
            // Only dynamic rows open details; other item kinds in the multiple-item list ignore
            // taps.
            if (item instanceof TopicDynamic) {
                startDetails((TopicDynamic) item, false);
            }
        });
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            TopicDetailsMultipleItem item = adapter.getItem(position);
            if (!(item instanceof TopicDynamic)) {
                return;
            }
            TopicDynamic dynamic = (TopicDynamic) item;
            switch (view.getId()) {
                case R.id.iv_topic_item_avatar:
                case R.id.tv_topic_item_name: {
                    // Tapping the author's avatar or name opens that user's page, passing both the
                    // id and the name.
                    Intent intent = new Intent(context, HisHomePageActivity.class);
                    intent.putExtra("userId", dynamic.userId);
                    intent.putExtra("userName", dynamic.userName);
                    startActivity(intent);
                    break;
                }
                case R.id.iv_topic_item_like:
                case R.id.ll_topic_item_like:
                    // A tap while a like is pending is dropped, so a double tap cannot send two
                    // toggles from one state. The second argument is the current state: isLike 1
                    // sends true.
                    if (pendingDynamic == null) {
                        pendingDynamic = dynamic;
                        presenter.setAlbumEnabled(dynamic.dynamicId, dynamic.isLike == 1);
                    }
                    break;
                case R.id.btn_topic_item_comment:
                    startDetails(dynamic, true);
                    break;
                case R.id.btn_topic_item_forward: {
                    Intent intent = new Intent(context, ForwardActivity.class);
                    intent.putExtra("dynamicId", dynamic.dynamicId);
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.showAlbumTitle(topicId));
    }

    @Override
    protected void initEvents() {
        presenter = new TopicDetailPresenter(this);
        presenter.showAlbumTitle(topicId);
    }

    private void startDetails(TopicDynamic dynamic, boolean showComment) {
        // isVideo 1 opens the video details and any other value opens the picture details.
        // headerType is always 1, and showComment is true only from the comment button.
        Intent intent = new Intent(context, dynamic.isVideo == 1
                ? DynamicVideoDetailsActivity.class : DynamicPictureDetailsActivity.class);
        intent.putExtra("dynamicId", dynamic.dynamicId);
        intent.putExtra("headerType", 1);
        intent.putExtra("showComment", showComment);
        startActivity(intent);
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showTopicDetails(TopicDetailsData data, boolean isRefresh) {
        TopicDetails details = data.topicDetails;
        Glide.with(this).load(details.pic).into(mIvPic);
        mTvName.setText(details.name);
        // A fixed locale keeps the digits the same on every device; a joinNum of 1203 shows as
        // "1203".
        mTvJoinNum.setText(String.format(Locale.CHINA, "%d", details.joinNum));
        mTvDetail.setText(details.detail);
        // This replaces all items, including pages appended earlier, so a reload starts again from
        // the first page.
        adapter.setNewData(data.multipleItemList);
        // The flag says whether another page may follow.
        if (isRefresh) {
            // loadMoreComplete lets reaching the bottom call the load-more listener again.
            // loadMoreEnd(true) stops it for this list.
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * The first load completed.
     */
    @Override
    public void hideTopicRetry() {
        // Swaps the loading layout from its loading state to the content.
        mLoadingLayout.showContent();
    }

    @Override
    public void showTopicHint(String hint) {
        ToastUtil.showToast(context, hint);
        // Besides the toast, it shows the error view; tapping it repeats the first load.
        mLoadingLayout.showError();
    }

    @Override
    public void showTopicEmpty() {
        mLoadingLayout.showError();
    }

    @Override
    public void showTopicDynamics(List<TopicDynamic> dynamics, boolean isRefresh) {
        // Unlike showTopicDetails, this keeps the existing items and adds the page after them.
        adapter.addData(dynamics);
        if (isRefresh) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showTopicFailure(String message) {
        ToastUtil.showToast(context, message);
        // The page load is marked failed and the items already shown stay in place.
        adapter.loadMoreFail();
    }

    @Override
    public void showTopicLoading() {
        adapter.loadMoreFail();
    }

    @Override
    public void showTopicFooter() {

    }

    /**
     * Following the topic succeeded.
     */
    @Override
    public void showTopicAlert(String alert) {
        ToastUtil.showToast(context, alert);
    }

    @Override
    public void showTopicError(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void hideTopicLoading() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void hideTopicEmpty() {

    }

    /**
     * The like request succeeded: following is the state sent, liked before the request.
     */
    @Override
    public void showTopicState(String state, boolean following) {
        // The pending dynamic is taken and cleared first, so the next like tap is accepted even
        // when there is no row to update.
        TopicDynamic dynamic = pendingDynamic;
        pendingDynamic = null;
        if (dynamic != null) {
            // following is the state that was sent. A dynamic with isLike 1 and likeCount 8
            // becomes 0 and 7; one with 0 and 7 becomes 1 and 8.
            dynamic.isLike = following ? 0 : 1;
            dynamic.likeCount += following ? -1 : 1;
            // Adapter positions count the header too, so the data index is shifted by the header
            // count (one header here). Payload 2 goes to the adapter for a partial rebind.
            adapter.notifyItemChanged(adapter.getData().indexOf(dynamic) + adapter.getHeaderLayoutCount(), 2);
        }
    }

    @Override
    public void showTopicMessage(String message) {
        // A failed like clears the pending dynamic without touching it, so the row keeps its old
        // state and another tap can try again.
        pendingDynamic = null;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void hideTopicRefresh() {
        pendingDynamic = null;
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showTopicRefresh() {

    }

    /**
     * Shown while a delete request runs.
     */
    @Override
    public void showTopicRetry() {
        // Reuses the stored dialog or creates one under the tag "loading".
        showLoadingDialog();
    }

    @Override
    public void hideTopicFollow() {
        hideLoadingDialog();
    }

    @Override
    public void showTopicNotice(String notice) {
        // The dialog is closed before the toast, so the result shows over the screen rather than
        // under the dialog.
        hideLoadingDialog();
        ToastUtil.showToast(context, notice);
    }

    @Override
    public void showTopicSubtitle(String subtitle) {
        hideLoadingDialog();
        ToastUtil.showToast(context, subtitle);
    }

    public void showTopicNoticeFailed() {
        hideLoadingDialog();
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showTopicToast(String toast) {
        ToastUtil.showToast(context, toast);
    }

    @Override
    public void showTopicTag(String tag) {
        ToastUtil.showToast(context, tag);
    }

    public void showTopicToastFailed() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showTopicWarning(String warning) {
        ToastUtil.showToast(context, warning);
    }

    @Override
    public void showTopicDescription(String description) {
        ToastUtil.showToast(context, description);
    }

    @Override
    public void hideTopicLike() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showTopicTitle(String title) {
        ToastUtil.showToast(context, title);
    }

    @Override
    public void showTopicCount(String count) {
        ToastUtil.showToast(context, count);
    }

    @Override
    public void hideTopicBanner() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showTopicFollow() {

    }

    @Override
    public void showTopicLike() {

    }

    @Override
    public void showTopicBanner() {

    }

    @Override
    public void showTopicShare() {

    }

    @Override
    public void hideTopicShare() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's cancel runs after the base onDestroy.
        presenter.cancel();
    }
}
