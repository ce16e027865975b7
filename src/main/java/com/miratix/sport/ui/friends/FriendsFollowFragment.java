/*
 * Shows the follow feed. After lazyLoad asks the presenter for data, showFollowData puts one of
 * two adapters on the RecyclerView: a list of suggested people with follow buttons when the user
 * follows nobody, or a paged list of dynamics with like, delete, hide/report, share, forward and
 * comment actions. User actions call presenter methods, and the presenter answers through the
 * FriendsFollowView callbacks below. Two flags block double submission: canRequest for follow
 * calls on suggested people and canAct for actions on dynamics. A request clears its flag and the
 * result callbacks set it back. clickedPosition, dynamicPosition, likedDynamic and reportDynamicId
 * carry the item from the tap to the callback.
 */
package com.miratix.sport.ui.friends;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.miratix.sport.R;
import com.miratix.sport.adapter.friends.FriendsFollowAdapter;
import com.miratix.sport.adapter.friends.InterestedPeopleAdapter;
import com.miratix.sport.base.LazyFragment;
import com.miratix.sport.bean.friends.FriendsAllForwardData;
import com.miratix.sport.bean.friends.FriendsAllShareData;
import com.miratix.sport.bean.friends.FriendsFollowData;
import com.miratix.sport.bean.friends.FriendsFollowDynamic;
import com.miratix.sport.bean.friends.FriendsFollowMultipleItem;
import com.miratix.sport.bean.friends.InterestedPeople;
import com.miratix.sport.dialog.friends.DeleteDialog;
import com.miratix.sport.dialog.friends.FollowDynamicDialog;
import com.miratix.sport.dialog.friends.OtherReportByFragmentDialog;
import com.miratix.sport.dialog.friends.ReportByFragmentDialog;
import com.miratix.sport.contract.friends.ClubEventView;
import com.miratix.sport.friends.presenter.FriendsFollowPresenter;
import com.miratix.sport.friends.view.FriendsFollowView;
import com.miratix.sport.ui.home.DailyQuestionActivity;
import com.miratix.sport.ui.home.HactivityDetailsActivity;
import com.miratix.sport.ui.home.RankingListActivity;
import com.miratix.sport.ui.running.RunRankingListActivity;
import com.miratix.sport.ui.venue.CourseDetailsActivity;
import com.miratix.sport.ui.venue.VactivityDetailsActivity;
import com.miratix.sport.ui.venue.VenueDetailsActivity;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FriendsFollowFragment extends LazyFragment implements FriendsFollowView,
        FollowDynamicDialog.FollowDynamicListener, DeleteDialog.DeleteListener,
        ReportByFragmentDialog.ReportByFragmentListener, OtherReportByFragmentDialog.OtherReportByFragmentListener {
    /**
     * Created in initEvents and cancelled in onDestroy; every network action of this fragment goes
     * through it.
     */
    private ClubEventView presenter;
    private FriendsFollowAdapter friendsFollowAdapter;
    private InterestedPeopleAdapter interestedPeopleAdapter;
    private FollowDynamicDialog followDynamicDialog;
    private DeleteDialog deleteDialog;
    private ReportByFragmentDialog reportDialog;
    private OtherReportByFragmentDialog otherReportDialog;
    /**
     * Set by onHide when the follow dialog asks for a report, and read later by onReportSelected
     * and onReportSubmit.
     */
    private String reportDynamicId;
    /**
     * Used only to serialise user-id lists into a JSON array string for the presenter, e.g. ids
     * "3" and "8" become ["3","8"].
     */
    private Gson userIdJoiner;
    /**
     * Created on the first "follow all" tap and cleared and refilled on each later one.
     */
    private List<String> selectedUserIds;
    /**
     * Set by the suggested-people follow button so showFollowFailure can revert that single row.
     */
    private int clickedPosition;
    /**
     * Index into friendsFollowAdapter's data for the dynamic being liked or deleted;
     * showFollowCount reads it back.
     */
    private int dynamicPosition;
    /**
     * The dynamic being liked or unliked; showFollowState looks it up in the current data.
     */
    private FriendsFollowDynamic likedDynamic;
    /**
     * False while a follow request for suggested people is in flight; checked by the follow button
     * and both header buttons.
     */
    private boolean canRequest = true;
    /**
     * False while a like, unfollow, delete or report request is in flight; checked before the
     * like, menu and comment actions.
     */
    private boolean canAct = true;
    @BindView(R.id.smart_refresh)
    RefreshLayout refreshLayout;
    @BindView(R.id.rv_follow_dynamic)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.layout_content)
    View mContentView;
    @BindView(R.id.ll_follow_change)
    View layout_btn;
    @BindView(R.id.tv_follow_all)
    TextView mTvFollowAll;
    @BindView(R.id.tv_follow_change)
    TextView mTvFollowChange;

    public static FriendsFollowFragment newInstance() {
        return new FriendsFollowFragment();
    }

    /**
     * Both adapters get a header inflated against the RecyclerView's parent for its layout params
     * but not attached to it. Only one adapter is on the RecyclerView at a time, and
     * showFollowData chooses which.
     */
    private void initAdapters() {
        View statusHeaderView = LayoutInflater.from(context).inflate(R.layout.layout_interested_people_header,
                (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        interestedPeopleAdapter = new InterestedPeopleAdapter(null);
        interestedPeopleAdapter.addHeaderView(statusHeaderView);

        // Follow button on a suggested person: taps are ignored until a callback sets canRequest
        // back to true.
        interestedPeopleAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, p) -> {
            InterestedPeople people = (InterestedPeople) adapter.getItem(p);
            if (people != null) {
                if (canRequest) {
                    clickedPosition = p;
                    canRequest = false;
                    presenter.showEventError(people.userId);
                }
            }
        });
        View dynamicHeaderView = LayoutInflater.from(context).inflate(R.layout.layout_friends_follow_header,
                (ViewGroup) mRecyclerView.getParent(), false);
        friendsFollowAdapter = new FriendsFollowAdapter(null);
        friendsFollowAdapter.addHeaderView(dynamicHeaderView);
        // Reaching the end of the list asks the presenter for the next page. The page arrives
        // through showFollowDynamics, and failures arrive through showFollowEmptyView or
        // showFollowAlert.
        friendsFollowAdapter.setOnLoadMoreListener(() -> loadMoreDynamics(), mRecyclerView);
        // Tapping a dynamic opens its details without the comment section: isVideo 0 opens picture
        // details, 1 opens video details, and other values do nothing. headerType is 1 for a plain
        // post (empty forwardData.dynamicId), 2 for a forward of a picture post and 3 for a
        // forward of a video post. For any other forwardData.isVideo value no headerType is put.
        friendsFollowAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (baseQuickAdapter, view, p) -> {
            FriendsFollowMultipleItem multipleItem = (FriendsFollowMultipleItem) baseQuickAdapter.getItem(p);
            if (multipleItem != null && multipleItem instanceof FriendsFollowDynamic) {
                FriendsFollowDynamic dynamic = (FriendsFollowDynamic) multipleItem;
                int isVideo = dynamic.isVideo;
                if (isVideo == 0) {
                    Intent intentDynamicPic = new Intent(context, DynamicPictureDetailsActivity.class);
                    intentDynamicPic.putExtra("dynamicId", dynamic.dynamicId);
                    if (TextUtils.isEmpty(dynamic.forwardData.dynamicId)) {
                        intentDynamicPic.putExtra("headerType", 1);
                    } else if (dynamic.forwardData.isVideo == 0) {
                        intentDynamicPic.putExtra("headerType", 2);
                    } else if (dynamic.forwardData.isVideo == 1) {
                        intentDynamicPic.putExtra("headerType", 3);
                    }
                    intentDynamicPic.putExtra("showComment", false);
                    startActivity(intentDynamicPic);
                } else if (isVideo == 1) {
                    Intent intentDynamicVideo = new Intent(context, DynamicVideoDetailsActivity.class);
                    intentDynamicVideo.putExtra("dynamicId", dynamic.dynamicId);
                    intentDynamicVideo.putExtra("showComment", false);
                    startActivity(intentDynamicVideo);
                }
            }
        });
        // Child views of a dynamic row are told apart by view id. Non-dynamic items in the
        // multi-type list are ignored.
        friendsFollowAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (baseQuickAdapter, view, p) -> {
            FriendsFollowMultipleItem multipleItem = (FriendsFollowMultipleItem) baseQuickAdapter.getItem(p);
            if (multipleItem != null && multipleItem instanceof FriendsFollowDynamic) {
                final FriendsFollowDynamic dynamic = (FriendsFollowDynamic) multipleItem;

                switch (view.getId()) {
                    case R.id.ll_friends_dynamic_forward:
                        openForwardDetails(dynamic.forwardData);
                        break;
                    case R.id.ll_friends_dynamic_share:
                        //没有分享数据时使用转发动态的分享数据
                        FriendsAllShareData shareData = dynamic.sharDdata;
                        if (TextUtils.isEmpty(shareData.id)) {
                            shareData = dynamic.forwardData.sharDdata;
                        }
                        Intent intent;
                        // shareType picks the destination screen; type 3 passes no id, and
                        // unlisted types such as 5 or 8 fall to default and open nothing.
                        switch (shareData.shareType) {
                            case 2:
                                intent = new Intent(context, HactivityDetailsActivity.class);
                                intent.putExtra("hActivityId", shareData.id);
                                startActivity(intent);
                                break;
                            case 3:
                                intent = new Intent(context, RankingListActivity.class);
                                startActivity(intent);
                                break;
                            case 4:
                                intent = new Intent(context, VenueDetailsActivity.class);
                                intent.putExtra("suserId", shareData.id);
                                startActivity(intent);
                                break;
                            case 7:
                                intent = new Intent(context, RunRankingListActivity.class);
                                intent.putExtra("activityId", shareData.id);
                                startActivity(intent);
                                break;
                            case 9:
                                intent = new Intent(context, CourseDetailsActivity.class);
                                intent.putExtra("courseId", shareData.id);
                                startActivity(intent);
                                break;
                            case 1:
                                intent = new Intent(context, DailyQuestionActivity.class);
                                intent.putExtra("questionId", shareData.id);
                                startActivity(intent);
                                break;
                            case 10:
                                intent = new Intent(context, VactivityDetailsActivity.class);
                                intent.putExtra("sActivityId", shareData.id);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                        break;
                    case R.id.rl_friends_dynamic_forward:
                        // Forwarding a post that is itself a forward passes the inner dynamic's
                        // id, so the forward points at the original rather than at the wrapper.
                        // For example, forwardData.dynamicId "42" sends "42" even though the row's
                        // own dynamicId differs.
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
                    case R.id.tv_friends_dynamic_topic:
                        openTopicDetails(dynamic.topicId);
                        break;
                    case R.id.tv_friends_dynamic_forward_topic:
                        openTopicDetails(dynamic.forwardData.topicId);
                        break;
                    case R.id.rl_friends_dynamic_like:
                    case R.id.iv_friends_dynamic_like://是否赞过：0否  1是//点赞取消点赞
                        // canAct stays false until showFollowState or a failure callback resets
                        // it, so a second tap before the answer is dropped.
                        if (canAct) {
                            canAct = false;

                            // indexOf searches getData(), which excludes the header, so the stored
                            // index is a data index rather than an adapter position.
                            dynamicPosition = friendsFollowAdapter.getData().indexOf(dynamic);
                            likedDynamic = dynamic;
                            animateLike(dynamic, view);
                        }
                        break;
                    case R.id.tv_friends_dynamic_follow://隐藏删除
                        // canAct is only checked here, not cleared. It is cleared later by
                        // onUnfollow or onDelete when the opened dialog reports a choice.
                        if (canAct) {
                            dynamicPosition = friendsFollowAdapter.getData().indexOf(dynamic);
                            // isMySelf 0 means another user's post and opens the dialog with
                            // unfollow and hide options; any other value opens the delete dialog.
                            if (dynamic.isMySelf == 0) {
                                showFollowDynamicDialog(dynamic.dynamicId, dynamic.userId);
                            } else {
                                showDeleteDialog(dynamic.dynamicId);
                            }
                        }
                        break;
                    case R.id.tv_friends_dynamic_forward_name:
                        Intent forwardHomePage = new Intent(context, HisHomePageActivity.class);
                        forwardHomePage.putExtra("userId", dynamic.forwardData.userId);
                        startActivity(forwardHomePage);
                        break;
                    case R.id.ftiv_friends_dynamic_avatar:
                    case R.id.tv_friends_dynamic_name://个人主页
                        Intent homePage = new Intent(context, HisHomePageActivity.class);
                        homePage.putExtra("userId", dynamic.userId);
                        startActivity(homePage);
                        break;
                    case R.id.rl_friends_dynamic_comment://跳转到评论Detail Activity
                        // Same routing and headerType rules as tapping the row, but with
                        // showComment true.
                        if (canAct) {
                            int isVideo = dynamic.isVideo;
                            if (isVideo == 0) {
                                Intent intentDynamicPic = new Intent(context, DynamicPictureDetailsActivity.class);
                                intentDynamicPic.putExtra("dynamicId", dynamic.dynamicId);
                                if (TextUtils.isEmpty(dynamic.forwardData.dynamicId)) {
                                    intentDynamicPic.putExtra("headerType", 1);
                                } else if (dynamic.forwardData.isVideo == 0) {
                                    intentDynamicPic.putExtra("headerType", 2);
                                } else if (dynamic.forwardData.isVideo == 1) {
                                    intentDynamicPic.putExtra("headerType", 3);
                                }
                                intentDynamicPic.putExtra("showComment", true);
                                startActivity(intentDynamicPic);
                            } else if (isVideo == 1) {
                                Intent intentDynamicVideo = new Intent(context, DynamicVideoDetailsActivity.class);
                                intentDynamicVideo.putExtra("dynamicId", dynamic.dynamicId);
                                intentDynamicVideo.putExtra("showComment", true);
                                startActivity(intentDynamicVideo);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initRefresh() {
        // Pull-to-refresh stops any playing video before the list is reloaded. It passes true,
        // while the first load and the error-view retry pass false.
        refreshLayout.setOnRefreshListener(layout -> {
            Jzvd.releaseAllVideos();
            presenter.setEventVisible(true);
        });
    }

    /**
     * The presenter fetches the next page; the fragment keeps no page counter of its own.
     */
    private void loadMoreDynamics() {
        presenter.showEventEmpty();
    }

    private void showReportDialog() {
        // Created once and reused. Whatever was chosen is reported through onReportSelected.
        if (reportDialog == null) {
            reportDialog = ReportByFragmentDialog.newInstance();
        }
        reportDialog.show(getChildFragmentManager(), "report");
    }

    private void openTopicDetails(String topicId) {
        Intent topicDetail = new Intent(context, TopicDetailsActivity.class);
        topicDetail.putExtra("topicId", topicId);
        startActivity(topicDetail);
    }

    private void showDeleteDialog(String dynamicId) {
        // The dialog instance is reused, so the item id is set again before each show; the
        // confirmation arrives through onDelete.
        if (deleteDialog == null) {
            deleteDialog = DeleteDialog.newInstance();
        }
        deleteDialog.setItemId(dynamicId);
        deleteDialog.show(getChildFragmentManager(), "delete");
    }

    @Override
    public void onDeleteDynamicComplete() {

    }

    /**
     * Resets canRequest, marks every suggested person as followed and redraws the whole list.
     */
    @Override
    public void showFollowError(String msg) {
        canRequest = true;
        ToastUtil.showToast(context, msg);
        for (InterestedPeople people : interestedPeopleAdapter.getData()) {
            people.isFollow = 1;
        }
        interestedPeopleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFollowLoading() {

    }

    @Override
    public void showFollowEmpty() {

    }

    @Override
    public void hideLoadMoreFollow() {
        // The network-error callbacks in this group reset canRequest so the follow buttons work
        // again.
        canRequest = true;
        ToastUtil.showToastResId(context, R.string.text_network_error);
    }

    @Override
    public void showFollowHint(String msg) {
        canRequest = true;
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void showFollowRetry() {
        // The network-error and message callbacks in this group reset canAct so actions on
        // dynamics are accepted again.
        canAct = true;
        ToastUtil.showToastResId(context, R.string.text_network_error);
    }

    @Override
    public void showFollowTitle(String msg) {
        canAct = true;
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void showDeleteDynamicFailure() {
        canAct = true;
        ToastUtil.showToastResId(context, R.string.text_network_error);
    }

    /**
     * Restores the content view and re-enables the change button that onClick disabled before
     * requesting a new batch.
     */
    @Override
    public void showUnfollowResult(String msg) {
        ToastUtil.showToast(context, msg);
        mLoadingLayout.showContent();
        mTvFollowChange.setEnabled(true);
    }

    @Override
    public void showDeleteDynamicError(String msg) {
        canAct = true;
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void showFollowSubtitle(String msg) {
        canAct = true;
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void showFollowFooter() {
        canAct = true;
        ToastUtil.showToastResId(context, R.string.text_network_error);
    }

    @Override
    public void showNoFollowMore() {

    }

    /**
     * A single id is wrapped in a list so it is sent in the same JSON array format as "follow
     * all", e.g. "7" becomes ["7"].
     */
    @Override
    public void onUnfollow(String userId) {
        canAct = false;
        List<String> list = new ArrayList<>();
        list.add(userId);
        String userIds = userIdJoiner.toJson(list);
        presenter.showEventPlace(userIds);
    }

    @Override
    public void hideFollowEmpty() {

    }

    @Override
    public void hideFollowLoading() {
        mLoadingLayout.showContent();
        mTvFollowChange.setEnabled(true);
    }

    @Override
    public void hideFollowFooter() {
        mLoadingLayout.showContent();
        mTvFollowChange.setEnabled(true);
    }

    /**
     * Unlike showFollowError, only the row that was tapped is updated.
     */
    @Override
    public void showFollowFailure(String msg) {
        canRequest = true;
        ToastUtil.showToast(context, msg);
        // clickedPosition is a data index; getHeaderLayoutCount() is added to it before notifying the adapter.
        interestedPeopleAdapter.getData().get(clickedPosition).isFollow = 1;
        interestedPeopleAdapter.notifyItemChanged(clickedPosition + interestedPeopleAdapter.getHeaderLayoutCount());
    }

    @Override
    public void showFollowToast(String msg) {
        canRequest = true;
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void showFollowRefresh() {

    }

    @Override
    public void hideFollowList() {
        canAct = true;
        ToastUtil.showToastResId(context, R.string.text_network_error);
    }

    @Override
    public void showDeleteDynamicSuccess(String msg) {
        canAct = true;
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void showLoadMoreFollow() {

    }

    @Override
    public void hideFollowRefresh() {
        canRequest = true;
        ToastUtil.showToastResId(context, R.string.text_network_error);
    }

    @Override
    public void onHide(String dynamicId) {
        reportDynamicId = dynamicId;
        showReportDialog();
    }

    /**
     * Puts the load-more footer into its failed state.
     */
    @Override
    public void showFollowEmptyView() {
        friendsFollowAdapter.loadMoreFail();
    }

    @Override
    public void showFollowAlert(String msg) {
        ToastUtil.showToast(context, msg);
        friendsFollowAdapter.loadMoreFail();
    }

    @Override
    public void showFollowChange(String msg, boolean isLoadMore) {
        ToastUtil.showToast(context, msg);
        // When isLoadMore is false, the whole content is replaced by the error view; otherwise
        // only refreshLayout.finishRefresh() is called and the list stays.
        if (isLoadMore) {
            refreshLayout.finishRefresh();
        } else {
            mLoadingLayout.showError();
        }
    }

    @Override
    public void onDelete(String itemId) {//删除动态
        // canAct stays false until showFollowCount removes the row, or a failure callback resets
        // the flag.
        canAct = false;
        presenter.showEventTitle(itemId);
    }

    @Override
    public void onReportSelected(String reason) {
        if ("其他原因".equals(reason)) {
            otherReportDialog = OtherReportByFragmentDialog.newInstance();
            otherReportDialog.show(getChildFragmentManager(), "otherReport");
        } else {
            canAct = false;
            presenter.showEventTime(reportDynamicId, reason);
        }
    }

    @Override
    public void onReportSubmit(String reason) {
        if (!TextUtils.isEmpty(reason)) {
            canAct = false;
            presenter.showEventTime(reportDynamicId, reason);
            otherReportDialog.dismiss();
        } else {
            ToastUtil.showToast(context, "请输入举报内容");
        }
    }

    @OnClick({R.id.tv_follow_change, R.id.tv_follow_all})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_follow_change:
                // Requesting a new batch disables the button and shows loading; hideFollowLoading,
                // hideFollowFooter or showUnfollowResult restore both.
                if (canRequest) {
                    mTvFollowChange.setEnabled(false);
                    mLoadingLayout.showLoading();
                    presenter.hideEventList();
                }
                break;
            case R.id.tv_follow_all:
                if (canRequest) {
                    if (selectedUserIds == null) {
                        selectedUserIds = new ArrayList<>();
                    } else {
                        selectedUserIds.clear();
                    }
                    // Only people not yet followed are sent. For example, isFollow values 0, 1, 0
                    // give two ids; if none qualify, nothing is sent and canRequest stays true.
                    for (InterestedPeople people : interestedPeopleAdapter.getData()) {
                        if (people.isFollow == 0) {
                            selectedUserIds.add(people.userId);
                        }
                    }
                    if (!selectedUserIds.isEmpty() && canRequest) {
                        canRequest = false;
                        String userIds = userIdJoiner.toJson(selectedUserIds);
                        presenter.showEventNote(userIds);
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends_follow;
    }

    @Override
    protected void initEvents() {
        // Builds the presenter with this fragment as its view, so the callbacks below receive its
        // results.
        presenter = new FriendsFollowPresenter(this);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {
        // Videos are released whenever the page is hidden, as well as in onStop.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void lazyLoad() {
        // First load, passing false as the error-view retry also does.
        presenter.setEventVisible(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userIdJoiner = new Gson();
        initRefresh();
        initAdapters();
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.setEventVisible(false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending presenter work so no callback reaches a destroyed view.
        presenter.cancel();
    }

    @Override
    public void onStop() {
        super.onStop();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void showFollowNotice(String msg) {
        canAct = true;
        ToastUtil.showToast(context, msg);
    }

    private void openForwardDetails(FriendsAllForwardData forwardData) {
        // Opens the forwarded original itself, so headerType is always 1: the original is shown as
        // a plain post.
        int isVideo = forwardData.isVideo;
        if (isVideo == 0) {
            Intent intentDynamicPic = new Intent(context, DynamicPictureDetailsActivity.class);
            intentDynamicPic.putExtra("dynamicId", forwardData.dynamicId);
            intentDynamicPic.putExtra("headerType", 1);
            intentDynamicPic.putExtra("showComment", false);
            startActivity(intentDynamicPic);
        } else if (isVideo == 1) {
            Intent intentDynamicVideo = new Intent(context, DynamicVideoDetailsActivity.class);
            intentDynamicVideo.putExtra("dynamicId", forwardData.dynamicId);
            intentDynamicVideo.putExtra("showComment", false);
            startActivity(intentDynamicVideo);
        }
    }

    @Override
    public void setFollowRefreshing(boolean refresh) {
        if (refresh) {
            refreshLayout.finishRefresh();
        } else {
            mLoadingLayout.showError();
        }
    }

    private void showFollowDynamicDialog(String dynamicId, String memberId) {
        // Created once and reused; the dynamic and user ids are set again before each show.
        // Choices come back through onUnfollow and onHide.
        if (followDynamicDialog == null) {
            followDynamicDialog = FollowDynamicDialog.newInstance();
        }
        followDynamicDialog.setDynamicId(dynamicId);
        followDynamicDialog.setUserId(memberId);
        followDynamicDialog.show(getChildFragmentManager(), "dynamic");
    }

    @Override
    public void showFollowData(FriendsFollowData data) {
        // isFollowEmpty switches to the suggestions adapter and shows the follow buttons. An empty
        // dynamic list leaves whatever adapter the RecyclerView already had.
        if (data.isFollowEmpty) {
            mRecyclerView.setAdapter(interestedPeopleAdapter);
            interestedPeopleAdapter.setNewData(data.interestedPeopleList);
            layout_btn.setVisibility(View.VISIBLE);
        } else {
            if (data.multipleItemList.size() > 0) {
                mRecyclerView.setAdapter(friendsFollowAdapter);
                friendsFollowAdapter.setNewData(data.multipleItemList);
            } else {
                Log.d("TAG", "not follow dynamic");
            }

            // loadMoreEnd(true) ends paging with the end footer hidden; showFollowDynamics passes
            // false when a later page runs out.
            if (data.isNotFollowDynamic) {
                friendsFollowAdapter.loadMoreEnd(true);
            } else {
                friendsFollowAdapter.loadMoreComplete();
            }

            layout_btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFollowEnabled(boolean enabled) {
        // true finishes a pull-to-refresh; false reveals the content after the first load.
        if (enabled) {
            refreshLayout.finishRefresh();
        } else {
            mLoadingLayout.showContent();
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFollowDynamics(List<FriendsFollowDynamic> dynamicList, boolean hasNext) {
        // A page is appended only when non-empty, but paging state is updated either way.
        if (dynamicList.size() > 0) {
            friendsFollowAdapter.addData((Collection) dynamicList);
        }
        if (hasNext) {
            friendsFollowAdapter.loadMoreComplete();
        } else {
            friendsFollowAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void showInterestedPeople(List<InterestedPeople> result) {
        // An empty batch keeps the current suggestions. A non-empty one replaces them and scrolls
        // to the top so the new list is seen from its start.
        if (result.size() > 0) {
            mRecyclerView.scrollToPosition(0);
            interestedPeopleAdapter.setNewData(result);
        }
    }

    @Override//1已点赞，0未点赞
    public void showFollowState(String msg, boolean b) {
        canAct = true;
        int position = friendsFollowAdapter.getData().indexOf(likedDynamic);
        if (position < 0) {
            return;
        }
        FriendsFollowDynamic wisdomDynamic = (FriendsFollowDynamic) friendsFollowAdapter.getData().get(position);
        if (!b) {
            wisdomDynamic.isLike = 1;
            wisdomDynamic.likeCount++;
            friendsFollowAdapter.notifyItemChanged(position + friendsFollowAdapter.getHeaderLayoutCount(), 2);
        } else {
            wisdomDynamic.isLike = 0;
            wisdomDynamic.likeCount--;
            friendsFollowAdapter.notifyItemChanged(position + friendsFollowAdapter.getHeaderLayoutCount(), 2);
        }
    }

    /**
     * Unliking is sent at once with true. Liking first plays a 350 ms scale from 1.0 to 1.5 about
     * the view's centre and sends false when the animation ends, so the request waits for the
     * animation.
     */
    private void animateLike(final FriendsFollowDynamic data, View v) {
        if (data.isLike == 1) {//1已点赞，0未点赞
            presenter.setEventEnabled(data.dynamicId, true);
        } else {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(350);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    presenter.setEventEnabled(data.dynamicId, false);//数据提交--点赞取消点赞
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            v.startAnimation(scaleAnimation);
        }
    }

    @Override
    public void showFollowMessage(String msg) {
        canAct = true;
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void showFollowCount(String msg) {
        // Resets canAct, then drops the deleted row.
        canAct = true;
        ToastUtil.showToast(context, msg);
        // dynamicPosition was set when the menu was opened and is passed to remove() after a successful
        // delete.
        friendsFollowAdapter.remove(dynamicPosition);
    }
}
