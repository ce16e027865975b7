/*
 * Shows a paged, pull-to-refresh list of video dynamics and passes each user action to a
 * presenter. The actions are opening details, liking, following, reporting, deleting and blocking.
 * The presenter answers through the FriendsVideoView callbacks, which update rows and show toasts.
 * A tap that starts a request stores the item's data index in position (and, for likes, the item
 * itself in likedDynamic) and clears actionEnabled. Most result callbacks set actionEnabled again
 * and use the stored index to change or remove that row. Playback uses the static Jzvd player,
 * released on stop, invisibility, refresh, delete, block or when the playing row detaches.
 */
package com.miratix.sport.ui.friends;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.miratix.sport.R;
import com.miratix.sport.adapter.friends.FriendsVideoAdapter;
import com.miratix.sport.base.LazyFragment;
import com.miratix.sport.bean.friends.FriendsVideoDynamic;
import com.miratix.sport.dialog.friends.DeleteDialog;
import com.miratix.sport.dialog.friends.DynamicDialog;
import com.miratix.sport.dialog.friends.OtherReportByFragmentDialog;
import com.miratix.sport.dialog.friends.ReportByFragmentDialog;
import com.miratix.sport.contract.friends.ClubChatView;
import com.miratix.sport.friends.presenter.FriendsVideoPresenterImpl;
import com.miratix.sport.friends.view.FriendsVideoView;
import com.miratix.sport.player.MyJZVideoPlayer;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.Collection;
import java.util.List;

/**
 * Besides the presenter's view callbacks, it implements the listener interfaces of the four
 * dialogs it shows in its child fragment manager.
 */
