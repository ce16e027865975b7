/*
 * Drives the detail screen of one dynamic. A full load chains five requests (share data, details,
 * recommended dynamics, hot comments, first page of comments) and builds one list for the view.
 * Paging fetches later comment pages, and each other method sends one action, such as share,
 * collect, like, report, comment or reply. Every request is subscribed on the io scheduler and
 * observed on the Android main thread. Each registers its Disposable with the base presenter and
 * reaches the view through a weak reference checked in each callback. showManageNote sets
 * pageIndex, which showManageLabel reads and advances, so paging continues after the full load.
 */
package com.miratix.sport.friends.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.bean.friends.DynamicDetailsAllTitle;
import com.miratix.sport.bean.friends.DynamicDetailsComment;
import com.miratix.sport.bean.friends.DynamicDetailsCommentList;
import com.miratix.sport.bean.friends.DynamicDetailsData;
import com.miratix.sport.bean.friends.DynamicDetailsHotTitle;
import com.miratix.sport.bean.friends.DynamicDetailsNoComment;
import com.miratix.sport.bean.friends.DynamicDetailsRecommendTitle;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.contract.friends.ClubManageView;
import com.miratix.sport.friends.view.DynamicDetailView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

//动态详情的实现类
public class DynamicDetailsPresenterImpl extends BasePresenter implements ClubManageView {
    //使用弱引用
    private WeakReference<DynamicDetailView> viewRef;
    //评论页面 页数
    private int pageIndex = 1;
    //数据
    private DynamicDetailsData data;
    //全部评论
    private DynamicDetailsAllTitle allTitle;
    //无评论
    private DynamicDetailsNoComment noComment;

    /**
     * The data object is created once here and reused. showManageNote overwrites its fields on
     * every call, and sets pageIndex to 2 once the first comment page arrives.
     */
    public DynamicDetailsPresenterImpl(DynamicDetailView view) {
        // Held weakly so that pending requests do not keep the view reachable. Each callback
        // re-reads it and skips the view call once it returns null.
        viewRef = new WeakReference<>(view);
        // Lives as long as the presenter. A full load reassigns shareData and details and replaces
        // multipleItemList. A load that fails midway leaves in place the fields written before the
        // failure.
        data = new DynamicDetailsData();
    }

