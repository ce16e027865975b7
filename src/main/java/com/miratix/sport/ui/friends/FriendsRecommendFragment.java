/*
 * Shows a recommended feed of mixed items, topic titles and dynamics, in a refreshable list with
 * load-more, and reacts to taps by opening detail screens or sending follow, like, delete, block
 * and report requests. Requests go through FriendsRecommendPresenter, which answers through the
 * FriendsRecommendView callbacks here. Two fields connect a request to its answer. canOperate is
 * cleared before an action request and set again by most callbacks, which blocks overlapping
 * actions. clickedPosition records which data item the answer applies to. Video playback through
 * Jzvd is released when the fragment is hidden or stopped, before a refresh, and when the row
 * holding the playing video scrolls away.
 */
package com.miratix.sport.ui.friends;

import android.content.Intent;
import android.os.Bundle;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.miratix.sport.R;
import com.miratix.sport.adapter.friends.FriendsRecommendAdapter;
import com.miratix.sport.base.LazyFragment;
import com.miratix.sport.bean.friends.FriendsAllForwardData;
import com.miratix.sport.bean.friends.FriendsAllShareData;
import com.miratix.sport.bean.friends.FriendsRecommendData;
import com.miratix.sport.bean.friends.FriendsRecommendDynamic;
import com.miratix.sport.bean.friends.FriendsRecommendMultipleItem;
import com.miratix.sport.bean.friends.FriendsRecommendTopicTitle;
import com.miratix.sport.dialog.friends.DeleteDialog;
import com.miratix.sport.dialog.friends.DynamicDialog;
import com.miratix.sport.dialog.friends.OtherReportByFragmentDialog;
import com.miratix.sport.dialog.friends.ReportByFragmentDialog;
import com.miratix.sport.friends.presenter.FriendsRecommendPresenter;
import com.miratix.sport.friends.presenter.FriendsRecommendPresenter;
import com.miratix.sport.friends.view.FriendsRecommendView;
import com.miratix.sport.player.MyJZVideoPlayer;
import com.miratix.sport.ui.home.DailyQuestionActivity;
import com.miratix.sport.ui.home.HactivityDetailsActivity;
import com.miratix.sport.ui.home.RankingListActivity;
import com.miratix.sport.ui.home.TopicActivity;
import com.miratix.sport.ui.running.RunRankingListActivity;
import com.miratix.sport.ui.venue.CourseDetailsActivity;
import com.miratix.sport.ui.venue.VactivityDetailsActivity;
import com.miratix.sport.ui.venue.VenueDetailsActivity;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.List;

