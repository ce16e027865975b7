/*
 * Lists dynamics in a RecyclerView and sends taps on rows and their child views to detail,
 * profile, topic, shared-content and forward screens. MyDynamicPresenter is created in initEvents
 * and asked for data at once. The adapter's load-more hook asks it for further pages, and it
 * answers through the DynamicView callbacks, which fill the adapter, switch the loading layout or
 * show toasts. Like and delete work in two steps: the tap stores the row's data index in position
 * and isActionEnabled is cleared until a later callback uses position to update or remove that row
 * and sets the flag back. Video playback is released when the playing row scrolls away and when
 * the activity stops.
 */
package com.miratix.sport.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.adapter.personal.MyDynamicAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.friends.FriendsAllForwardData;
import com.miratix.sport.bean.friends.FriendsAllShareData;
import com.miratix.sport.bean.personal.MyDynamic;
import com.miratix.sport.bean.personal.MyDynamicData;
import com.miratix.sport.bean.personal.MyDynamicMultipleItem;
import com.miratix.sport.dialog.personal.DeleteDialog;
import com.miratix.sport.event.IndexedObject;
import com.miratix.sport.mvp.contract.BannerNotice;
import com.miratix.sport.presenter.personal.MyDynamicPresenter;
import com.miratix.sport.personal.view.DynamicView;
import com.miratix.sport.player.MyJZVideoPlayer;
import com.miratix.sport.ui.friends.DynamicPictureDetailsActivity;
import com.miratix.sport.ui.friends.DynamicVideoDetailsActivity;
import com.miratix.sport.ui.friends.ForwardActivity;
import com.miratix.sport.ui.friends.HisHomePageActivity;
import com.miratix.sport.ui.friends.TopicDetailsActivity;
import com.miratix.sport.ui.home.DailyQuestionActivity;
import com.miratix.sport.ui.home.HactivityDetailsActivity;
import com.miratix.sport.ui.home.RankingListActivity;
import com.miratix.sport.ui.running.RunRankingListActivity;
import com.miratix.sport.ui.venue.CourseDetailsActivity;
import com.miratix.sport.ui.venue.VactivityDetailsActivity;
import com.miratix.sport.ui.venue.VenueDetailsActivity;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyDynamicActivity extends ToolbarActivity implements DynamicView, DeleteDialog.DeleteListener {

    @BindView(R.id.content)
    View mContentView;
    @BindView(R.id.loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Held as the BannerNotice interface and called in four places: onBannerQueued at start and on
     * error-view retry, onBannerTimeout from load-more, onBannerFlag from toggleLike and
     * onBannerShown from the delete confirmation.
     */
    private BannerNotice presenter;

    private MyDynamicAdapter adapter;

    /**
     * Cleared when a like or a confirmed delete is sent, so further like, comment and delete taps
     * are ignored until showDynamicTip, showDynamicHint, showDynamicMessage, showDynamicTitle,
     * hideDynamicLoading or onDynamicLoadMore sets it back to true. Row, profile, topic,
     * shared-content and forward taps do not check it.
     */
    private boolean isActionEnabled = true;
    /**
     * Index into adapter.getData(), not the adapter position, of the row a pending like or delete
     * refers to. It is set with indexOf on tap and read later by showDynamicTip and
     * showDynamicHint, so the list must keep its order in between.
     */
    private int position;

    private DeleteDialog deleteDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_dynamic;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.my_dynamic);
    }

    @Override
    protected void initEvents() {
        presenter = new MyDynamicPresenter(this);
        //请求我的动态数据
        presenter.onBannerQueued();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initAdapter();
        // The retry lambda reads presenter when it is clicked, not when the listener is set.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onBannerQueued());
    }

    private void initAdapter() {
        // Starts empty; rows arrive through showDynamicData and showDynamics.
        adapter = new MyDynamicAdapter(null);
        adapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Only MyDynamic rows react; other MyDynamicMultipleItem types are ignored. An isVideo
        // other than 0 or 1 opens nothing.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (quickAdapter, view, itemPosition) -> {
            // 点击动态条目跳转到动态详情
            MyDynamicMultipleItem item = (MyDynamicMultipleItem) quickAdapter.getItem(itemPosition);
            if (item != null && item instanceof MyDynamic) {
                MyDynamic dynamic = (MyDynamic) item;
                if (dynamic.isVideo == 0) {
                    // 图片
                    Intent intent = new Intent(context, DynamicPictureDetailsActivity.class);
                    intent.putExtra("dynamicId", dynamic.dynamicId);
                    // forwardData is read without a null check, so every MyDynamic needs one, and
                    // an empty forwardData.dynamicId marks an original post. headerType is 1 for
                    // an original, 2 for a forward of a picture post and 3 for a forward of a
                    // video post. If the forwarded isVideo is neither 0 nor 1, no headerType is
                    // put.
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
                    // 视频
                    Intent intent = new Intent(context, DynamicVideoDetailsActivity.class);
                    intent.putExtra("dynamicId", dynamic.dynamicId);
                    intent.putExtra("showComment", false);
                    startActivity(intent);
                }
            }
        });
        // Child views are told apart by id. Taps on rows that are not MyDynamic, or on ids not
        // listed below, do nothing.
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (quickAdapter, view, itemPosition) -> {
            // 点击头像、话题、点赞、评论、转发、删除等子控件
            MyDynamicMultipleItem item = (MyDynamicMultipleItem) quickAdapter.getItem(itemPosition);
            if (item != null && item instanceof MyDynamic) {
                final MyDynamic dynamic = (MyDynamic) item;
                switch (view.getId()) {
                    case R.id.imgIcon_FI:
                    case R.id.tvName_FI: {
                        // 点击用户头像和用户昵称跳转到用户的主页
                        Intent intent = new Intent(context, HisHomePageActivity.class);
                        intent.putExtra("userId", dynamic.userId);
                        startActivity(intent);
                        break;
                    }
                    case R.id.tvTitle_FI: {
                        // 点击话题名称跳转到话题详情
                        openTopicDetails(dynamic.topicId);
                        break;
                    }
                    case R.id.lySharedContainer: {
                        // 获取要分享的原Bean
                        FriendsAllShareData sharDdata = dynamic.sharDdata;
                        // Uses the post's own shared content unless its id is empty. In that case
                        // the content carried by the forwarded post is opened instead.
                        if (TextUtils.isEmpty(sharDdata.id)) {
                            sharDdata = dynamic.forwardData.sharDdata;
                        }
                        // Each shareType opens its screen with sharDdata.id under a key specific
                        // to that screen, except type 3, which opens the ranking list without an
                        // id. Types 5, 6 and 8 and any other value do nothing.
                        switch (sharDdata.shareType) {
                            case 1: {
                                // 跳转到每日一题详情
                                Intent intent = new Intent(context, DailyQuestionActivity.class);
                                intent.putExtra("questionId", sharDdata.id);
                                startActivity(intent);
                                break;
                            }
                            case 2: {
                                // 跳转到首页运动详情页面
                                Intent intent = new Intent(context, HactivityDetailsActivity.class);
                                intent.putExtra("hActivityId", sharDdata.id);
                                startActivity(intent);
                                break;
                            }
                            case 3: {
                                // 跳转到排行榜详情页面
                                Intent intent = new Intent(context, RankingListActivity.class);
                                startActivity(intent);
                                break;
                            }
                            case 4: {
                                // 跳转到场馆详情页面
                                Intent intent = new Intent(context, VenueDetailsActivity.class);
                                intent.putExtra("suserId", sharDdata.id);
                                startActivity(intent);
                                break;
                            }
                            case 7: {
                                // 跳转到跑步排行榜页面
                                Intent intent = new Intent(context, RunRankingListActivity.class);
                                intent.putExtra("activityId", sharDdata.id);
                                startActivity(intent);
                                break;
                            }
                            case 9: {
                                // 跳转到课程详情页面
                                Intent intent = new Intent(context, CourseDetailsActivity.class);
                                intent.putExtra("courseId", sharDdata.id);
                                startActivity(intent);
                                break;
                            }
                            case 10: {
                                // 跳转到场馆的运动页面
                                Intent intent = new Intent(context, VactivityDetailsActivity.class);
                                intent.putExtra("sActivityId", sharDdata.id);
                                startActivity(intent);
                                break;
                            }
                        }
                        break;
                    }
                    case R.id.tvName_Forward_MDI: {
                        // 点击转发用户头像跳转到用户主页
                        Intent intent = new Intent(context, HisHomePageActivity.class);
                        intent.putExtra("userId", dynamic.forwardData.userId);
                        startActivity(intent);
                        break;
                    }
                    case R.id.tvTitle_Forward_MDI: {
                        // 点击转发话题
                        openTopicDetails(dynamic.forwardData.topicId);
                        break;
                    }
                    case R.id.llForward_MDI: {
                        // 点击被转发的动态
                        openForwardDetails(dynamic.forwardData);
                        break;
                    }
                    case R.id.imgLike_FI: {
                        if (isActionEnabled) {
                            // Clearing the flag before the request turns a second tap during the
                            // animation or the round trip into a no-op.
                            isActionEnabled = false;
                            this.position = adapter.getData().indexOf(dynamic);
                            toggleLike(dynamic, view);
                        }
                        break;
                    }
                    case R.id.llShare_FI: {
                        // For a forwarded post, the id of the post it forwards is sent, so
                        // ForwardActivity always gets the original dynamic.
                        if (TextUtils.isEmpty(dynamic.forwardData.dynamicId)) {
                            // 当前动态为原创
                            Intent intent = new Intent(context, ForwardActivity.class);
                            intent.putExtra("dynamicId", dynamic.dynamicId);
                            startActivity(intent);
                        } else {
                            // 当前动态为转发
                            Intent intent = new Intent(context, ForwardActivity.class);
                            intent.putExtra("dynamicId", dynamic.forwardData.dynamicId);
                            startActivity(intent);
                        }
                        break;
                    }
                    case R.id.llMessage_FI: {
                        // Checks isActionEnabled but does not clear it. Routing and headerType
                        // follow the row tap, except that showComment is true.
                        if (isActionEnabled) {
                            // 点击评论
                            if (dynamic.isVideo == 0) {
                                // 图片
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
                                // 视频
                                Intent intent = new Intent(context, DynamicVideoDetailsActivity.class);
                                intent.putExtra("dynamicId", dynamic.dynamicId);
                                intent.putExtra("showComment", true);
                                startActivity(intent);
                            }
                        }
                        break;
                    }
                    case R.id.imgOperate_FI: {
                        // 点击删除
                        if (isActionEnabled) {
                            // Only records the row index and opens the dialog. The flag is cleared
                            // later in onDelete, once the user confirms.
                            this.position = adapter.getData().indexOf(dynamic);
                            showDeleteDialog(dynamic.dynamicId);
                        }
                        break;
                    }
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        // Rows are recycled as they scroll. Rows without a jzvdPlayer view skip the check.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // 正在播放的视频移出列表且未全屏时释放播放
                MyJZVideoPlayer jzVideoPlayer = view.findViewById(R.id.jzvdPlayer);
                // Playback is released only when the detached row's player holds the URL that is
                // playing now. A row with another video, or with no player, leaves playback alone.
                if (jzVideoPlayer != null && Jzvd.CURRENT_JZVD != null && jzVideoPlayer.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    /**
     * The forwarded post is opened as a post in its own right, so pictures always get headerType
     * 1. An isVideo other than 0 or 1 opens nothing.
     */
    private void openForwardDetails(FriendsAllForwardData forwardData) {
        if (forwardData.isVideo == 0) {
            // 图片
            Intent intent = new Intent(context, DynamicPictureDetailsActivity.class);
            intent.putExtra("dynamicId", forwardData.dynamicId);
            intent.putExtra("headerType", 1);
            intent.putExtra("showComment", false);
            startActivity(intent);
        } else if (forwardData.isVideo == 1) {
            // 视频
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
     * The adapter calls this when the list is scrolled to its end.
     */
    private void loadMore() {
        presenter.onBannerTimeout();
    }

    @Override
    public void showDynamicEmpty() {
        adapter.loadMoreFail();
    }

    @Override
    public void showDynamicError(String msg) {
        ToastUtil.showToast(context, msg);
        adapter.loadMoreFail();
    }

    @Override
    public void showDynamicFooter(String msg) {
        // Shows the loading layout's error view. Its click listener, set in initData, requests the
        // data again.
        mLoadingLayout.showError();
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void onDynamicRetry() {
    }

    @Override
    public void showDynamics(List<MyDynamic> dynamics, boolean isRefresh) {
        // The raw Collection cast lets a List<MyDynamic> be added to an adapter of
        // MyDynamicMultipleItem. An empty page adds nothing but still settles the load-more state
        // below.
        if (dynamics.size() > 0) {
            adapter.addData((Collection) dynamics);
        }
        if (isRefresh) {
            adapter.loadMoreComplete();
        } else {
            // Passes false, where showDynamicData passes true, so an end reached on a later page
            // keeps the end footer visible.
            adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void hideDynamicLoading() {
        isActionEnabled = true;
        ToastUtil.showToastResId(context, R.string.no_more_data);
    }

    @Override
    public void onDynamicLoadMore() {
        isActionEnabled = true;
        ToastUtil.showToastResId(context, R.string.no_more_data);
    }

    @Override
    public void showDynamicCount() {
        mLoadingLayout.showError();
        ToastUtil.showToastResId(context, R.string.no_more_data);
    }

    @Override
    public void clearDynamics() {
        // Both the loading layout and mContentView have to be switched for the list to appear.
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDynamicMessage(String message) {
        isActionEnabled = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showDynamicHint(String message) {
        isActionEnabled = true;
        ToastUtil.showToast(context, message);
        // Removes the row at the index stored when the delete icon was tapped.
        adapter.remove(position);
    }

    @Override
    public void showDynamicLoading() {
    }

    @Override
    public void showDynamicTip(String id, boolean isLike) {
        isActionEnabled = true;
        // isLike is taken as the state before the toggle. false marks the row liked and adds one;
        // true unlikes it and takes one away. Example: likeCount 5 with isLike false becomes 6,
        // with isLike 1. The id argument is not used, because the row comes from position.
        MyDynamic myDynamic = (MyDynamic) adapter.getData().get(position);
        if (!isLike) {
            myDynamic.isLike = 1;
            myDynamic.likeCount += 1L;
            // The data index is offset by adapter.getHeaderLayoutCount() to get the adapter position. The payload 2
            // reaches onBindViewHolder, so the row can be updated in part.
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), 2);
        } else {
            myDynamic.isLike = 0;
            myDynamic.likeCount -= 1L;
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), 2);
        }
    }

    @Override
    public void onDynamicRefresh() {
    }

    @Override
    public void showDynamicData(MyDynamicData myDynamicData, boolean isRefresh) {
        // Replaces every row with the new list. Items in it that are not MyDynamic are shown but
        // ignored by the click listeners.
        adapter.setNewData(myDynamicData.multipleItemList);
        if (isRefresh) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
        // Posts dynamicCount as text on the default EventBus, tagged 12, on every call, whether or
        // not more pages follow.
        EventBus.getDefault().post(new IndexedObject(12, String.valueOf(myDynamicData.dynamicCount)));
    }

    @Override
    public void showDynamicTitle(String title) {
        isActionEnabled = true;
        ToastUtil.showToast(context, title);
    }

    private void toggleLike(final MyDynamic dynamic, View view) {
        // A liked post is unliked at once. For an unliked post, the tapped icon first plays a 350
        // ms linear scale-up to 1.5 times its size about its centre, and the request is sent only
        // when the animation ends.
        if (dynamic.isLike == 1) {
            presenter.onBannerFlag(dynamic.dynamicId, true);
        } else {
            ScaleAnimation animation =
                    new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(350);
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    presenter.onBannerFlag(dynamic.dynamicId, false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(animation);
        }
    }

    @Override
    public void onDelete(String id) {
        // Blocks like, comment and delete taps until showDynamicHint or another result callback
        // sets the flag back.
        isActionEnabled = false;
        // 确定删除该动态
        presenter.onBannerShown(id);
    }

    private void showDeleteDialog(String id) {
        // One dialog instance is kept and reused, and setTarget refreshes the id before each show.
        if (deleteDialog == null) {
            deleteDialog = DeleteDialog.newInstance();
        }
        deleteDialog.setTarget(id);
        deleteDialog.show(getSupportFragmentManager(), "delete");
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops any video so playback does not continue while the screen is hidden.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }
}