    @Override
    public void showManageNote(String dynamicId) {
        // Starts the chain. Each flatMap checks a response, stores its result in data and returns
        // the next request for the same dynamicId. So the requests run one after another, and a
        // failure at any step skips all later steps.
        ApiClient.getInstance().getApiService().getShareData(dynamicId, 5)
                //返回ShareData
                .flatMap(shareBean -> {
                    if (shareBean.status.equals("error")) {
                        // Throwing inside a flatMap function ends the stream: RxJava passes the
                        // exception to onError, where, being an ApiException, its message goes to
                        // showFollowResult.
                        throw new ApiException(shareBean.message);
                    }
                    // observeOn sits after these steps, so only the Observer callbacks below are
                    // moved to the main thread. These lambdas, which write data, run on the thread
                    // the requests deliver on, started on io by subscribeOn.
                    data.shareData = shareBean.result;
                    return ApiClient.getInstance().getApiService().getDynamicDetail(dynamicId);
                }).flatMap(detailsBean -> {
            // Same check as above; any status other than error counts as success.
            if (detailsBean.status.equals("error")) {
                throw new ApiException(detailsBean.message);
            }
            data.details = detailsBean.result;
            return ApiClient.getInstance().getApiService().getMoreHisDynamics(dynamicId);
        }).flatMap(recommendBean -> {
            if (recommendBean.status.equals("error")) {
                throw new ApiException(recommendBean.message);
            }
            // Created here rather than in the constructor, so a second full load starts from an
            // empty list instead of appending to the previous one. Everything added from here on,
            // including in onNext, goes into this list.
            data.multipleItemList = new ArrayList<>();
            // The recommend header is added only when at least one recommended item came back, so
            // an empty result leaves neither header nor items.
            if (recommendBean.result.size() > 0) {
                data.multipleItemList.add(new DynamicDetailsRecommendTitle());
                data.multipleItemList.addAll(recommendBean.result);
            }
            // The hot comments are fetched once with 0, page 1 and 50 items. The paged list below
            // uses 1, page 1 and 10, and only that one is paged further.
            return ApiClient.getInstance().getApiService().getDynamicComments(dynamicId, 0, 1, 50);
        }).flatMap(commentBean1 -> {
            if (commentBean1.status.equals("error")) {
                throw new ApiException(commentBean1.message);
            }
            // Same rule for hot comments. With 3 recommended and 0 hot items, the list is now
            // [RecommendTitle, r1, r2, r3].
            if (commentBean1.result.data.size() > 0) {
                data.multipleItemList.add(new DynamicDetailsHotTitle());
                data.multipleItemList.addAll(commentBean1.result.data);
            }
            // The response of this last request is what reaches the callback below. A full load
            // always asks for the first page.
            return ApiClient.getInstance().getApiService().getDynamicComments(dynamicId, 1, 1, 10);
        }).map(new BaseDataTransformer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DynamicDetailsCommentList>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered on subscription, before any response arrives, through the
                        // base presenter's addDisposable.
                        addDisposable(d);
                    }

                    // Receives the output of BaseDataTransformer for the last request, the first
                    // page of the paged list, and appends it after the recommend and hot blocks.
                    @Override
                    public void onNext(DynamicDetailsCommentList commentBean) {
                        // Exactly one of allTitle and noComment is set per load. The other field
                        // is cleared to null. Both are passed to the view.
                        if (commentBean.data.size() > 0) {
                            // The header carries the server's pageCount for the paged list.
                            // Continuing the example, 4 comments give [RecommendTitle, r1, r2, r3,
                            // AllTitle, c1, c2, c3, c4].
                            allTitle = new DynamicDetailsAllTitle(commentBean.pageCount);
                            noComment = null;
                            data.multipleItemList.add(allTitle);
                            data.multipleItemList.addAll(commentBean.data);
                        } else {
                            noComment = new DynamicDetailsNoComment();
                            allTitle = null;
                            data.multipleItemList.add(noComment);
                        }

                        // If the view has been collected, the list is still built, but nothing is
                        // shown and pageIndex keeps its previous value.
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            // Page 1 was just fetched, so paging resumes at 2.
                            pageIndex = 2;
                            // The has-more flag comes from the requested page size of 10. 4
                            // comments give false, exactly 10 give true, and the next page request
                            // then settles whether more exist.
                            if (commentBean.data.size() < 10) {
                                view.showDynamicDetails(data, false, allTitle, noComment);
                            } else {
                                view.showDynamicDetails(data, true, allTitle, noComment);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached for a failure at any of the five requests or during mapping.
                        // Since onNext does not run then, showDynamicDetails is not called and the
                        // partly filled data is not shown.
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            // Only an ApiException, such as those thrown by the status checks
                            // above, carries a message to the view. Any other throwable calls
                            // hideLikeLoading with nothing shown.
                            if (e instanceof ApiException) {
                                view.showFollowResult(e.getMessage());
                            } else {
                                view.hideLikeLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // RxJava calls onComplete only when the stream ends without error, never
                        // after onError, so on success showEmptyComments runs after onNext.
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            view.showEmptyComments();
                        }
                    }
                });
    }

    /**
     * Loads the next page of comments with pageIndex, which the full load sets back. After a full
     * load pageIndex is 2, so this asks for page 2, then 3, and so on. Only the new items are
     * passed to the view, not the whole list.
     */
    @Override
    public void showManageLabel(String dynamicId) {
        // Uses the same 1 and 10 as the last request of the full load, so pages continue that list
        // and not the hot one. Called before any full load, it asks for page 1, the field's
        // initial value.
        ApiClient.getInstance().getApiService().getDynamicComments(dynamicId, 1, pageIndex, 10)
                .map(new BaseDataTransformer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DynamicDetailsCommentList>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(DynamicDetailsCommentList commentBean) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            // pageIndex moves on only after a successful page with the view
                            // present. After an error it stays, so a retry asks again for the same
                            // page: if page 2 fails, the next call requests page 2 again.
                            pageIndex++;
                            // Same 10-item rule as the full load: a page of 6 tells the view that
                            // no more pages follow.
                            if (commentBean.data.size() < 10) {
                                // data.multipleItemList is not extended here, so it holds just
                                // what the last full load built.
                                view.showCommentList(commentBean.data, false);
                            } else {
                                view.showCommentList(commentBean.data, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                // An ApiException shows its message; any other throwable goes to
                                // hideCommentCount without a message.
                                view.showCommentError(e.getMessage());
                            } else {
                                view.hideCommentCount();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            // Runs only after the stream ends without error, so after a failed
                            // page the view gets onError's call alone.
                            view.hideDeleteLoading();
                        }
                    }
                });
    }

    @Override
    public void showManageStatus(String dynamicId) {
        // Every method from here on follows one pattern. It sends a single request, maps it to a
        // String with StringTransformer or to a bean with BaseDataTransformer, subscribes on io
        // and observes on the main thread. It registers the Disposable and passes the result, the
        // ApiException message or another error to the view. None of them touch data or pageIndex.
        ApiClient.getInstance().getApiService().shareDynamic(dynamicId)
                .map(new StringTransformer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String shareBean) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            // The String from StringTransformer is passed on as is; the presenter
                            // neither parses nor keeps it.
                            view.showShareResult(shareBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showCommentHint(e.getMessage());
                            } else {
                                view.hidePraiseLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            // Runs after onNext when the share request ends without error; after a
                            // failure only onError's call reaches the view.
                            view.hideEmptyState();
                        }
                    }
                });
    }

    @Override
    public void showManageError(String dynamicId) {
        // Fetches the comment count for the dynamic. This request stands alone: it does not wait
        // for or change the loaded list.
        ApiClient.getInstance().getApiService().getCommentCount(dynamicId)
                .map(new StringTransformer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String result) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            // The count reaches the view as the String from StringTransformer and
                            // is not converted to a number here.
                            view.showCommentCount(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showPraiseError(e.getMessage());
                            } else {
                                view.hideBottomLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            view.hideNoMore();
                        }
                    }
                });
    }

    @Override
    public void showManageDetail(String dynamicId,String commentId,String content) {
        // dynamicId, commentId and content are sent as given, with no check for null or empty
        // content before the request.
        ApiClient.getInstance().getApiService().replyToComment(dynamicId, commentId, content)
                .map(new BaseDataTransformer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DynamicDetailsComment.Reply>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(DynamicDetailsComment.Reply replyBean) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            // The reply object built by BaseDataTransformer goes only to the view;
                            // data.multipleItemList is not updated with it.
                            view.showReplyItem(replyBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showToast(e.getMessage());
                            } else {
                                view.hideCommentLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            view.showFollowLoading();
                        }
                    }
                });
    }

    @Override
    public void showManageDialog(String dynamicId, String commentId) {
        // Unlike showManageDetail, no content argument is sent; only the two ids go to
        // commentOnDynamic.
        ApiClient.getInstance().getApiService().commentOnDynamic(dynamicId, commentId)
                .map(new BaseDataTransformer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DynamicDetailsComment>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(DynamicDetailsComment dynamicDetailsCommentBean) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            // The new comment reaches the view only; the presenter's list and
                            // pageIndex are unchanged.
                            view.showCommentItem(dynamicDetailsCommentBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showLikeResult(e.getMessage());
                            } else {
                                view.hideRefreshing();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            view.hideMoreComments();
                        }
                    }
                });
    }

    @Override
    public void showManageResult(String dynamicId, String commentId) {
        // One of three reportDynamic calls. This one and showManageAction send dynamicId and
        // commentId and differ only in the last argument, 1 here and 0 there. showManageHint sends
        // dynamicId alone.
        ApiClient.getInstance().getApiService().reportDynamic(dynamicId, commentId,1)
                .map(new StringTransformer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String result) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            view.setCommentHint(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showDeleteResult(e.getMessage());
                            } else {
                                view.hideCommentRefresh();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            view.showMoreComments();
                        }
                    }
                });
    }

    @Override
    public void showManageTitle(String dynamicId) {
        // Sends only the dynamic id, and no local state changes. So repeated calls each send a new
        // request, and each result reaches showCollectResult.
        ApiClient.getInstance().getApiService().collectDynamic(dynamicId)
                .map(new StringTransformer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String shareBean) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            view.showCollectResult(shareBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showInviteError(e.getMessage());
                            } else {
                                view.showReloadButton();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            view.hideReloadButton();
                        }
                    }
                });
    }

    @Override
    public void showManageHint(String dynamicId) {
        // The single-argument reportDynamic overload, carrying no comment id; see showManageResult
        // for the two three-argument calls.
        ApiClient.getInstance().getApiService().reportDynamic(dynamicId)
                .map(new StringTransformer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String shareBean) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            view.showReportResult(shareBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                // A report rejected with an ApiException shows its message through
                                // showNotice; other failures reach showBottomLoading without a
                                // message.
                                view.showNotice(e.getMessage());
                            } else {
                                view.showBottomLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            view.showNoMore();
                        }
                    }
                });
    }

    @Override
    public void setManageVisible(String dynamicId, boolean visible) {
        // The visible flag is not sent with this request. The observer captures it and hands it
        // back with the response to showLikeState, so the view gets the value the caller passed
        // when the request began.
        ApiClient.getInstance().getApiService().likeReply(dynamicId)
                .map(new StringTransformer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String shareBean) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            view.showLikeState(shareBean, visible);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showVideoError(e.getMessage());
                            } else {
                                view.showCommentInput();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            view.showCommentLoading();
                        }
                    }
                });
    }

    @Override
    public void showManageAction(String dynamicId,String commentId) {
        // Same request as showManageResult except that the last argument is 0 instead of 1; its
        // result goes to showRefreshError.
        ApiClient.getInstance().getApiService().reportDynamic(dynamicId,commentId,0)
                .map(new StringTransformer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String result) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            view.showRefreshError(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showFollowError(e.getMessage());
                            } else {
                                view.showRefreshing();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            view.hideFollowLoading();
                        }
                    }
                });
    }

    @Override
    public void setManageEnabled(String dynamicId, boolean enabled) {
        // As in setManageVisible, enabled is not sent with likeDynamic. It is captured and passed
        // back to showDynamicState together with the response String.
        ApiClient.getInstance().getApiService().likeDynamic(dynamicId)
                .map(new StringTransformer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String shareBean) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            view.showDynamicState(shareBean, enabled);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showDynamicError(e.getMessage());
                            } else {
                                view.showEmptyState();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailView view = viewRef.get();
                        if (view != null) {
                            // As everywhere in this class, onComplete runs only after an
                            // error-free end of the stream and never after onError.
                            view.showPraiseLoading();
                        }
                    }
                });
    }
}
