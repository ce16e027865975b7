/*
 * Shows one user's posts in a lazily loaded, paged list and turns taps on a post into detail
 * screens, likes, forwards, deletions or reports. The user id is set in the arguments by
 * newInstance and read in onAttach. lazyLoad and the error-view retry call
 * presenter.setGroupVisible with true, while the adapter's load-more hook calls it with false, and
 * the presenter answers through the HisDynamicView callbacks. Like, delete and report actions
 * clear canOperate, and most callbacks set it back. Video playback is released when the fragment
 * is hidden or stopped, or when the playing row scrolls out.
 */
package com.miratix.sport.ui.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.miratix.sport.R;
import com.miratix.sport.adapter.friends.HisHomePageDynamicAdapter;
import com.miratix.sport.base.LazyFragment;
import com.miratix.sport.bean.friends.FriendsAllForwardData;
import com.miratix.sport.bean.friends.FriendsAllShareData;
import com.miratix.sport.bean.friends.HisHomePageDynamic;
import com.miratix.sport.bean.friends.HisHomePageDynamicData;
import com.miratix.sport.bean.friends.HisHomePageDynamicMultipleItem;
import com.miratix.sport.dialog.friends.DeleteDialog;
import com.miratix.sport.dialog.friends.DynamicDialog1;
import com.miratix.sport.dialog.friends.OtherReportByFragmentDialog;
import com.miratix.sport.dialog.friends.ReportByFragmentDialog;
import com.miratix.sport.contract.friends.ClubGroupView;
import com.miratix.sport.friends.presenter.DynamicPresenter;
import com.miratix.sport.friends.view.HisDynamicView;
import com.miratix.sport.player.MyJZVideoPlayer;
import com.miratix.sport.ui.home.DailyQuestionActivity;
import com.miratix.sport.ui.home.HactivityDetailsActivity;
import com.miratix.sport.ui.running.RunRankingListActivity;
import com.miratix.sport.ui.venue.CourseDetailsActivity;
import com.miratix.sport.ui.venue.VactivityDetailsActivity;
import com.miratix.sport.ui.venue.VenueDetailsActivity;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

/**
 * Serves both as the presenter's view and as the listener for the dialogs it opens with the child
 * fragment manager, so each dialog result comes back here and is passed on to the presenter.
 */
