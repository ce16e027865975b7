/*
 * Drives a dynamic's detail screen through RxJava. Requests run on the io scheduler, results
 * arrive on the Android main thread, and they go to a view held through a weak reference.
 * showSettingNote chains five requests in sequence: share data, details, recommendations, hot
 * comments and the first page of all comments. It fills the shared dynamicData object as it goes
 * and hands the result to the view. showSettingValue pages further comments and relies on pageNum,
 * which the initial load sets to 2. Every non-empty callback rereads the weak reference and does
 * nothing once the view is gone, and each onError splits ApiException messages from a separate
 * fallback view call.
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
import com.miratix.sport.contract.friends.ClubSettingsView;
import com.miratix.sport.friends.view.DynamicDetailContentView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements ClubSettingsView by mapping each method to the ApiService endpoint called in its
 * body. The view callbacks chosen for success, completion and each error kind differ per method,
 * so changing how one method reports leaves the others untouched.
 */
public class DynamicDetailsPresenter2 extends BasePresenter implements ClubSettingsView {

    /**
     * Held weakly so a pending request does not keep the view alive. Each callback calls get() and
     * skips the view update when it returns null.
     */
    private WeakReference<DynamicDetailContentView> viewRef;
    /**
     * Created once per presenter and filled by showSettingNote. shareData and details are
     * overwritten on each load, while multipleItemList is replaced with a fresh list so a second
     * load does not append to the first.
     */
    private DynamicDetailsData dynamicData;

    /**
     * Set only when the initial load returns at least one comment. Otherwise it is cleared to
     * null.
     */
    private DynamicDetailsAllTitle allTitle;
    /**
     * Set only when the first page of all comments from the initial load is empty. After onNext of
     * a load, exactly one of noComment and allTitle is non-null, and both are passed to the view.
     */
    private DynamicDetailsNoComment noComment;
    /**
     * Next page that showSettingValue will request. The initial load fetches page 1 itself and
     * sets this to 2, and each paged response then adds one: after the load it is 2, and the first
     * paged request asks for page 2 and leaves it at 3. Both updates happen only while the view is
     * still present, so a response arriving after the view is gone leaves the counter unchanged.
     */
    private int pageNum = 1;

    /**
     * Only the view is stored, and only weakly. The ApiService is fetched from
     * ApiClient.getInstance() on every call.
     */
    public DynamicDetailsPresenter2(DynamicDetailContentView view) {
        this.viewRef = new WeakReference<>(view);
        dynamicData = new DynamicDetailsData();
    }

