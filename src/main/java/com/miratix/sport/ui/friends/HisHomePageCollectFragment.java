/*
 * Shows the items a user has collected on their home page and sends taps on those rows to detail,
 * profile, topic, forward and share screens. Data comes through the presenter created in
 * initEvents: lazyLoad asks for the first page, and the adapter's load-more asks for the next. The
 * HisCollectView callbacks then replace or append the adapter's data. Likes, cancel-collect and
 * reports also go through the presenter. isOperation is cleared before each such request and set
 * again by most result callbacks, and clickedPosition records the row that the answer applies to.
 * Video playback is released when the fragment is hidden or stopped, or when a playing row scrolls
 * away.
 */
package com.miratix.sport.ui.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import com.google.gson.Gson;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.adapter.friends.HisHomePageCollectAdapter;
import com.miratix.sport.base.LazyFragment;
import com.miratix.sport.bean.friends.FriendsAllForwardData;
import com.miratix.sport.bean.friends.FriendsAllShareData;
import com.miratix.sport.bean.friends.HisHomePageCollect;
import com.miratix.sport.bean.friends.HisHomePageCollectData;
import com.miratix.sport.bean.friends.HisHomePageCollectMultipleItem;
import com.miratix.sport.bean.friends.HisHomePageCollectTopicTitle;
import com.miratix.sport.dialog.friends.CancelCollectDialog;
import com.miratix.sport.dialog.friends.DynamicDialog1;
import com.miratix.sport.dialog.friends.OtherReportByFragmentDialog;
import com.miratix.sport.dialog.friends.ReportByFragmentDialog;
import com.miratix.sport.contract.friends.ClubRankView;
import com.miratix.sport.friends.presenter.HisHomePagePresenterImpl;
import com.miratix.sport.friends.view.HisCollectView;
import com.miratix.sport.player.MyJZVideoPlayer;
import com.miratix.sport.ui.home.DailyQuestionActivity;
import com.miratix.sport.ui.home.HactivityDetailsActivity;
import com.miratix.sport.ui.running.RunRankingListActivity;
import com.miratix.sport.ui.venue.CourseDetailsActivity;
import com.miratix.sport.ui.venue.VactivityDetailsActivity;
import com.miratix.sport.ui.venue.VenueDetailsActivity;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Implements the listeners of the four dialogs it shows, so a choice made in a dialog calls back
 * into this fragment.
 */
public class HisHomePageCollectFragment extends LazyFragment implements HisCollectView, DynamicDialog1.DynamicDialog1Listener, CancelCollectDialog.CancelCollectListener, ReportByFragmentDialog.ReportByFragmentListener, OtherReportByFragmentDialog.OtherReportByFragmentListener {
    //进入个人主页的用户id
    String userId;
    //是否是本人
    private boolean isMySelf;

    //列表适配器
    private HisHomePageCollectAdapter collectAdapter;
    //被点击的条目
    private int clickedPosition;

    //展示动态弹框，查看动态，取消
    private DynamicDialog1 dynamicDialog1;
    //举报弹框
    private ReportByFragmentDialog reportByFragmentDialog;
    //其他原因举报弹框
    private OtherReportByFragmentDialog otherReportByFragmentDialog;
    //查看举报时候的对象Id
    private String checkReportId;
    //拼接Json
    private Gson gson;
    //取消收藏弹框
    private CancelCollectDialog cancelCollectDialog;
    //防止多次点击
    private boolean isOperation = true;
    //列表
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    //内容
    @BindView(R.id.content_view)
    View mContentView;
    //空页面
    @BindView(R.id.loadingLayout)
    LoadingLayout mLoadingLayout;

    //逻辑层
    private ClubRankView mPresenter;