public class FriendsRecommendFragment extends LazyFragment implements FriendsRecommendView, DynamicDialog.DynamicListener,
    DeleteDialog.DeleteListener, ReportByFragmentDialog.ReportByFragmentListener, OtherReportByFragmentDialog.OtherReportByFragmentListener {
  @BindView(R.id.content_view)
  View mContentView;
  @BindView(R.id.loading_layout)
  LoadingLayout mLoadingLayout;
  @BindView(R.id.refresh_layout)
  RefreshLayout refreshLayout;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  /**
   * Created in initEvents. lazyLoad, refresh, load-more and every action use it.
   */
  private FriendsRecommendPresenter presenter;
  private FriendsRecommendAdapter adapter;

  /**
   * Index into adapter.getData() (taken with indexOf), not a RecyclerView position. Result callbacks
   * read it after the request returns, so it must still point at the same item then.
   */
  private int clickedPosition;
  /**
   * These dialogs are created on first use and then reused. This fragment receives their choices
   * as the listener interfaces it implements.
   */
  private DynamicDialog dynamicDialog;
  private DeleteDialog deleteDialog;
  private ReportByFragmentDialog reportDialog;
  private OtherReportByFragmentDialog otherReportDialog;
  /**
   * Set by onFavorite and read when a report reason is chosen or typed, so the report goes to the
   * user picked earlier.
   */
  private String reportTargetId;
  /**
   * Cleared just before an action request goes out and set again by most result callbacks. While
   * it is false, refresh, comment, follow, more and like taps do nothing.
   */
  private boolean canOperate = true;

  public static FriendsRecommendFragment newInstance() {
    return new FriendsRecommendFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_friends_recommend;
  }

  @Override
  protected void initEvents() {
    presenter = new FriendsRecommendPresenter(this);
  }

  @Override
  protected void onVisible() {
  }

  @Override
  protected void onInvisible() {
    // Jzvd.releaseAllVideos() is also called on stop, before a pull-to-refresh, and from releaseVideo().
    Jzvd.releaseAllVideos();
  }

  @Override
  protected void lazyLoad() {
    // The initial load. The error view's retry click and pull-to-refresh also call
    // setNoticeVisible, with false and true respectively.
    presenter.setNoticeVisible(false);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    initRefreshLayout();
    setupRecyclerView();
    // A tap on the error view repeats the same initial load that lazyLoad starts.
    mLoadingLayout.setOnErrorViewClickListener(() -> presenter.setNoticeVisible(false));
  }

  private void initRefreshLayout() {
    refreshLayout.setOnRefreshListener(refreshLayout -> {
      // A refresh during a pending action would swap out the list that clickedPosition indexes, so
      // the refresh indicator is only closed.
      if (!canOperate) {
        refreshLayout.finishRefresh();
        return;
      }
      Jzvd.releaseAllVideos();
      presenter.setNoticeVisible(true);
    });
  }

  private void loadMoreDynamics() {
    // The adapter calls this when the list nears its end. The answer arrives in
    // showRecommendDynamics, or in showRecommendTag or showLoadMoreRecommend on failure.
    presenter.hideNotice();
  }

  private void setupRecyclerView() {
    adapter = new FriendsRecommendAdapter(null);
    adapter.setOnLoadMoreListener(this::loadMoreDynamics, mRecyclerView);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    // A tap on a dynamic row opens its details without the comment box. For isVideo 0, a picture
    // screen opens with headerType 1 when nothing is forwarded (empty forwardData.dynamicId). It
    // gets 2 for a forwarded picture and 3 for a forwarded video. For example, isVideo 0 with
    // forwardData.isVideo 1 gives headerType 3. isVideo 1 opens the video screen. Any other value
    // opens nothing, and topic title rows ignore row taps.
    adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter1, view, position) -> {
      FriendsRecommendMultipleItem item = (FriendsRecommendMultipleItem) adapter1.getItem(position);
      if (item != null && item instanceof FriendsRecommendDynamic) {
        FriendsRecommendDynamic recommendDynamic = (FriendsRecommendDynamic) item;
        final int isVideo = recommendDynamic.isVideo;
        if (0 == isVideo) {
          Intent intent = new Intent(context, DynamicPictureDetailsActivity.class);
          intent.putExtra("dynamicId", recommendDynamic.dynamicId);
          if (TextUtils.isEmpty(recommendDynamic.forwardData.dynamicId)) {
            intent.putExtra("headerType", 1);
          } else {
            final int forwardIsVideo = recommendDynamic.forwardData.isVideo;
            if (0 == forwardIsVideo) {
              intent.putExtra("headerType", 2);
            } else if (1 == forwardIsVideo) {
              intent.putExtra("headerType", 3);
            }
          }
          intent.putExtra("showComment", false);
          startActivity(intent);
        } else if (1 == isVideo) {
          Intent intent = new Intent(context, DynamicVideoDetailsActivity.class);
          intent.putExtra("dynamicId", recommendDynamic.dynamicId);
          intent.putExtra("showComment", false);
          startActivity(intent);
        }
      }
    });
    adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter1, view, position) -> {
      FriendsRecommendMultipleItem item = (FriendsRecommendMultipleItem) adapter1.getItem(position);
      if (item != null) {
        // Any child tap on a topic title row opens the topic list, whatever view was hit.
        if (item instanceof FriendsRecommendTopicTitle) {
          Intent intent = new Intent(context, TopicActivity.class);
          startActivity(intent);
        } else if (item instanceof FriendsRecommendDynamic) {
          FriendsRecommendDynamic recommendDynamic = (FriendsRecommendDynamic) item;
          switch (view.getId()) {
            case R.id.friends_avatar:
            case R.id.friends_name: {
              Intent intent = new Intent(context, HisHomePageActivity.class);
              intent.putExtra("userId", recommendDynamic.userId);
              startActivity(intent);
            }
            break;
            case R.id.forward_layout: {
              startForwardDetail(recommendDynamic.forwardData);
            }
            break;
            // Uses the same routing as the row tap, including the headerType choice, but with
            // showComment true, and only while no action is pending.
            case R.id.friends_reply_layout: {
              if (canOperate) {
                final int isVideo = recommendDynamic.isVideo;
                if (0 == isVideo) {
                  Intent intent = new Intent(context, DynamicPictureDetailsActivity.class);
                  intent.putExtra("dynamicId", recommendDynamic.dynamicId);
                  if (TextUtils.isEmpty(recommendDynamic.forwardData.dynamicId)) {
                    intent.putExtra("headerType", 1);
                  } else {
                    final int forwardIsVideo = recommendDynamic.forwardData.isVideo;
                    if (0 == forwardIsVideo) {
                      intent.putExtra("headerType", 2);
                    } else if (1 == forwardIsVideo) {
                      intent.putExtra("headerType", 3);
                    }
                  }
                  intent.putExtra("showComment", true);
                  startActivity(intent);
                } else if (1 == isVideo) {
                  Intent intent = new Intent(context, DynamicVideoDetailsActivity.class);
                  intent.putExtra("dynamicId", recommendDynamic.dynamicId);
                  intent.putExtra("showComment", true);
                  startActivity(intent);
                }
              }
            }
            break;
            case R.id.friends_report_layout: {
              // The forward screen receives the original dynamic's id. Forwarding a forward passes
              // forwardData.dynamicId, so a chain never grows beyond one level.
              if (TextUtils.isEmpty(recommendDynamic.forwardData.dynamicId)) {
                Intent intent = new Intent(context, ForwardActivity.class);
                intent.putExtra("dynamicId", recommendDynamic.dynamicId);
                startActivity(intent);
              } else {
                Intent intent = new Intent(context, ForwardActivity.class);
                intent.putExtra("dynamicId", recommendDynamic.forwardData.dynamicId);
                startActivity(intent);
              }
            }
            break;
            case R.id.friends_title: {
              startTopicDetails(recommendDynamic.topicId);
            }
            break;
            case R.id.forward_title: {
              startTopicDetails(recommendDynamic.forwardData.topicId);
            }
            break;
            case R.id.friends_concerned: {
              // Locks further actions and records the item before sending the follow request.
              // showRecommendError later reads clickedPosition to find the author.
              if (canOperate) {
                canOperate = false;
                clickedPosition = adapter.getData().indexOf(recommendDynamic);
                presenter.showNoticeError(recommendDynamic.userId);
              }
            }
            break;
            case R.id.friends_more: {
              // This path does not lock canOperate. The lock is only set once the user chooses
              // delete, block or report in the dialog. isMySelf 0 gives the report/block dialog,
              // and any other value gives the delete dialog.
              if (canOperate) {
                clickedPosition = adapter.getData().indexOf(recommendDynamic);
                if (recommendDynamic.isMySelf == 0) {
                  showDynamicDialog(recommendDynamic.dynamicId);
                } else {
                  showDeleteDialog(recommendDynamic.dynamicId);
                }
              }
            }
            break;
            case R.id.friends_likes_icon:
            case R.id.friends_likes_layout: {
              // The lock is set here, before the animation, so a second tap during the 350 ms
              // scale cannot start a second request.
              if (canOperate) {
                canOperate = false;
                clickedPosition = adapter.getData().indexOf(recommendDynamic);
                startLikeAnimation(recommendDynamic, view);
              }
            }
            break;
            case R.id.friends_shared_layout: {
              // Uses the dynamic's own share data unless its id is empty, and then falls back to
              // the forwarded dynamic's. shareType picks the screen. For example, 4 opens venue
              // details with "suserId" set to the id. Types without a case, such as 5, 6 and 8, do
              // nothing.
              FriendsAllShareData shareData = recommendDynamic.sharDdata;
              if (TextUtils.isEmpty(shareData.id)) {
                shareData = recommendDynamic.forwardData.sharDdata;
              }
              switch (shareData.shareType) {
                case 1: {
                  Intent intent = new Intent(context, DailyQuestionActivity.class);
                  intent.putExtra("questionId", shareData.id);
                  startActivity(intent);
                }
                break;
                case 2: {
                  Intent intent = new Intent(context, HactivityDetailsActivity.class);
                  intent.putExtra("hActivityId", shareData.id);
                  startActivity(intent);
                }
                break;
                case 3: {
                  Intent intent = new Intent(context, RankingListActivity.class);
                  startActivity(intent);
                }
                break;
                case 4: {
                  Intent intent = new Intent(context, VenueDetailsActivity.class);
                  intent.putExtra("suserId", shareData.id);
                  startActivity(intent);
                }
                break;
                case 7: {
                  Intent intent = new Intent(context, RunRankingListActivity.class);
                  intent.putExtra("activityId", shareData.id);
                  startActivity(intent);
                }
                break;
                case 9: {
                  Intent intent = new Intent(context, CourseDetailsActivity.class);
                  intent.putExtra("courseId", shareData.id);
                  startActivity(intent);
                }
                break;
                case 10: {
                  Intent intent = new Intent(context, VactivityDetailsActivity.class);
                  intent.putExtra("sActivityId", shareData.id);
                  startActivity(intent);
                }
                break;
                default:
                  break;
              }
            }
            break;
            case R.id.forward_name: {
              // home page of the forwarded dynamic's author
              Intent intent = new Intent(context, HisHomePageActivity.class);
              intent.putExtra("userId", recommendDynamic.forwardData.userId);
              startActivity(intent);
            }
            break;
            default:
              break;
          }
        }
      }
    });
    // Taps on topics inside the adapter's own topic views go straight to that topic's details.
    adapter.setClickListener(topic -> startTopicDetails(topic.topicId));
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

      // Called when a row leaves the window. When the row's player holds the URL that the current
      // Jzvd player is playing, all videos are released, except when that player's screen value is
      // 1.
      @Override
      public void onChildViewDetachedFromWindow(View view) {
        MyJZVideoPlayer jzvdStdMp4 = view.findViewById(R.id.videoplayer);
        if (jzvdStdMp4 != null && Jzvd.CURRENT_JZVD != null &&
            (jzvdStdMp4.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()))) {
          Jzvd jzvd = Jzvd.CURRENT_JZVD;
          if (jzvd != null && jzvd.screen != 1) {
            Jzvd.releaseAllVideos();
          }
        }
      }
    });
  }

  /**
   * Public so the owning screen can stop playback from outside, for example when it switches tabs.
   */
  public void releaseVideo() {
    Jzvd.releaseAllVideos();
  }

  private void startLikeAnimation(final FriendsRecommendDynamic recommendDynamic, View view) {
    // An already liked dynamic sends the request with true at once and skips the animation.
    // Otherwise the view grows from 1.0x to 1.5x about its centre over 350 ms, and only then is
    // the request sent with false. showRecommendState uses a matching boolean: false marks the
    // item liked and true unlikes it.
    if (recommendDynamic.isLike == 1) {
      presenter.setNoticeEnabled(recommendDynamic.dynamicId, true);
    } else {
      ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
          Animation.RELATIVE_TO_SELF, 0.5f);
      scaleAnimation.setDuration(350);

      scaleAnimation.setInterpolator(new LinearInterpolator());

      scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
          presenter.setNoticeEnabled(recommendDynamic.dynamicId, false);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
      });
      view.startAnimation(scaleAnimation);
    }
  }

  /**
   * A forwarded dynamic opened from its own block is shown as plain. Picture details always get
   * headerType 1, since forwardData has no nested forward that is checked here.
   */
  private void startForwardDetail(final FriendsAllForwardData data) {
    final int isVideo = data.isVideo;
    if (0 == isVideo) {
      Intent intent = new Intent(context, DynamicPictureDetailsActivity.class);
      intent.putExtra("dynamicId", data.dynamicId);
      intent.putExtra("headerType", 1);
      intent.putExtra("showComment", false);
      startActivity(intent);
    } else if (1 == isVideo) {
      Intent intent = new Intent(context, DynamicVideoDetailsActivity.class);
      intent.putExtra("dynamicId", data.dynamicId);
      intent.putExtra("showComment", false);
      startActivity(intent);
    }
  }

  private void startTopicDetails(final String topicId) {
    Intent intent = new Intent(context, TopicDetailsActivity.class);
    intent.putExtra("topicId", topicId);
    startActivity(intent);
  }

  private void showDeleteDialog(String itemId) {
    if (deleteDialog == null) {
      deleteDialog = DeleteDialog.newInstance();
    }
    // The reused dialog gets the id of the dynamic tapped this time before each show.
    deleteDialog.setItemId(itemId);
    deleteDialog.show(getChildFragmentManager(), "delete");
  }

  @Override
  public void showRecommendToast(String errorMsg) {
    canOperate = true;
    ToastUtil.showToast(context, errorMsg);
    // Removes the item at the recorded data index. This assumes that no refresh or load-more has
    // shifted the list since the tap.
    adapter.remove(clickedPosition);
  }

  @Override
  public void showHactivityTitle(String errorMsg) {
    canOperate = true;
    ToastUtil.showToast(context, errorMsg);
  }

  @Override
  public void showRecommendError(String errorMsg) {
    canOperate = true;
    ToastUtil.showToast(context, errorMsg);
    // Marks every dynamic whose userId equals the tapped item's author as followed, since the same
    // author can appear in several rows.
    final FriendsRecommendDynamic recommendDynamic = (FriendsRecommendDynamic) adapter.getData().get(clickedPosition);
    List<FriendsRecommendMultipleItem> list = adapter.getData();
    for (int pos = 0; pos < list.size(); pos++) {
      FriendsRecommendMultipleItem item = list.get(pos);
      if (item instanceof FriendsRecommendDynamic) {
        FriendsRecommendDynamic dynamic = (FriendsRecommendDynamic) item;
        if (dynamic.userId.equals(recommendDynamic.userId)) {
          dynamic.isFollow = 1;
        }
      }
    }
    // Only the rows currently visible are notified. Rows off screen are bound again from the
    // updated data when they scroll in.
    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
    int firstPos = layoutManager.findFirstVisibleItemPosition();
    int lastPos = layoutManager.findLastVisibleItemPosition();
    while (firstPos <= lastPos) {
      // Payload 1 marks a follow-state change; likes use 2.
      adapter.notifyItemChanged(firstPos, 1); // change the content of the item
      firstPos++;
    }
  }

  @Override
  public void showRecommendFailure(String errorMsg) {
    canOperate = true;
    ToastUtil.showToast(context, errorMsg);
  }

  @Override
  public void showRecommendAlert(String message) {
    canOperate = true;
    ToastUtil.showToast(context, message);
    adapter.remove(clickedPosition);
  }

  @Override
  public void showRecommendFooter() {
    canOperate = true;
    // Shows the shared token-expired string. showRecommendRefresh, hideRecommendEmpty,
    // hideRecommendRetry and showNoRecommendMore do the same and also release the lock.
    ToastUtil.showToastResId(context, R.string.common_token_expired);
  }

  @Override
  public void showRecommendWarning(String errorMsg) {
    canOperate = true;
    ToastUtil.showToast(context, errorMsg);
  }

  @Override
  public void showRecommendRefresh() {
    canOperate = true;
    ToastUtil.showToastResId(context, R.string.common_token_expired);
  }

  @Override
  public void showRecommendTip(String errorMsg) {
    canOperate = true;
    ToastUtil.showToast(context, errorMsg);
  }

  @Override
  public void onFavorite(String userId) {
    // The report dialog only returns a reason, so the target user has to be remembered here until
    // onReportSelected or onReportSubmit runs.
    reportTargetId = userId;
    showReportDialog();
  }

  @Override
  public void hideRecommendEmpty() {
    canOperate = true;
    ToastUtil.showToastResId(context, R.string.common_token_expired);
  }

  @Override
  public void onReportSelected(String msg) {
    // The option with this exact text opens a second dialog for free-text input. Any other reason
    // text is sent as the report right away.
    if ("其他原因".equals(msg)) {
      otherReportDialog = OtherReportByFragmentDialog.newInstance();
      otherReportDialog.show(getChildFragmentManager(), "otherReport");
    } else {
      canOperate = false;
      presenter.showNoticeTitle(reportTargetId, msg);
    }
  }

  @Override
  public void hideRecommendRetry() {
    canOperate = true;
    ToastUtil.showToastResId(context, R.string.common_token_expired);
  }

  @Override
  public void onReportSubmit(String msg) {
    // Empty input shows a prompt and leaves the dialog open. otherReportDialog was created in
    // onReportSelected, which has to run before this.
    if (TextUtils.isEmpty(msg)) {
      ToastUtil.showToast(context, "请输入举报内容");
    } else {
      canOperate = false;
      presenter.showNoticeTitle(reportTargetId, msg);
      otherReportDialog.dismiss();
    }
  }

  private void showReportDialog() {
    if (reportDialog == null) {
      reportDialog = ReportByFragmentDialog.newInstance();
    }
    reportDialog.show(getChildFragmentManager(), "report");
  }

  @Override
  public void onDelete(String dynamicId) {
    // Delete and block both lock actions first, and their results come back through the callbacks
    // that release canOperate.
    canOperate = false;
    presenter.showNoticeText(dynamicId);
  }

  @Override
  public void onBlock(String dynamicId) {
    canOperate = false;
    presenter.showNoticeDate(dynamicId);
  }

  @Override
  public void showRecommendNotice(String errorMsg) {
    canOperate = true;
    ToastUtil.showToast(context, errorMsg);
    // The dynamic is removed at clickedPosition, which showDynamicDialog or showDeleteDialog
    // recorded when the more menu opened.
    adapter.remove(clickedPosition);
  }

  private void showDynamicDialog(String dynamicId) {
    if (dynamicDialog == null) {
      dynamicDialog = DynamicDialog.newInstance();
    }
    dynamicDialog.setItemId(dynamicId);
    dynamicDialog.show(getChildFragmentManager(), "dynamic");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // After the view is gone, the presenter gets its cancel call, so that no pending request is
    // left aimed at this fragment.
    presenter.cancel();
  }

  @Override
  public void onStop() {
    super.onStop();
    // Stop runs the same Jzvd.releaseAllVideos() call as onInvisible, so it happens even if the fragment never
    // reports being hidden.
    Jzvd.releaseAllVideos();
  }

  @Override
  public void showNoRecommendMore() {
    canOperate = true;
    ToastUtil.showToastResId(context, R.string.common_token_expired);
  }

  @Override
  public void showRecommendSubtitle(final String message) {
    canOperate = true;
    ToastUtil.showToast(context, message);
  }

  /**
   * Load-more failure: the adapter shows its retry footer. This callback does not touch
   * canOperate.
   */
  @Override
  public void showRecommendTag(String message) {
    ToastUtil.showToast(context, message);
    adapter.loadMoreFail();
  }

  @Override
  public void onReport(String errorMsg) {
    // This sends the received string through the same showNoticeDate call that onBlock uses.
    canOperate = false;
    presenter.showNoticeDate(errorMsg);
  }

  @Override
  public void showLoadMoreRecommend() {
    adapter.loadMoreFail();
  }

  @Override
  public void hideLoadMoreRecommend() {
    canOperate = true;
  }

  @Override
  public void showRecommendData(FriendsRecommendData data, boolean isVisible) {
    // Replaces the whole list. When isVisible is true, more pages may follow. When false,
    // loadMoreEnd(true) ends paging with the end footer hidden.
    adapter.setNewData(data.multipleItemList);
    if (isVisible) {
      adapter.loadMoreComplete();
    } else {
      adapter.loadMoreEnd(true);
    }
  }

  @Override
  public void setRecommendEnabled(boolean isRefresh) {
    // After a refresh the indicator is closed. After the first load the loading layout switches to
    // the content.
    if (isRefresh) {
      refreshLayout.finishRefresh();
    } else {
      mLoadingLayout.showContent();
      mContentView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showRecommendLoading() {
  }

  @Override
  public void hideRecommendFooter() {
  }

  @Override
  public void showRecommendBanner() {
  }

  @Override
  public void hideRecommendBanner() {
  }

  @Override
  public void showRecommendRetry() {
  }

  @Override
  public void hideRecommendRefresh() {
  }

  @Override
  public void showRecommendEmpty() {
    canOperate = true;
  }

  @Override
  public void setRecommendRefreshing(boolean refreshing) {
    if (refreshing) {
      refreshLayout.finishRefresh();
    } else {
      // On first-load failure the error view is shown, and tapping it retries through the listener
      // set in initData.
      mLoadingLayout.showError();
    }
  }

  @Override
  public void showRecommendDynamics(List<FriendsRecommendDynamic> dynamics, boolean hasMore) {
    // An empty page adds nothing. loadMoreEnd(false) then keeps the end-of-list footer visible.
    if (dynamics.size() > 0) {
      adapter.addData(dynamics);
    }
    if (hasMore) {
      adapter.loadMoreComplete();
    } else {
      adapter.loadMoreEnd(false);
    }
  }

  @Override
  public void showRecommendHint(String errorMsg) {
    canOperate = true;
    ToastUtil.showToast(context, errorMsg);
  }

  @Override
  public void showRecommendState(String errorMsg, boolean isLike) {
    canOperate = true;
    // Updates the like state in place instead of reloading. Adding the header count turns the data
    // index into an adapter position. For example, clickedPosition 3 with one header notifies
    // position 4, with payload 2 for likes.
    final FriendsRecommendDynamic recommendDynamic = (FriendsRecommendDynamic) adapter.getData().get(clickedPosition);
    if (!isLike) {
      recommendDynamic.isLike = 1;
      ++recommendDynamic.likeCount;
      adapter.notifyItemChanged(clickedPosition + adapter.getHeaderLayoutCount(), 2);
    } else {
      recommendDynamic.isLike = 0;
      --recommendDynamic.likeCount;
      adapter.notifyItemChanged(clickedPosition  + adapter.getHeaderLayoutCount(), 2);
    }
  }

  @Override
  public void showRecommendMessage(String errorMsg) {
    canOperate = true;
    ToastUtil.showToast(context, errorMsg);
  }

  @Override
  public void showRecommendChange(String errorMsg, boolean isRefresh) {
    // Shown for a failed refresh or first load. This callback does not touch canOperate.
    ToastUtil.showToast(context, errorMsg);
    if (isRefresh) {
      refreshLayout.finishRefresh();
    } else {
      mLoadingLayout.showError();
    }
  }
}