public class FriendsVideoFragment extends LazyFragment implements FriendsVideoView, DynamicDialog.DynamicListener, DeleteDialog.DeleteListener,
        ReportByFragmentDialog.ReportByFragmentListener, OtherReportByFragmentDialog.OtherReportByFragmentListener {

    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ClubChatView presenter;
    private FriendsVideoAdapter adapter;

    /**
     * Data index, without the header offset, of the item the last request started from.
     * showVideoToast, showVideoAlert, showVideoWarning and showVideoError read it, so it must
     * still name the same item when the response arrives.
     */
    private int position;
    /**
     * The dynamic being liked or unliked; showVideoState looks it up in the current data.
     */
    private FriendsVideoDynamic likedDynamic;
    /**
     * Cleared when a like, follow, report, delete or block request starts and set again by the
     * result callbacks. While it is false, the like, more, reply and follow taps are ignored.
     */
    private boolean actionEnabled = true;
    private DynamicDialog dynamicDialog;
    private DeleteDialog deleteDialog;

    private ReportByFragmentDialog reportDialog;
    private OtherReportByFragmentDialog otherReportDialog;
    /**
     * Id received in onFavorite, kept until a reason is chosen, because the two report dialogs
     * hand back only the reason text.
     */
    private String reportedId;

    public static FriendsVideoFragment newInstance() {
        return new FriendsVideoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends_video;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {
        // Frees the shared static player whenever this page stops being visible.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void lazyLoad() {
        // Asks the presenter for the list with false, the same call the error view's retry makes;
        // pull-to-refresh passes true instead.
        presenter.setChatVisible(false);
    }

    @Override
    protected void initEvents() {
        // The presenter gets this fragment as its view; initData's error listener, lazyLoad and
        // every click path dereference this field.
        presenter = new FriendsVideoPresenterImpl(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initRefreshLayout();
        initRecyclerView();

        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.setChatVisible(false));
    }

    private void initRecyclerView() {
        // Inflated against the RecyclerView's parent only for layout params (attach false).
        // Because it becomes an adapter header, every data index is shifted by
        // getHeaderLayoutCount() when rows are notified.
        View progressView = LayoutInflater.from(context).inflate(R.layout.layout_progress, (ViewGroup) mRecyclerView.getParent(), false);
        // Starts with no data; showVideoDynamics supplies the first page through setNewData.
        adapter = new FriendsVideoAdapter(null);
        adapter.addHeaderView(progressView);
        // Reaching the end calls loadMoreDynamics; the loadMoreComplete, loadMoreEnd and
        // loadMoreFail calls in the callbacks below close each such request.
        adapter.setOnLoadMoreListener(FriendsVideoFragment.this::loadMoreDynamics, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A row tap opens the details screen with comments hidden; the null check skips positions
        // that have no item.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, i) -> {
            FriendsVideoDynamic dynamic = (FriendsVideoDynamic) adapter.getItem(i);
            if (dynamic != null) {
                Intent intent = new Intent(context, DynamicVideoDetailsActivity.class);
                intent.putExtra("dynamicId", dynamic.dynamicId);
                intent.putExtra("showComment", false);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, i) -> {
            FriendsVideoDynamic dynamic = (FriendsVideoDynamic) adapter.getItem(i);
            if (dynamic != null) {
                switch (view.getId()) {
                    // opens the author's home page
                    case R.id.friends_avatar:
                        Intent intent = new Intent(context, HisHomePageActivity.class);
                        intent.putExtra("userId", dynamic.userId);
                        intent.putExtra("userName", dynamic.userName);
                        startActivity(intent);
                        break;
                    // likes or unlikes the dynamic
                    case R.id.friends_likes_icon:
                        if (actionEnabled) {
                            actionEnabled = false;
                            // indexOf looks up the data index by identity. Recording the item at
                            // click time lets showVideoState update the right item even if the list
                            // scrolls.
                            position = adapter.getData().indexOf(dynamic);
                            likedDynamic = dynamic;
                            // An item that is already liked sends its request at once; any other
                            // item animates the icon first (see playLikeAnimation).
                            playLikeAnimation(dynamic, view);
                        }
                        break;
                    // shows the more-actions dialog
                    case R.id.ib_more:
                        if (actionEnabled) {
                            position = adapter.getData().indexOf(dynamic);
                            // isMySelf 0 picks DynamicDialog, any other value DeleteDialog. The
                            // index is stored first so a later removal callback can find the row;
                            // actionEnabled is cleared only when the dialog reports a choice.
                            if (dynamic.isMySelf == 0) {
                                showDynamicDialog(dynamic.dynamicId);
                            } else {
                                showDeleteDialog(dynamic.dynamicId);
                            }
                        }
                        break;
                    // opens the details with the comments shown
                    case R.id.friends_reply_layout:
                        if (actionEnabled) {
                            Intent intentDetail = new Intent(context, DynamicVideoDetailsActivity.class);
                            intentDetail.putExtra("dynamicId", dynamic.dynamicId);
                            intentDetail.putExtra("showComment", true);
                            startActivity(intentDetail);
                        }
                        break;
                    // follows the author, or opens the home page when already followed
                    case R.id.friends_name:
                        // For isFollow 0 the presenter gets the author's userId and taps stay
                        // blocked until a result callback runs. Any other value just opens the
                        // author's home page.
                        if (dynamic.isFollow == 0) {
                            if (actionEnabled) {
                                actionEnabled = false;
                                position = adapter.getData().indexOf(dynamic);
                                presenter.showChatError(dynamic.userId);
                            }
                        } else {
                            Intent intentHome = new Intent(context, HisHomePageActivity.class);
                            intentHome.putExtra("userId", dynamic.userId);
                            intentHome.putExtra("userName", dynamic.userName);
                            startActivity(intentHome);
                        }
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            // releases the playing video when its item leaves the window
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Not every attached row view holds a player, so the lookup can return null.
                MyJZVideoPlayer jzVideo = (MyJZVideoPlayer) view.findViewById(R.id.videoplayer);
                // Only a row whose player holds the URL of the currently playing video triggers a
                // release.
                if (jzVideo != null && Jzvd.CURRENT_JZVD != null && jzVideo.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // A current player whose screen value is 1 is left running; any other value
                    // releases all videos.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            // Jzvd.releaseAllVideos() runs before the reload, as it does on stop, invisibility, delete and block.
            Jzvd.releaseAllVideos();
            // Passes true where lazyLoad and the error-view retry pass false.
            presenter.setChatVisible(true);
        });
    }

    private void loadMoreDynamics() {
        // Forwards the adapter's load-more event to the presenter.
        presenter.clearChat();
    }

    private void showReportDialog() {
        // Each dialog is created once and reused; each show adds it to the child fragment manager
        // under a fixed tag.
        if (reportDialog == null) {
            reportDialog = ReportByFragmentDialog.newInstance();
        }
        reportDialog.show(getChildFragmentManager(), "report");
    }

    private void showDeleteDialog(String itemId) {
        if (deleteDialog == null) {
            deleteDialog = DeleteDialog.newInstance();
        }
        // setItemId runs before every show, so the reused dialog carries the id of the item just
        // tapped.
        deleteDialog.setItemId(itemId);
        deleteDialog.show(getChildFragmentManager(), "delete");
    }

    private void showDynamicDialog(String dynamicId) {
        if (dynamicDialog == null) {
            dynamicDialog = DynamicDialog.newInstance();
        }
        dynamicDialog.setItemId(dynamicId);
        dynamicDialog.show(getChildFragmentManager(), "dynamic");
    }

    /**
     * Public hook that releases the shared player on demand, the same effect as onStop.
     */
    public void releaseVideo() {
        Jzvd.releaseAllVideos();
    }

    @Override
    public void showVideoToast(String message) {
        actionEnabled = true;
        ToastUtil.showToast(context, message);
        // adapter.remove takes a data index, so the stored position is used without the header
        // offset that notifyItemChanged needs.
        adapter.remove(position);
    }

    @Override
    public void showVideoNotice(String message) {
        actionEnabled = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showVideoDynamics(List<FriendsVideoDynamic> list, boolean pageable) {
        // This one-argument call takes a List, while appendVideoDynamics casts to Collection, so the
        // two reach different adapter overloads.
        adapter.setNewData(list);
        // pageable true re-arms load-more for the next page. False ends it, and passing true to
        // loadMoreEnd hides the end footer.
        if (pageable) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showVideoTitle(String message) {
        actionEnabled = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showVideoWarning(String message) {
        actionEnabled = true;
        ToastUtil.showToast(context, message);

        // Marks only the clicked item, unlike showVideoError, which marks every dynamic by the
        // same author. Payload 1 asks for a partial rebind of that row.
        adapter.getData().get(position).isFollow = 1;
        // Data index plus adapter.getHeaderLayoutCount() gives the adapter position to notify.
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), 1);
    }

    @Override
    public void hideVideoEmpty() {
        actionEnabled = true;
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showVideoTip(String message) {
        actionEnabled = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showVideoSubtitle(String message) {
        actionEnabled = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void onFavorite(String dynamicId) {
        // Keeps the id for the two report paths below, then opens the reason picker.
        reportedId = dynamicId;
        showReportDialog();
    }

    @Override
    public void onReportSelected(String content) {
        // This one reason string opens the free-text dialog instead of sending. Any other reason
        // is sent at once together with reportedId.
        if ("其他原因".equals(content)) {
            // A new instance is made each time and kept in the field so onReportSubmit can dismiss
            // it.
            otherReportDialog = OtherReportByFragmentDialog.newInstance();
            otherReportDialog.show(getChildFragmentManager(), "otherReport");
        } else {
            actionEnabled = false;
            presenter.showChatSender(reportedId, content);
        }
    }

    @Override
    public void onReportSubmit(String content) {
        // Empty or null text keeps the dialog open and only shows a toast. Otherwise the text is
        // sent and the dialog is closed.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(context, "请输入举报内容");
        } else {
            actionEnabled = false;
            presenter.showChatSender(reportedId, content);
            otherReportDialog.dismiss();
        }
    }

    @Override
    public void onReport(String dynamicId) {
        actionEnabled = false;
        // Sends the dynamic id through showChatAttachment, the same presenter call onBlock makes
        // with a user id.
        presenter.showChatAttachment(dynamicId);
    }

    @Override
    public void onDelete(String itemId) {
        actionEnabled = false;
        // The player is released before the delete request, so nothing keeps playing in a row that
        // may be removed.
        Jzvd.releaseAllVideos();
        presenter.showChatMessage(itemId);
    }

    @Override
    public void showVideoAlert(String message) {
        actionEnabled = true;
        ToastUtil.showToast(context, message);
        // Same effect as showVideoToast: taps are re-enabled and the row at the stored data index
        // is removed.
        adapter.remove(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }

    @Override
    public void onStop() {
        super.onStop();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void showVideoRefresh() {
        actionEnabled = true;
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showVideoFailure(String message) {
        actionEnabled = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showVideoTag(String tag) {
        // A load-more failure leaves actionEnabled untouched; loadMoreFail switches the footer to
        // its failed state.
        ToastUtil.showToast(context, tag);
        adapter.loadMoreFail();
    }

    @Override
    public void onBlock(String userId) {
        actionEnabled = false;
        Jzvd.releaseAllVideos();
        presenter.showChatAttachment(userId);
    }

    @Override
    public void showVideoMore() {
        adapter.loadMoreFail();
    }

    @Override
    public void hideVideoMore() {
        actionEnabled = true;
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showVideoBanner() {

    }

    @Override
    public void hideVideoBanner() {

    }

    @Override
    public void setVideoEnabled(boolean enabled) {
        // true ends a pull-to-refresh; false switches the loading layout to its content and makes
        // the content view visible.
        if (enabled) {
            refreshLayout.finishRefresh();
        } else {
            mLoadingLayout.showContent();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void appendVideoDynamics(List<FriendsVideoDynamic> list, boolean pageable) {
        // An empty page adds nothing. The cast selects the Collection overload of addData, which
        // appends after the existing items.
        if (list.size() > 0) {
            adapter.addData((Collection<FriendsVideoDynamic>) list);
        }
        if (pageable) {
            adapter.loadMoreComplete();
        } else {
            // false keeps the end footer visible, unlike showVideoDynamics, which hides it.
            adapter.loadMoreEnd(false);
        }
    }

    // toggles the like state of the item at the current position
    @Override
    public void showVideoState(String userId, boolean state) {
        actionEnabled = true;
        // This local shadows the field. Looking likedDynamic up again copes with rows added or
        // removed since the tap, and -1 (item no longer present) is ignored.
        int position = adapter.getData().indexOf(likedDynamic);
        if (position < 0) {
            return;
        }
        FriendsVideoDynamic dynamic = adapter.getData().get(position);
        // state false marks the item liked and raises the count, e.g. 4 to 5; true unmarks it, 5
        // to 4. This matches playLikeAnimation sending true for an item that is already liked.
        // Payload 2 is used rather than the follow updates' 1.
        if (!state) {
            dynamic.isLike = 1;
            dynamic.likeCount++;
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), 2);
        } else {
            dynamic.isLike = 0;
            dynamic.likeCount--;
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), 2);
        }
    }

    @Override
    public void showVideoChange(String message, boolean refresh) {
        ToastUtil.showToast(context, message);
        // refresh true only stops the refresh animation and keeps the current list. false shows
        // the error view, whose click retries through the listener set in initData.
        if (refresh) {
            refreshLayout.finishRefresh();
        } else {
            mLoadingLayout.showError();
        }
    }

    @Override
    public void hideVideoLoading() {

    }

    @Override
    public void showVideoLoading() {

    }

    @Override
    public void showVideoFooter() {
        actionEnabled = true;
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void hideVideoFooter() {

    }

    @Override
    public void showVideoRetry() {

    }

    @Override
    public void setVideoRefreshing(boolean refreshing) {
        // Same split as showVideoChange without a toast: true finishes the refresh, false shows
        // the error view.
        if (refreshing) {
            refreshLayout.finishRefresh();
        } else {
            mLoadingLayout.showError();
        }
    }

    @Override
    public void hideVideoRefresh() {

    }

    @Override
    public void hideVideoRetry() {
        actionEnabled = true;
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showVideoEmpty() {
        actionEnabled = true;
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    // marks every dynamic of the followed author as followed and refreshes the visible items
    @Override
    public void showVideoError(String message) {
        actionEnabled = true;
        ToastUtil.showToast(context, message);
        // The row tapped for follow gives the author; every loaded dynamic with that userId gets
        // isFollow 1, not just the tapped one.
        FriendsVideoDynamic followed = adapter.getData().get(position);
        List<FriendsVideoDynamic> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            FriendsVideoDynamic dynamic = list.get(i);
            if (dynamic.userId.equals(followed.userId)) {
                dynamic.isFollow = 1;
            }
        }
        // Only the visible rows are notified, with payload 1; rows off screen show the new
        // isFollow when they are bound again.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        for (; firstVisible <= lastVisible; firstVisible++) {
            adapter.notifyItemChanged(firstVisible, 1);
        }
    }

    @Override
    public void showVideoMessage(String message) {
        actionEnabled = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showVideoHint(String message) {
        actionEnabled = true;
        ToastUtil.showToast(context, message);
    }

    /**
     * Sends the like or unlike request. For an item not yet liked it first plays the icon
     * animation, so that request goes out only after the animation ends.
     */
    private void playLikeAnimation(FriendsVideoDynamic dynamic, View view) {
        if (dynamic.isLike == 1) {
            presenter.setChatEnabled(dynamic.dynamicId, true);
        } else {
            // Scales the icon from 1x to 1.5x around its own centre over 350 ms at a constant
            // rate.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(350);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // dynamic is captured at tap time, so the request uses that item's id even if
                    // the list changes during the animation.
                    presenter.setChatEnabled(dynamic.dynamicId, false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(scaleAnimation);
        }
    }
}