public class HisHomePageDynamicFragment extends LazyFragment implements HisDynamicView,
        DynamicDialog1.DynamicDialog1Listener, DeleteDialog.DeleteListener, ReportByFragmentDialog.ReportByFragmentListener, OtherReportByFragmentDialog.OtherReportByFragmentListener {

    /**
     * Created in initEvents; every load, like, delete and report request goes through it, and
     * onDestroy cancels it.
     */
    private ClubGroupView presenter;

    /**
     * Shown by setDynamicRefreshing(true) together with the loading layout's content state.
     */
    @BindView(R.id.contentView) View mContentView;
    @BindView(R.id.loading_layout) LoadingLayout mLoadingLayout;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    /**
     * Empty-state view, inflated against the list's parent only for layout params and not
     * attached; the adapter gets it when a refresh returns nothing or the list is empty.
     */
    private View headerView;
    /**
     * Index into adapter.getData(), not an adapter position: showDynamicState adds the header
     * count before notifying, and showDynamicToast removes by this index.
     */
    private int clickedPosition; //点击位置
    /**
     * While false, comment, like and more taps do nothing, which stops a second request for the
     * same post before the first one is answered.
     */
    private boolean canOperate = true; //是否能够进行点赞、评论等操作
    private DeleteDialog deleteDialog; //删除对话框
    private DynamicDialog1 dynamicDialog; //点击\"更多\"对话框
    private ReportByFragmentDialog reportDialog; //举报对话框
    private OtherReportByFragmentDialog otherReportDialog; //举报-添加其他原因对话框
    /**
     * Post id kept between onFavorite and the later reason choice, because the reason dialogs
     * return only the reason text.
     */
    private String reportDynamicId;

    private HisHomePageDynamicAdapter adapter;

    String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_his_home_page_dynamic;
    }

    /**
     * Load-more hook for the adapter; it differs from lazyLoad only in passing false.
     */
    private void loadMoreData() {
        presenter.setGroupVisible(userId, false);
    }

    @Override
    protected void initEvents() {
        presenter = new DynamicPresenter(this);
    }

    /**
     * First-page request, which the error-view retry in initData repeats unchanged.
     */
    @Override
    protected void lazyLoad() {
        presenter.setGroupVisible(userId, true);
    }

    @Override
    protected void onVisible() {

    }

    /**
     * Stops any playing video when the list is hidden, so playback does not go on behind another
     * page.
     */
    @Override
    protected void onInvisible() {
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initRecyclerView();
        // Tapping the full-page error view retries the first page.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.setGroupVisible(userId, true));
    }

    /**
     * Builds the adapter with no data and wires up load-more, row taps and child-view taps, then
     * adds a detach listener that releases video.
     */
    private void initRecyclerView() {
        //加载空视图
        headerView = getLayoutInflater().inflate(R.layout.layout__empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        //创建Adapter
        adapter = new HisHomePageDynamicAdapter(null);
        // Pages after the first come only through this hook.
        adapter.setOnLoadMoreListener(this::loadMoreData, mRecyclerView);
        //设置LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        //设置事件监听
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            HisHomePageDynamicMultipleItem item = (HisHomePageDynamicMultipleItem) quickAdapter.getItem(position);
            // Rows of any other multiple-item type are ignored.
            if (item == null || !(item instanceof HisHomePageDynamic.HisHomePageDynamicItem)) {
                return;
            }
            HisHomePageDynamic.HisHomePageDynamicItem dynamic = (HisHomePageDynamic.HisHomePageDynamicItem) item;
            // isVideo 0 opens the picture detail and 1 opens the video detail; any other value
            // opens nothing. This path differs from the comment button only in showComment being
            // false.
            if (dynamic.isVideo == 0) {
                Intent intent = new Intent(context, DynamicPictureDetailsActivity.class);
                intent.putExtra("dynamicId", dynamic.dynamicId);
                // headerType encodes the post shape: 1 for an original (empty
                // forwardData.dynamicId), 2 for a forward of a picture post, 3 for a forward of a
                // video post. Any other forwarded isVideo leaves it unset. forwardData must be
                // non-null even on originals.
                if (TextUtils.isEmpty(dynamic.forwardData.dynamicId)) {
                    intent.putExtra("headerType", 1);
                } else {
                    if (dynamic.forwardData.isVideo == 0) {
                        intent.putExtra("headerType", 2);
                    } else if (dynamic.forwardData.isVideo == 1) {
                        intent.putExtra("headerType", 3);
                    }
                }
                intent.putExtra("showComment", false);
                startActivity(intent);
            } else if (dynamic.isVideo == 1) {
                Intent intent = new Intent(context, DynamicVideoDetailsActivity.class);
                intent.putExtra("dynamicId", dynamic.dynamicId);
                intent.putExtra("showComment", false);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            // The clicked child's id picks the action; the forward-related ids read forwardData of
            // the same row.
            HisHomePageDynamicMultipleItem item = (HisHomePageDynamicMultipleItem) quickAdapter.getItem(position);
            if (item == null || !(item instanceof HisHomePageDynamic.HisHomePageDynamicItem)) {
                return;
            }
            HisHomePageDynamic.HisHomePageDynamicItem dynamic = (HisHomePageDynamic.HisHomePageDynamicItem) item;
            switch (view.getId()) {
                case R.id.civ_avatar: //用户头像
                // Avatar and nickname share one case and open the author's page.
                case R.id.tv_nick_name:
                    //打开他人主页
                    Intent intent0 = new Intent(context, HisHomePageActivity.class);
                    intent0.putExtra("userId", dynamic.userId);
                    startActivity(intent0);
                    break;
                case R.id.ib_comment: //评论
                    // Same routing as a row tap but with showComment true. Unlike like and delete,
                    // this tap does not clear canOperate, so it is only blocked while another
                    // request is pending.
                    if (canOperate) {
                        if (dynamic.isVideo == 0) { //动态
                            Intent intent = new Intent(context, DynamicPictureDetailsActivity.class);
                            intent.putExtra("dynamicId", dynamic.dynamicId);
                            if (TextUtils.isEmpty(dynamic.forwardData.dynamicId)) {
                                intent.putExtra("headerType", 1);
                            } else {
                                if (dynamic.forwardData.isVideo == 0) {
                                    intent.putExtra("headerType", 2);
                                } else if (dynamic.forwardData.isVideo == 1) {
                                    intent.putExtra("headerType", 3);
                                }
                            }
                            intent.putExtra("showComment", true);
                            startActivity(intent);
                        } else if (dynamic.isVideo == 1) {
                            Intent intent = new Intent(context, DynamicVideoDetailsActivity.class);
                            intent.putExtra("dynamicId", dynamic.dynamicId);
                            intent.putExtra("showComment", true);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.tv_topic: //话题详情
                    openTopicDetails(dynamic.topicId);
                    break;
                case R.id.ib_like: //点赞
                    if (canOperate) {
                        // Cleared before the request so a fast second tap cannot send another one;
                        // showDynamicState or an error callback sets it back.
                        canOperate = false;
                        // Looked up in the data list, which excludes headers: with one header row,
                        // the third post sits at adapter position 3 but gets 2 here.
                        clickedPosition = adapter.getData().indexOf(dynamic);
                        handleLikeClick(dynamic, view);
                    }
                    break;
                case R.id.ib_more: //更多
                    if (canOperate) {
                        // Recorded so that showDynamicToast later removes this row.
                        clickedPosition = adapter.getData().indexOf(dynamic);
                        // isMySelf 0 opens the menu for other users' posts; any other value opens
                        // the delete dialog.
                        if (dynamic.isMySelf == 0) { //不是自己
                            showDynamicDialog(dynamic.dynamicId);
                        } else { //自己
                            showDeleteDialog(dynamic.dynamicId);
                        }
                    }
                    break;
                case R.id.iv_play_forward_back:
                    FriendsAllShareData shareData;
                    // A post carries its own share card, or, when its sharDdata id is empty, the
                    // forwarded post's card is used.
                    if (TextUtils.isEmpty(dynamic.sharDdata.id)) {
                        shareData = dynamic.forwardData.sharDdata;
                    } else {
                        shareData = dynamic.sharDdata;
                    }
                    // shareType picks the target screen and the extra name for the same id; values
                    // not listed, such as 3 or 5, do nothing.
                    switch (shareData.shareType) {
                        case 1:
                            //打开每日一问详情
                            Intent intent1 = new Intent(context, DailyQuestionActivity.class);
                            intent1.putExtra("questionId", shareData.id);
                            startActivity(intent1);
                            break;
                        case 2:
                            //打开活动详情
                            Intent hActivityIntent = new Intent(context, HactivityDetailsActivity.class);
                            hActivityIntent.putExtra("hActivityId", shareData.id);
                            startActivity(hActivityIntent);
                            break;
                        case 4:
                            //打开场地详情
                            Intent venueIntent = new Intent(context, VenueDetailsActivity.class);
                            venueIntent.putExtra("suserId", shareData.id);
                            startActivity(venueIntent);
                            break;
                        case 7:
                            //打开活动排名
                            Intent rankingIntent = new Intent(context, RunRankingListActivity.class);
                            rankingIntent.putExtra("activityId", shareData.id);
                            startActivity(rankingIntent);
                            break;
                        case 9:
                            //打开课程详情
                            Intent courseIntent = new Intent(context, CourseDetailsActivity.class);
                            courseIntent.putExtra("courseId", shareData.id);
                            startActivity(courseIntent);
                            break;
                        case 10:
                            //打开活动详情
                            Intent vActivityIntent = new Intent(context, VactivityDetailsActivity.class);
                            vActivityIntent.putExtra("sActivityId", shareData.id);
                            startActivity(vActivityIntent);
                            break;
                    }
                    break;
                case R.id.iv_forward: //转发
                    // Forwarding a forward sends the root post's id: if post B forwards A, tapping
                    // forward on B forwards A.
                    if (!TextUtils.isEmpty(dynamic.forwardData.dynamicId)) {
                        Intent forwardIntent = new Intent(context, ForwardActivity.class);
                        forwardIntent.putExtra("dynamicId", dynamic.forwardData.dynamicId);
                        startActivity(forwardIntent);
                    } else {
                        Intent forwardIntent = new Intent(context, ForwardActivity.class);
                        forwardIntent.putExtra("dynamicId", dynamic.dynamicId);
                        startActivity(forwardIntent);
                    }
                    break;
                case R.id.tv_forward_nick_name: //转发用户名
                    //打开他人主页
                    Intent intent0s = new Intent(context, HisHomePageActivity.class);
                    intent0s.putExtra("userId", dynamic.forwardData.userId);
                    startActivity(intent0s);
                    break;
                case R.id.tv_forward_contents: //转发动态
                    // Opens the forwarded post itself; openForwardDetail fixes its headerType.
                    openForwardDetail(dynamic.forwardData);
                    break;
                case R.id.tv_forward_topic: //转发话题
                    openTopicDetails(dynamic.forwardData.topicId);
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Watches rows leaving the window, so that video which scrolls out of view stops.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                //正在播放的视频被移出列表时释放
                MyJZVideoPlayer videoPlayer = view.findViewById(R.id.videoplayer);
                // Releases only when the detached row's player holds the URL of the current global
                // player, so scrolling a non-playing video row away leaves the playing one
                // running.
                if (videoPlayer != null && Jzvd.CURRENT_JZVD != null &&
                        videoPlayer.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // A current player whose screen value is 1 is kept even though its row left
                    // the list.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    /**
     * Unliking calls setGroupEnabled at once with true. Liking first plays a 350 ms scale pulse on
     * the button and calls it with false only when the pulse ends. canOperate is already false in
     * both cases, so taps during the animation are ignored.
     */
    private void handleLikeClick(HisHomePageDynamic.HisHomePageDynamicItem item, View view) {
        if (item.isLike == 1) { //点过赞-点击取消点赞
            presenter.setGroupEnabled(item.dynamicId, true);
        } else { //没点过赞-点击点赞，执行动画
            // Grows the button from 1x to 1.5x about its own centre (pivot 0.5, 0.5 relative to
            // self).
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.5f, 1, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(350);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    presenter.setGroupEnabled(item.dynamicId, false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(scaleAnimation);
        }
    }

    /**
     * headerType is fixed at 1, so the forwarded post opens as an original whether or not it is
     * itself a forward.
     */
    private void openForwardDetail(FriendsAllForwardData forwardData) {
        if (forwardData.isVideo == 0) { //动态
            Intent intent = new Intent(context, DynamicPictureDetailsActivity.class);
            intent.putExtra("dynamicId", forwardData.dynamicId);
            intent.putExtra("headerType", 1);
            intent.putExtra("showComment", false);
            startActivity(intent);
        } else if (forwardData.isVideo == 1) {
            Intent intent = new Intent(context, DynamicVideoDetailsActivity.class);
            intent.putExtra("dynamicId", forwardData.dynamicId);
            intent.putExtra("showComment", false);
            startActivity(intent);
        }
    }

    private void openTopicDetails(String topicId) {
        Intent intent = new Intent(context, TopicDetailsActivity.class);
        intent.putExtra("topicId", topicId);
        startActivity(intent);
    }

    /**
     * The dialog is created once and reused; only its item id changes between shows.
     */
    private void showDeleteDialog(String itemId) {
        if (deleteDialog == null) {
            deleteDialog = DeleteDialog.newInstance();
        }
        deleteDialog.setItemId(itemId);
        deleteDialog.show(getChildFragmentManager(), "delete");
    }

    /**
     * Same reuse as showDeleteDialog, used for posts by other users.
     */
    private void showDynamicDialog(String itemId) {
        if (dynamicDialog == null) {
            dynamicDialog = DynamicDialog1.newInstance();
        }
        dynamicDialog.setItemId(itemId);
        dynamicDialog.show(getChildFragmentManager(), "dynamic");
    }

    @Override
    public void showDynamicLoading() {

    }

    /**
     * Failure callback for a pending action: taps are enabled again and the network error toast is
     * shown.
     */
    @Override
    public void hideDynamicLoading() {
        canOperate = true;
        ToastUtil.showToastResId(context, R.string.network_error);
    }

    /**
     * Load failure: on a refresh the whole page shows the error view, which can be tapped to
     * retry; on load-more only the footer is marked failed and the loaded rows stay.
     */
    @Override
    public void setDynamicEnabled(boolean isRefresh) {
        ToastUtil.showToastResId(context, R.string.network_error);
        if (isRefresh) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showDynamicData(HisHomePageDynamicData data, boolean isRefresh, boolean noMoreData) {
        // A refresh with posts replaces the list. A refresh with none only sets the empty view and
        // leaves the current data in place. Load-more appends rows only when some arrived.
        int size = data.multipleItemList.size();
        if (isRefresh) { //刷新
            if (size == 0) {
                adapter.setEmptyView(headerView);
            } else {
                adapter.setNewData(data.multipleItemList);
            }
        } else { //加载更多
            if (size > 0) {
                adapter.addData(data.multipleItemList);
            }
        }
        // noMoreData true calls loadMoreComplete and false calls loadMoreEnd with isRefresh as its
        // argument.
        if (noMoreData) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(isRefresh);
        }
    }

    @Override
    public void showDynamicError(String message) {
        canOperate = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showDynamicEmpty() {
        canOperate = true;
        ToastUtil.showToastResId(context, R.string.network_error);
    }

    /**
     * Sets the empty view only when no rows are loaded, so posts that are already shown stay
     * visible.
     */
    @Override
    public void hideDynamicEmpty() {
        if (adapter.getData().size() == 0) {
            adapter.setEmptyView(headerView);
        }
    }

    @Override
    public void showDynamicRetry() {

    }

    @Override
    public void hideDynamicRetry() {
        canOperate = true;
        ToastUtil.showToastResId(context, R.string.network_error);
    }

    @Override
    public void showDynamicFooter() {
        canOperate = true;
        ToastUtil.showToastResId(context, R.string.network_error);
    }

    @Override
    public void hideDynamicFooter() {

    }

    @Override
    public void showDynamicHint(String hint) {
        canOperate = true;
        ToastUtil.showToast(context, hint);
    }

    @Override
    public void showDynamicNotice(String notice) {
        canOperate = true;
        ToastUtil.showToast(context, notice);
    }

    @Override
    public void showDynamicTitle(String title) {
        canOperate = true;
        ToastUtil.showToast(context, title);
    }

    @Override
    public void showDynamicSubtitle(String subtitle) {
        canOperate = true;
        ToastUtil.showToast(context, subtitle);
    }

    /**
     * Same branching as setDynamicEnabled but with a caller-given message; hideEmptyView true
     * selects the full-page error.
     */
    @Override
    public void showDynamicChange(String eventType, boolean hideEmptyView) {
        ToastUtil.showToast(context, eventType);
        if (hideEmptyView) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showDynamicToast(String toast) {
        canOperate = true;
        ToastUtil.showToast(context, toast);
        // Removes the data entry at clickedPosition, the row that the last like or more tap
        // recorded.
        adapter.remove(clickedPosition);
    }

    @Override
    public void showDynamicCount(String eventType) {
        canOperate = true;
        ToastUtil.showToast(context, eventType);
    }

    @Override
    public void showDynamicState(String eventType, boolean like) {
        canOperate = true;
        // Updates the row in place instead of reloading it. like false means it was not liked, so
        // it becomes liked and its count rises: count 4 becomes isLike 1, count 5. true undoes
        // this.
        HisHomePageDynamic.HisHomePageDynamicItem item = (HisHomePageDynamic.HisHomePageDynamicItem) adapter.getData().get(clickedPosition);
        if (!like) { //没点过赞
            item.isLike = 1;
            item.likeCount ++;
            // Adapter position is clickedPosition plus the header count, so data index 2 with one
            // header notifies position 3. The non-null payload 2 reaches the adapter's
            // payload-aware bind instead of a full rebind.
            adapter.notifyItemChanged(clickedPosition + adapter.getHeaderLayoutCount(), 2);
        } else { //取消点赞
            item.isLike = 0;
            item.likeCount --;
            adapter.notifyItemChanged(clickedPosition + adapter.getHeaderLayoutCount(), 2);
        }
    }

    @Override
    public void setDynamicRefreshing(boolean refresh) {
        // Only true reveals the content; false changes nothing.
        if (refresh) {
            mLoadingLayout.showContent();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the id in reportDynamicId and opens the reason dialog; the reason picked later is sent
     * with this id.
     */
    @Override
    public void onFavorite(String itemId) {
        reportDynamicId = itemId;
        showReportDialog();
    }

    /**
     * Blocks further taps and passes the id to presenter.showGroupName.
     */
    @Override
    public void onDelete(String itemId) {
        canOperate = false;
        presenter.showGroupName(itemId);
    }

    /**
     * Blocks further taps and passes the id to presenter.showGroupError.
     */
    @Override
    public void onReport(String itemId) {
        canOperate = false;
        presenter.showGroupError(itemId);
    }

    @Override
    public void onReportSelected(String packageName) {
        // The reason '其他原因' opens a free-text dialog instead of sending; any other reason is sent
        // at once with reportDynamicId.
        if ("其他原因".equals(packageName)) {
            // A new instance is made each time, unlike the reused dialogs, and onReportSubmit
            // dismisses it.
            otherReportDialog = OtherReportByFragmentDialog.newInstance();
            otherReportDialog.show(getChildFragmentManager(), "otherReport");
        } else {
            canOperate = false;
            presenter.showGroupInfo(reportDynamicId, packageName);
        }
    }

    @Override
    public void onReportSubmit(String description) {
        //检查输入内容是否为空
        if (TextUtils.isEmpty(description)) {
            // Empty text gets a prompt and the dialog stays open for another try.
            ToastUtil.showToast(context, "请输入举报内容");
            return;
        }
        // The typed text is sent in place of a preset reason, and then the dialog closes.
        canOperate = false;
        presenter.showGroupInfo(reportDynamicId, description);
        otherReportDialog.dismiss();
    }

    private void showReportDialog() {
        if (reportDialog == null) {
            reportDialog = ReportByFragmentDialog.newInstance();
        }
        reportDialog.show(getChildFragmentManager(), "report");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads the user id before any load; with no arguments userId stays null and is passed to
        // the presenter as null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
        }
    }

    /**
     * Stores userId in the arguments, which Android keeps across fragment re-creation, so onAttach
     * always finds it there.
     */
    public static HisHomePageDynamicFragment newInstance(String userId) {
        HisHomePageDynamicFragment fragment = new HisHomePageDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Depends on initEvents having created presenter.
        presenter.cancel();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases video whenever the fragment stops, in addition to onInvisible.
        Jzvd.releaseAllVideos();
    }
}