    /**
     * userId travels in the arguments bundle rather than a field, so onAttach can read it back
     * even after the system recreates the fragment.
     */
    public static HisHomePageCollectFragment newInstance(String userId) {
        HisHomePageCollectFragment fragment = new HisHomePageCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_his_home_page_collect;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With no arguments, userId stays null and every later presenter request receives null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
        }
    }

    @Override
    protected void initEvents() {
        // The presenter made here is used by lazyLoad, loadMore, the retry listener and the dialog
        // callbacks, and it is cancelled in onDestroy. It must exist before any of them run.
        mPresenter = new HisHomePagePresenterImpl(this);
    }

    /**
     * Creates the Gson used by onCancelCollect and builds the list. A tap on the loading layout's
     * error view repeats the first-page request with the same userId.
     */
    @Override
    protected void initData(final Bundle savedInstanceState) {
        //字符串拼接
        gson = new Gson();
        //处理列表
        initRecyclerView();
        //处理空页面
        mLoadingLayout.setOnErrorViewClickListener(() -> mPresenter.showRankTitle(userId));
    }

    @Override
    protected void lazyLoad() {
        // Requests the first page for userId. loadMore uses showRankName instead, so this call
        // always starts over from the beginning.
        mPresenter.showRankTitle(userId);
    }

    /********************************** 播放  ****************************************/

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {
        // Stops any playing video when the fragment leaves view, so playback does not continue off
        // screen.
        Jzvd.releaseAllVideos();
    }
    //处理列表
    private void initRecyclerView() {
        //适配器
        collectAdapter = new HisHomePageCollectAdapter(null);
        //加载更多
        collectAdapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);
        //线性管理
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        //Item点击事件
        collectAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            // getItem can return null for a position outside the data; such taps are ignored.
            HisHomePageCollectMultipleItem multipleItem = (HisHomePageCollectMultipleItem) adapter.getItem(position);
            if (multipleItem != null) {
                if (multipleItem instanceof HisHomePageCollect.HisHomePageCollectTopic) {
                    //话题
                    HisHomePageCollect.HisHomePageCollectTopic hisHomePageCollectTopic = (HisHomePageCollect.HisHomePageCollectTopic) multipleItem;
                    Intent intent = new Intent(context, TopicDetailsActivity.class);
                    intent.putExtra("topicId", hisHomePageCollectTopic.topicId);
                    startActivity(intent);
                } else if (multipleItem instanceof HisHomePageCollect.HisHomePageCollectDynamic) {
                    //动态
                    HisHomePageCollect.HisHomePageCollectDynamic hisHomePageCollectDynamic = (HisHomePageCollect.HisHomePageCollectDynamic) multipleItem;
                    //图文
                    int isVideo = hisHomePageCollectDynamic.isVideo;
                    // isVideo 0 opens the picture screen and 1 opens the video screen; any other
                    // value opens nothing. headerType is 1 when the collected dynamic has no
                    // forwarded dynamicId, 2 when the forwarded one is a picture, and 3 when it is
                    // a video. For example, a forward of a video post gets headerType 3.
                    if (isVideo == 0) {
                        Intent intent = new Intent(context, DynamicPictureDetailsActivity.class);
                        intent.putExtra("dynamicId", hisHomePageCollectDynamic.dynamicId);
                        if (TextUtils.isEmpty(hisHomePageCollectDynamic.forwardData.dynamicId)) {
                            intent.putExtra("headerType", 1);
                        } else {
                            if (hisHomePageCollectDynamic.forwardData.isVideo == 0) {
                                //图文
                                intent.putExtra("headerType", 2);
                            } else if (hisHomePageCollectDynamic.forwardData.isVideo == 1) {
                                //视屏
                                intent.putExtra("headerType", 3);
                            }
                        }
                        // Opening from the row body passes showComment false; the comment button
                        // takes the same branches but passes true.
                        intent.putExtra("showComment", false);
                        startActivity(intent);
                    } else if (isVideo == 1) {
                        //视屏
                        Intent intent = new Intent(context, DynamicVideoDetailsActivity.class);
                        intent.putExtra("dynamicId", hisHomePageCollectDynamic.dynamicId);
                        intent.putExtra("showComment", false);
                        startActivity(intent);
                    }
                }
            }
        });
        //子控件点击事件
        collectAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            HisHomePageCollectMultipleItem multipleItem = (HisHomePageCollectMultipleItem) adapter.getItem(position);
            if (multipleItem != null) {
                // isMySelf is only set by appendCollectData, so before the first page arrives this
                // screen always receives false.
                if (multipleItem instanceof HisHomePageCollectTopicTitle) {
                    //话题收藏
                    Intent intent = new Intent(context, CollectTopicActivity.class);
                    intent.putExtra("isMySelf", isMySelf);
                    //他的话题取参数
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                } else if (multipleItem instanceof HisHomePageCollect.HisHomePageCollectDynamic) {
                    HisHomePageCollect.HisHomePageCollectDynamic hisHomePageCollectDynamic = (HisHomePageCollect.HisHomePageCollectDynamic) multipleItem;
                    // Branches on the id of the child view that was tapped inside the dynamic row.
                    switch (view.getId()) {
                        //头像或者昵称
                        case R.id.ic_home_page_avatar:
                        case R.id.tv_home_page_nickname: {
                            Intent intent = new Intent(context, HisHomePageActivity.class);
                            intent.putExtra("userId", hisHomePageCollectDynamic.userId);
                            startActivity(intent);
                            break;
                        }
                        case R.id.ib_comment:
                            //评论
                            if (isOperation) {
                                int isVideo = hisHomePageCollectDynamic.isVideo;
                                if (isVideo == 0) {
                                    Intent intent = new Intent(context, DynamicPictureDetailsActivity.class);
                                    intent.putExtra("dynamicId", hisHomePageCollectDynamic.dynamicId);
                                    if (TextUtils.isEmpty(hisHomePageCollectDynamic.forwardData.dynamicId)) {
                                        intent.putExtra("headerType", 1);
                                    } else {
                                        if (hisHomePageCollectDynamic.forwardData.isVideo == 0) {
                                            //图文
                                            intent.putExtra("headerType", 2);
                                        } else if (hisHomePageCollectDynamic.forwardData.isVideo == 1) {
                                            //视屏
                                            intent.putExtra("headerType", 3);
                                        }
                                    }
                                    intent.putExtra("showComment", true);
                                    startActivity(intent);
                                } else if (isVideo == 1) {
                                    Intent intent = new Intent(context, DynamicVideoDetailsActivity.class);
                                    intent.putExtra("dynamicId", hisHomePageCollectDynamic.dynamicId);
                                    intent.putExtra("showComment", true);
                                    startActivity(intent);
                                }
                            }
                            break;
                        case R.id.iv_forward:
                            //转发
                            if (!TextUtils.isEmpty(hisHomePageCollectDynamic.forwardData.dynamicId)) {
                                Intent intent = new Intent(context, ForwardActivity.class);
                                intent.putExtra("dynamicId", hisHomePageCollectDynamic.forwardData.dynamicId);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, ForwardActivity.class);
                                intent.putExtra("dynamicId", hisHomePageCollectDynamic.dynamicId);
                                startActivity(intent);
                            }
                            break;
                        case R.id.ic_home_page_like:
                            //点赞
                            if (isOperation) {
                                //防止重复操作
                                isOperation = false;
                                // indexOf finds the item in the adapter's data list (headers
                                // excluded); showCollectState later reads and updates the item at
                                // this index.
                                clickedPosition = collectAdapter.getData().indexOf(hisHomePageCollectDynamic);
                                //动态点赞动效
                                toggleLikeWithAnimation(hisHomePageCollectDynamic, view);
                            }
                            break;
                        case R.id.ib_more:
                            //更多
                            if (isOperation) {
                                // Records the row so that showCollectTitle can remove it after a
                                // successful cancel. On the user's own page the cancel-collect
                                // dialog opens; otherwise the dynamic dialog opens. The guard is
                                // only checked here, not cleared.
                                clickedPosition = collectAdapter.getData().indexOf(hisHomePageCollectDynamic);
                                if (isMySelf) {
                                    //取消收藏
                                    showCancelCollectDialog(hisHomePageCollectDynamic.dynamicId);
                                } else {
                                    showDynamicDialog(hisHomePageCollectDynamic.dynamicId);
                                }
                            }
                            break;
                        case R.id.tv_home_page_top:
                            //话题
                            openTopicDetails(hisHomePageCollectDynamic.topicId);
                            break;
                        case R.id.lv_forward_card_item_share: {
                            //关联页面
                            FriendsAllShareData friendsAllShareData = hisHomePageCollectDynamic.sharDdata;
                            // A row with an empty share id takes its share card from the forwarded
                            // dynamic instead, because a forwarded post carries the share there.
                            if (TextUtils.isEmpty(friendsAllShareData.id)) {
                                friendsAllShareData = hisHomePageCollectDynamic.forwardData.sharDdata;
                            }
                            int shareType = friendsAllShareData.shareType;
                            // Each shareType code selects a target screen and an extra key, which
                            // differs per screen; codes not listed below do nothing.
                            switch (shareType) {
                                case 1: {
                                    //每日一题
                                    Intent intent = new Intent(context, DailyQuestionActivity.class);
                                    intent.putExtra("questionId", friendsAllShareData.id);
                                    startActivity(intent);
                                    break;
                                }
                                case 2: {
                                    //后台活动
                                    Intent intent = new Intent(context, HactivityDetailsActivity.class);
                                    intent.putExtra("hActivityId", friendsAllShareData.id);
                                    startActivity(intent);
                                    break;
                                }
                                case 4: {
                                    //场馆
                                    Intent intent = new Intent(context, VenueDetailsActivity.class);
                                    intent.putExtra("suserId", friendsAllShareData.id);
                                    startActivity(intent);
                                    break;
                                }
                                case 7: {
                                    Intent intent = new Intent(context, RunRankingListActivity.class);
                                    intent.putExtra("activityId", friendsAllShareData.id);
                                    startActivity(intent);
                                    break;
                                }
                                case 9: {
                                    //私教课程
                                    Intent intent = new Intent(context, CourseDetailsActivity.class);
                                    intent.putExtra("courseId", friendsAllShareData.id);
                                    startActivity(intent);
                                    break;
                                }
                                case 10: {
                                    //场馆活动
                                    Intent intent = new Intent(context, VactivityDetailsActivity.class);
                                    intent.putExtra("sActivityId", friendsAllShareData.id);
                                    startActivity(intent);
                                    break;
                                }
                                default:
                                    break;
                            }
                            break;
                        }
                        case R.id.tv_forward_contents:
                            //转发的原动态
                            openForwardDetails(hisHomePageCollectDynamic.forwardData);
                            break;
                        case R.id.tv_forward_card_item_nickname: {
                            Intent intent = new Intent(context, HisHomePageActivity.class);
                            intent.putExtra("userId", hisHomePageCollectDynamic.forwardData.userId);
                            startActivity(intent);
                            break;
                        }
                        case R.id.tv_forward_card_item_top:
                            //话题
                            openTopicDetails(hisHomePageCollectDynamic.forwardData.topicId);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        mRecyclerView.setAdapter(collectAdapter);
        // Attachment needs no work. Only detachment matters, to stop a video whose row has
        // scrolled out of the list.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // 加载子view 这里我们不需要操作
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // 释放自view
                MyJZVideoPlayer jzvd = view.findViewById(R.id.home_page_video);
                // Detached rows without an R.id.player view are skipped. For the others, Jzvd.releaseAllVideos()
                // is called only when this row's player matches Jzvd.CURRENT_JZVD and its screen is not 1.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }

                }
            }
        });
    }

    /**
     * 跳转到话题详情
     */
    private void openTopicDetails(String topicId) {
        Intent intent = new Intent(context, TopicDetailsActivity.class);
        intent.putExtra("topicId", topicId);
        startActivity(intent);
    }

    //跳转到图文/视屏的时候判断
    private void openForwardDetails(FriendsAllForwardData forwardData) {
        // Uses headerType 1 always, because the forwarded original is opened as a dynamic in its
        // own right. isVideo values other than 0 and 1 open nothing.
        int isVideo = forwardData.isVideo;
        if (isVideo == 0) {
            Intent intent = new Intent(context, DynamicPictureDetailsActivity.class);
            intent.putExtra("dynamicId", forwardData.dynamicId);
            intent.putExtra("headerType", 1);
            intent.putExtra("showComment", false);
            startActivity(intent);
        } else if (isVideo == 1) {
            Intent intent = new Intent(context, DynamicVideoDetailsActivity.class);
            intent.putExtra("dynamicId", forwardData.dynamicId);
            intent.putExtra("showComment", false);
            startActivity(intent);
        }
    }

    private void toggleLikeWithAnimation(final HisHomePageCollect.HisHomePageCollectDynamic hisHomePageCollectDynamic, final View view) {
        // An already liked item calls the presenter at once with true. Otherwise the button grows
        // from 1.0 to 1.5 around its centre over 350 ms, and the call with false is made only when
        // the animation ends. During that time isOperation stays false.
        if (hisHomePageCollectDynamic.isLike == 1) {
            mPresenter.setRankEnabled(hisHomePageCollectDynamic.dynamicId, true);
        } else {
            //缩放动画
            ScaleAnimation scale = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(350);
            scale.setInterpolator(new LinearInterpolator());
            scale.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mPresenter.setRankEnabled(hisHomePageCollectDynamic.dynamicId, false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(scale);
        }
    }

    /**
     * 展示取消收藏
     */
    private void showCancelCollectDialog(String id) {
        //展示取消
        if (cancelCollectDialog == null) {
            // Created once and reused. setItemId must run before each show so the dialog acts on
            // the row just tapped.
            cancelCollectDialog = CancelCollectDialog.newInstance();
        }
        cancelCollectDialog.setItemId(id);
        cancelCollectDialog.show(getChildFragmentManager(), "delete");
    }

    /********************************** 展示动态弹框 ****************************************/

    /**
     * 展示动态弹框
     */
    private void showDynamicDialog(String id) {
        // Reused like the cancel dialog; the item id is refreshed on every show.
        if (dynamicDialog1 == null) {
            dynamicDialog1 = DynamicDialog1.newInstance();
        }
        dynamicDialog1.setItemId(id);
        dynamicDialog1.show(getChildFragmentManager(), "dynamic");
    }

    /********************************** 加载更多 ****************************************/

    private void loadMore() {
        // Called by the adapter when the list nears its end. showCollectData appends what arrives,
        // and showCollectError and hideCollectEmpty mark the load as failed.
        mPresenter.showRankName(userId);
    }

    /********************************** 回调  ****************************************/

    @Override
    public void showCollectPlaceholder() {
        // Each of these toast-only callbacks resets isOperation, so that like, comment and more
        // taps work again after a request ends.
        isOperation = true;
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    /**
     * 点赞或取消点赞后更新条目
     */
    @Override
    public void showCollectState(String message, boolean isHistorical) {
        isOperation = true;
        // Applies a like result to the row chosen by clickedPosition. isHistorical false marks it
        // liked and adds one; true marks it unliked and subtracts one. For example, likeCount 5
        // with isHistorical false becomes isLike 1 and likeCount 6.
        HisHomePageCollect.HisHomePageCollectDynamic dynamic = (HisHomePageCollect.HisHomePageCollectDynamic) collectAdapter.getData().get(clickedPosition);
        if (!isHistorical) {
            dynamic.isLike = 1;
            dynamic.likeCount = dynamic.likeCount + 1;
            // The adapter position is the data index plus collectAdapter.getHeaderLayoutCount(); for example, index 3
            // with getHeaderLayoutCount() returning 1 refreshes row 4. Payload 2 is passed instead of requesting a
            // full rebind.
            collectAdapter.notifyItemChanged(clickedPosition + collectAdapter.getHeaderLayoutCount(), 2);
        } else {
            dynamic.isLike = 0;
            dynamic.likeCount = dynamic.likeCount - 1;
            collectAdapter.notifyItemChanged(clickedPosition + collectAdapter.getHeaderLayoutCount(), 2);
        }
    }

    @Override
    public void showCollectHint(String message) {
        isOperation = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showCollectMessage(String message) {
        isOperation = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showCollectToast(String message) {
        isOperation = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showCollectCount(String message) {
        isOperation = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showCollectTip(String message) {
        isOperation = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showNoMoreCollect() {
        // Switches to the error view, whose tap repeats the first-page request. Unlike most
        // callbacks, this one does not reset isOperation.
        ToastUtil.showToastResId(context, R.string.net_error);
        mLoadingLayout.showError();
    }

    @Override
    public void showCollectNetworkError() {
        isOperation = true;
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showCollectRefresh() {
        isOperation = true;
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void onLikeFailed() {

    }

    @Override
    public void hideCollectRefresh() {

    }

    @Override
    public void hideNoMoreCollect() {

    }

    /**
     * 取消收藏
     */
    @Override
    public void onCancelCollect(String id) {
        isOperation = false;
        // The presenter takes ids as a JSON array string, so a single id such as "42" is sent as
        // ["42"].
        List<String> idList = new ArrayList<>();
        idList.add(id);
        String ids = gson.toJson(idList);
        mPresenter.showRankNote(ids);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending work after the parent's teardown, so no callback targets
        // this destroyed fragment.
        mPresenter.cancel();
    }

    @Override
    public void hideCollectList() {

    }

    @Override
    public void showCollectData(HisHomePageCollectData data, boolean hasMore) {
        // Appends a page only when it has items. With more pages, loadMoreComplete allows the next
        // load; otherwise loadMoreEnd(false) ends loading.
        if (data.multipleItemList.size() > 0) {
            collectAdapter.addData((Collection) data.multipleItemList);
        }
        if (hasMore) {
            collectAdapter.loadMoreComplete();
        } else {
            collectAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void appendCollectData(HisHomePageCollectData data, boolean hasMore) {
        // Replaces the whole list and records whether the page owner is the viewer; only a flag of
        // 1 counts as true. The last page ends loading with loadMoreEnd(true), unlike the append
        // path, which passes false.
        this.isMySelf = data.isMySelf == 1;
        collectAdapter.setNewData(data.multipleItemList);
        if (hasMore) {
            collectAdapter.loadMoreComplete();
        } else {
            collectAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showCollectError(String message) {
        // loadMoreFail marks the current load-more as failed without clearing rows already shown.
        ToastUtil.showToast(context, message);
        //加载更多失败
        collectAdapter.loadMoreFail();
    }

    @Override
    public void hideCollectEmpty() {
        // Same failure handling as showCollectError, but with the fixed network-error text.
        ToastUtil.showToastResId(context, R.string.net_error);
        //加载更多失败
        collectAdapter.loadMoreFail();
    }

    @Override
    public void showCollectWarning(String message) {
        // Shows the message and switches to the error view, whose tap retries the first page.
        ToastUtil.showToast(context, message);
        //空页面
        mLoadingLayout.showError();
    }

    @Override
    public void showCollectEmpty() {
        //展示内容
        mLoadingLayout.showContent();
        // Switches the loading layout to its content state and makes the content view visible.
        mContentView.setVisibility(View.VISIBLE);
    }

    /**
     * 停止播放
     */
    @Override
    public void onStop() {
        super.onStop();
        // Releases video playback whenever the fragment stops, in addition to onInvisible.
        Jzvd.releaseAllVideos();
    }

    /********************************* 举报  ***************************************/

    /**
     * 举报
     *
     * @param id 被举报的对象Id
     */
    @Override
    public void onFavorite(String id) {
        // Keeps the reported id because the reason arrives later, in onReportSelected or
        // onReportSubmit, which both send it.
        checkReportId = id;
        showReportDialog();
    }

    private void showReportDialog() {
        // The report dialog is created once and shown again on each report.
        if (reportByFragmentDialog == null) {
            reportByFragmentDialog = ReportByFragmentDialog.newInstance();
        }
        reportByFragmentDialog.show(getChildFragmentManager(), "report");
    }

    /**
     * 选择举报原因
     */
    @Override
    public void onReportSelected(String content) {
        // The other-reason choice opens a new free-text dialog each time. Any other choice is
        // submitted at once with the stored checkReportId.
        if ("其他原因".equals(content)) {
            otherReportByFragmentDialog = OtherReportByFragmentDialog.newInstance();
            otherReportByFragmentDialog.show(getChildFragmentManager(), "otherReport");
        } else {
            isOperation = false;
            mPresenter.showRankScore(checkReportId, content);
        }
    }

    /**
     * 取消收藏
     */
    @Override
    public void onReport(String id) {
        // Clears the guard and sends this id through showRankPosition; the result callbacks set
        // the guard back.
        isOperation = false;
        //取消收藏
        mPresenter.showRankPosition(id);
    }

    /**
     * 提交其他原因举报
     */
    @Override
    public void onReportSubmit(String content) {
        // Empty text only shows a prompt and leaves the dialog open. Text is submitted with the
        // stored checkReportId, and then the dialog is dismissed.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(context, "请输入举报内容");
        } else {
            isOperation = false;
            mPresenter.showRankScore(checkReportId, content);
            otherReportByFragmentDialog.dismiss();
        }
    }

    /**
     * 提示并更新被点击的条目
     *
     * @param message 提示信息
     */
    @Override
    public void showCollectTitle(String message) {
        // Removes the row at clickedPosition, the data index recorded by the last like or more
        // tap.
        isOperation = true;
        ToastUtil.showToast(context, message);
        collectAdapter.remove(clickedPosition);
    }

    @Override
    public void showCollectNotice(String message) {
        isOperation = true;
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showCollectFooter() {
        // Resets the guard and shows the network-error text, like showCollectRefresh.
        isOperation = true;
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void hideCollectFooter() {

    }

}