    /**
     * Each step starts only after the previous response arrives. A status of "error" in any
     * response throws ApiException, which skips the remaining requests and reaches onError with
     * the server message. Items are appended in a fixed order: recommendation title and items, hot
     * title and hot comments, then either the all-comments title with the first page or the
     * no-comment marker. A section with no results adds neither title nor items.
     */
    @Override
    public void showSettingNote(final String dynamicId) {
        // Loads share data, details, recommendations and hot comments in turn, then the first page of all comments
        ApiClient.getInstance().getApiService().getShareData(dynamicId, 5)
                .flatMap(bean -> {
                    // A server-side "error" status is turned into an error signal here. At this
                    // step nothing has been written to dynamicData yet.
                    if (bean.status.equals("error")) {
                        throw new ApiException(bean.message);
                    }
                    // Stored before the next request starts, so if a later step fails, dynamicData
                    // keeps this share data even though the view is never handed the object.
                    dynamicData.shareData = bean.result;
                    return ApiClient.getInstance().getApiService().getDynamicDetail(dynamicId);
                })
                .flatMap(bean -> {
                    if (bean.status.equals("error")) {
                        throw new ApiException(bean.message);
                    }
                    // Replaces details from any previous load. Like shareData, it stays set even
                    // if the recommendations or comments requests fail later.
                    dynamicData.details = bean.result;
                    return ApiClient.getInstance().getApiService().getMoreHisDynamics(dynamicId);
                })
                .flatMap(bean -> {
                    // A failure here leaves multipleItemList from any previous load untouched,
                    // because the new list is created only after this check passes.
                    if (bean.status.equals("error")) {
                        throw new ApiException(bean.message);
                    }
                    // A new list per load, created here because the hot-comment step and onNext
                    // append to it. Reusing the old list would make a repeated showSettingNote
                    // duplicate every section.
                    dynamicData.multipleItemList = new ArrayList<>();
                    // The recommendation title is added only with at least one recommended item.
                    // For example, 3 results give 4 entries and 0 results give none.
                    if (bean.result.size() > 0) {
                        dynamicData.multipleItemList.add(new DynamicDetailsRecommendTitle());
                        dynamicData.multipleItemList.addAll(bean.result);
                    }
                    // Hot comments come from the same endpoint as the paged list, but with 0
                    // instead of 1 as the second argument, page 1 and 50 as the last argument.
                    // This section is fetched once per load and never paged.
                    return ApiClient.getInstance().getApiService().getDynamicComments(dynamicId, 0, 1, 50);
                })
                .flatMap(bean -> {
                    // A failure here happens after multipleItemList was replaced, so dynamicData
                    // is left holding a list with at most the recommendation section.
                    if (bean.status.equals("error")) {
                        throw new ApiException(bean.message);
                    }
                    // Here the comments sit in result.data, whereas in the previous step result
                    // itself is the list.
                    if (bean.result.data.size() > 0) {
                        dynamicData.multipleItemList.add(new DynamicDetailsHotTitle());
                        dynamicData.multipleItemList.addAll(bean.result.data);
                    }
                    // First page of all comments, requested with page 1 directly. pageNum is not
                    // read here and is moved to 2 only in onNext. The last argument 10 matches the
                    // size check in onNext that decides whether more pages exist.
                    return ApiClient.getInstance().getApiService().getDynamicComments(dynamicId, 1, 1, 10);
                })
                .map(new BaseDataTransformer<DynamicDetailsCommentList>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DynamicDetailsCommentList>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Hands the subscription to BasePresenter's addDisposable; every
                        // subscription in this class does the same.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(DynamicDetailsCommentList commentData) {
                        // Worked example: 7 comments with pageCount 3 add an all-comments title
                        // carrying 3, followed by the 7 comments. An empty page adds only the
                        // no-comment marker. Each branch clears the other marker, so the view
                        // never receives a stale one from an earlier load.
                        if (commentData.data.size() > 0) {
                            // pageCount from the response is kept only inside the title item. The
                            // presenter itself never reads it and pages with pageNum instead.
                            allTitle = new DynamicDetailsAllTitle(commentData.pageCount);
                            noComment = null;
                            dynamicData.multipleItemList.add(allTitle);
                            dynamicData.multipleItemList.addAll(commentData.data);
                        } else {
                            noComment = new DynamicDetailsNoComment();
                            allTitle = null;
                            dynamicData.multipleItemList.add(noComment);
                        }

                        // dynamicData has already been updated above, so the items are kept even
                        // when the view is gone. Only the page counter and the display depend on
                        // the view.
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            pageNum = 2;
                            // Fewer than 10 comments means the first page is also the last, so
                            // false is passed and loading more is off. Exactly 10 passes true, and
                            // the next paged request then shows whether more exist.
                            if (commentData.data.size() < 10) {
                                view.showDynamicDetails(dynamicData, false, allTitle, noComment);
                            } else {
                                view.showDynamicDetails(dynamicData, true, allTitle, noComment);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached for a status failure in any of the chained steps and for any
                        // other throwable along the chain. Only ApiException messages are shown;
                        // anything else leads to hideLikeLoading.
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showFollowResult(e.getMessage());
                            } else {
                                view.hideLikeLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs when the stream ends without error, after onNext has handled the
                        // emitted page. showEmptyComments therefore follows a successful load
                        // whatever the comment count.
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.showEmptyComments();
                        }
                    }
                });
    }

    @Override
    public void showSettingLabel(String dynamicId) {
        // Reports a video play for the given dynamic. The subscription is registered, but the
        // result and any error are ignored, so the view is never told whether the request
        // succeeded.
        ApiClient.getInstance().getApiService().countVideoPlay(dynamicId)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String result) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void showSettingValue(final String dynamicId) {
        // pageNum is read when the request is built and advanced only in onNext. Two calls made
        // before the first response arrives therefore request the same page.
        ApiClient.getInstance().getApiService().getDynamicComments(dynamicId, 1, pageNum, 10)
                .map(new BaseDataTransformer<DynamicDetailsCommentList>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DynamicDetailsCommentList>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(DynamicDetailsCommentList commentData) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            // Advanced before the size check, so even an empty page moves the
                            // counter on. For example, pageNum 2 with 4 comments becomes 3 and
                            // reports no more pages.
                            pageNum++;
                            // Same rule as the initial load: a full page of 10 keeps loading
                            // enabled, and a shorter one ends it.
                            if (commentData.data.size() < 10) {
                                view.showCommentList(commentData.data, false);
                            } else {
                                view.showCommentList(commentData.data, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors leave pageNum unchanged, so calling again requests the same page.
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showCommentError(e.getMessage());
                            } else {
                                view.hideCommentCount();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.hideNoMore();
                        }
                    }
                });
    }

    /**
     * Un-collecting, following, deleting and collecting share one pattern. The raw result string is
     * forwarded on success, and errors are split into server messages and generic errors.
     */
    @Override
    public void showSettingStatus(String dynamicId) {
        // Sends only the dynamic id; the server's result string goes to showCancelCollectSuccess
        // as received.
        ApiClient.getInstance().getApiService().removeCollectedDynamics(dynamicId)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String result) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.showCancelCollectSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showVideoError(e.getMessage());
                            } else {
                                view.showReloadButton();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.showCommentLoading();
                        }
                    }
                });
    }

    @Override
    public void showSettingError(String dynamicId) {
        // The parameter named dynamicId is passed to followUser unchanged; this presenter does no
        // conversion to any other kind of id.
        ApiClient.getInstance().getApiService().followUser(dynamicId)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String result) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.showCommentCount(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showPraiseError(e.getMessage());
                            } else {
                                view.hidePraiseLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.hideDeleteLoading();
                        }
                    }
                });
    }

    @Override
    public void showSettingDetail(String dynamicId, String commentId, String replyContent) {
        // Posts replyContent as a reply to commentId under dynamicId. BaseDataTransformer maps the
        // response to a Reply object, which onNext hands to showReplyItem.
        ApiClient.getInstance().getApiService().replyToComment(dynamicId, commentId, replyContent)
                .map(new BaseDataTransformer<DynamicDetailsComment.Reply>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DynamicDetailsComment.Reply>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(DynamicDetailsComment.Reply data) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.showReplyItem(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailContentView view = viewRef.get();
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
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.showMoreComments();
                        }
                    }
                });
    }

    @Override
    public void showSettingDialog(final String dynamicId, String replyId) {
        // replyId is passed as the second argument of commentOnDynamic. The response is mapped to
        // a full DynamicDetailsComment rather than a Reply, unlike showSettingDetail.
        ApiClient.getInstance().getApiService().commentOnDynamic(dynamicId, replyId)
                .map(new BaseDataTransformer<DynamicDetailsComment>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DynamicDetailsComment>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(DynamicDetailsComment data) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.showCommentItem(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showLikeResult(e.getMessage());
                            } else {
                                view.showNetworkError();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.hideMoreComments();
                        }
                    }
                });
    }

    /**
     * Reports a comment: the same reportDynamic endpoint as showSettingAction, with 1 as the last
     * argument. showSettingAction passes 0 and reports the dynamic.
     */
    @Override
    public void showSettingResult(String dynamicId, String replyId) {
        ApiClient.getInstance().getApiService().reportDynamic(dynamicId, replyId, 1)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String result) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.setCommentHint(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showDeleteResult(e.getMessage());
                            } else {
                                view.showEmptyState();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.hideEmptyState();
                        }
                    }
                });
    }

    /**
     * Deletes the dynamic; the raw result string is forwarded on success.
     */
    @Override
    public void showSettingTitle(String dynamicId) {
        ApiClient.getInstance().getApiService().deleteDynamic(dynamicId)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String result) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.showTopicPlaceholder(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showLikeError(e.getMessage());
                            } else {
                                view.hideBottomLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.hideFollowLoading();
                        }
                    }
                });
    }

    /**
     * hintMsg is passed unchanged as the id argument of collectDynamic.
     */
    @Override
    public void showSettingHint(String hintMsg) {
        ApiClient.getInstance().getApiService().collectDynamic(hintMsg)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String result) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.showCollectSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showCollectResult(e.getMessage());
                            } else {
                                view.showCollectNetworkError();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.hideReloadButton();
                        }
                    }
                });
    }

    /**
     * The visible flag is never sent to the server. It is only handed back to the view alongside
     * the comment like result.
     */
    @Override
    public void setSettingVisible(String dynamicId, final boolean visible) {
        // Only dynamicId reaches likeReply. visible is captured by the anonymous observer, which
        // is why the parameter is final, and comes back with the result in onNext; on error it is
        // dropped.
        ApiClient.getInstance().getApiService().likeReply(dynamicId)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String result) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.showLikeState(result, visible);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showFollowError(e.getMessage());
                            } else {
                                view.showCommentInput();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.showFollowLoading();
                        }
                    }
                });
    }

    /**
     * id and action are passed as the first two arguments of reportDynamic, with 0 as the last
     * one; see showSettingResult for the variant with 1.
     */
    @Override
    public void showSettingAction(String id, final String action) {
        ApiClient.getInstance().getApiService().reportDynamic(id, action, 0)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String result) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.showShareResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showRefreshError(e.getMessage());
                            } else {
                                view.showBottomLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.showNoMore();
                        }
                    }
                });
    }

    /**
     * Likes the dynamic; setSettingVisible likes a comment. The callbacks differ, and enabled is
     * echoed back unchanged.
     */
    @Override
    public void setSettingEnabled(String dynamicId, final boolean enabled) {
        // enabled takes the same path as visible in setSettingVisible: it is captured by the
        // observer, passed to showDynamicState on success and dropped on error.
        ApiClient.getInstance().getApiService().likeDynamic(dynamicId)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String result) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.showDynamicState(result, enabled);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showDynamicError(e.getMessage());
                            } else {
                                view.showLikeNetworkError();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DynamicDetailContentView view = viewRef.get();
                        if (view != null) {
                            view.showPraiseLoading();
                        }
                    }
                });
    }
}
