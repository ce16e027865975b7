/*
 * Drives a topic detail screen through a weakly held TopicDetailsView. The first load gathers
 * share data, topic details, hot dynamics and the first page of new dynamics into one
 * TopicDetailsData. Further pages of new dynamics follow, alongside one-shot actions for
 * collecting, liking, deleting, reporting and unliking. showAlbumTitle resets the page field and
 * sets it to 2 once page 1 is shown, and showAlbumCover reads and advances that field for each
 * later page. Every request runs on an IO thread and calls back on the main thread, and each
 * action maps its response with StringTransformer to a string for its own view method.
 */
package com.miratix.sport.friends.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.friends.TopicDetailsData;
import com.miratix.sport.bean.friends.TopicDynamic;
import com.miratix.sport.bean.friends.TopicDynamicHotTitle;
import com.miratix.sport.bean.friends.TopicDynamicNewTitle;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.contract.friends.ClubAlbumView;
import com.miratix.sport.friends.view.TopicDetailsView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TopicDetailPresenter extends BasePresenter implements ClubAlbumView {

    /**
     * Read afresh in each callback, which skips the view once it has been collected.
     */
    private WeakReference<TopicDetailsView> viewRef;
    /**
     * Next page of new dynamics for showAlbumCover. showAlbumTitle resets it to 1 and, once page 1
     * is shown, sets it to 2; each later page adds one. It advances only when the view is still
     * present, so a page whose result was dropped is requested again on the next call.
     */
    private int page = 1;

    public TopicDetailPresenter(TopicDetailsView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Loads the whole screen for releaseId as a chain of four requests, each started only after
     * the previous response has been checked. The first status "error" met in any step is thrown
     * as an ApiException and skips the remaining steps. The view therefore gets either a complete
     * TopicDetailsData or an error, never a partly filled one.
     */
    @Override
    public void showAlbumTitle(String releaseId) {
        // Reset at once, so if this load fails page stays 1 and the next page load starts from the
        // beginning.
        page = 1;
        // Each load fills its own TopicDetailsData and hands that one to the view.
        final TopicDetailsData details = new TopicDetailsData();
        // share data, then topic details, then hot dynamics, then the first page of new dynamics
        ApiClient.getInstance().getApiService().getShareData(releaseId, 8)
                .flatMap(shareDataBaseBean2 -> {
                    // Same check in each hand-checked step: an "error" status ends the chain here
                    // and its message reaches onError as an ApiException.
                    if (shareDataBaseBean2.status.equals("error")) {
                        throw new ApiException(shareDataBaseBean2.message);
                    }
                    // The lambdas only fill details; the view first sees it in onNext, after all
                    // four responses have arrived.
                    details.shareData = shareDataBaseBean2.result;
                    return ApiClient.getInstance().getApiService().getTopicDetail(releaseId);
                })
                .flatMap(topicDetailsBaseBean2 -> {
                    if (topicDetailsBaseBean2.status.equals("error")) {
                        throw new ApiException(topicDetailsBaseBean2.message);
                    }
                    details.topicDetails = topicDetailsBaseBean2.result;
                    // Hot dynamics: 0 as the first argument, page 1, and 50 in the position where
                    // showAlbumCover passes its page size of 10, with no later paging.
                    return ApiClient.getInstance().getApiService().getTopicDynamicList(0, releaseId, 1, 50);
                })
                .flatMap(baseDataBaseBean2 -> {
                    if (baseDataBaseBean2.status.equals("error")) {
                        throw new ApiException(baseDataBaseBean2.message);
                    }
                    // The list is created here so that it exists before onNext appends to it. An
                    // empty hot list adds no header.
                    details.multipleItemList = new ArrayList<>();
                    if (baseDataBaseBean2.result.data.size() > 0) {
                        details.multipleItemList.add(new TopicDynamicHotTitle());
                        details.multipleItemList.addAll(baseDataBaseBean2.result.data);
                    }
                    // First page of new dynamics: the same request showAlbumCover sends for later
                    // pages, with 1 as the first argument, page 1 and size 10.
                    return ApiClient.getInstance().getApiService().getTopicDynamicList(1, releaseId, 1, 10);
                })
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<TopicDynamic>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseData<TopicDynamic> topicDynamicBaseData) {
                        // The new-dynamics header is likewise added only when the page has items.
                        // Example: 3 hot and 0 new items give the hot header plus 3 items, while 0
                        // and 0 give an empty list.
                        if (topicDynamicBaseData.data.size() > 0) {
                            details.multipleItemList.add(new TopicDynamicNewTitle());
                            details.multipleItemList.addAll(topicDynamicBaseData.data);
                        }

                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            // Page 1 has been shown, so the next showAlbumCover call asks for page
                            // 2.
                            page = 2;
                            // A short page means nothing more to load. For example, 7 items pass
                            // false and exactly 10 pass true, even if the following page then
                            // turns out to be empty.
                            if (topicDynamicBaseData.data.size() < 10) {
                                view.showTopicDetails(details, false);
                            } else {
                                view.showTopicDetails(details, true);
                            }
                        }
                    }

                    // ApiException messages go to showTopicHint, including those thrown for an
                    // "error" status in any of the four steps. Other failures show the empty
                    // state.
                    @Override
                    public void onError(Throwable e) {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showTopicHint(e.getMessage());
                            } else {
                                view.showTopicEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            view.hideTopicRetry();
                        }
                    }

                });
    }

    /**
     * Loads the next page of new dynamics for the current page value. The view receives only the
     * new items, with a flag saying whether more may follow. Called before showAlbumTitle, it
     * requests page 1.
     */
    @Override
    public void showAlbumCover(String releaseId) {
        ApiClient.getInstance().getApiService()
                .getTopicDynamicList(1, releaseId, page, 10)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<TopicDynamic>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseData<TopicDynamic> messageListBaseData) {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            // Example: after the first load page is 2, so this call fetches page 2
                            // and moves page to 3 for the next one.
                            page++;
                            // Same rule as the first load: fewer than 10 items means no further
                            // page.
                            if (messageListBaseData.data.size() < 10) {
                                view.showTopicDynamics(messageListBaseData.data, false);
                            } else {
                                view.showTopicDynamics(messageListBaseData.data, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showTopicFailure(e.getMessage());
                            } else {
                                view.showTopicLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            view.showTopicFooter();
                        }
                    }

                });
    }

    /**
     * Sends title to collectTopic. The server's string goes to showTopicAlert, an ApiException
     * message to showTopicError and any other failure to hideTopicLoading. hideTopicEmpty follows
     * on a normal finish.
     */
    @Override
    public void showAlbumEmpty(String title) {
        ApiClient.getInstance().getApiService().collectTopic(title)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String str) {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            view.showTopicAlert(str);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showTopicError(e.getMessage());
                            } else {
                                view.hideTopicLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            view.hideTopicEmpty();
                        }
                    }

                });
    }

    /**
     * Sends title to likeDynamic. enabled is never sent to the server; it is only passed back to
     * showTopicState together with the response string.
     */
    @Override
    public void setAlbumEnabled(String title, boolean enabled) {
        ApiClient.getInstance().getApiService().likeDynamic(title)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String str) {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            view.showTopicState(str, enabled);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showTopicMessage(e.getMessage());
                            } else {
                                // Any non-ApiException failure hides the refresh state, while a
                                // normal finish shows it in onComplete.
                                view.hideTopicRefresh();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            view.showTopicRefresh();
                        }
                    }

                });
    }

    /**
     * Puts the view into its retry state before the delete request for key starts. The outcome
     * then arrives through showTopicNotice, showTopicSubtitle or showTopicNoticeFailed, followed
     * by hideTopicFollow on a normal finish.
     */
    @Override
    public void showAlbumError(String key) {
        viewRef.get().showTopicRetry();
        ApiClient.getInstance().getApiService().deleteDynamic(key)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String str) {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            view.showTopicNotice(str);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showTopicSubtitle(e.getMessage());
                            } else {
                                view.showTopicNoticeFailed();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            view.hideTopicFollow();
                        }
                    }

                });
    }

    /**
     * Sends title to collectDynamic and follows the same routing as the other actions, ending with
     * showTopicFollow when the stream finishes normally.
     */
    @Override
    public void showAlbumCount(String title) {
        ApiClient.getInstance().getApiService().collectDynamic(title)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String str) {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            view.showTopicToast(str);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showTopicTag(e.getMessage());
                            } else {
                                view.showTopicToastFailed();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            view.showTopicFollow();
                        }
                    }

                });
    }

    /**
     * Sends key and value to reportDynamic, always with 0 as the third argument. A normal finish
     * shows the like state, while a non-ApiException failure hides it.
     */
    @Override
    public void showAlbumCaption(String key, String value) {
        ApiClient.getInstance().getApiService().reportDynamic(key, value, 0)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String str) {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            view.showTopicWarning(str);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showTopicDescription(e.getMessage());
                            } else {
                                view.hideTopicLike();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            view.showTopicLike();
                        }
                    }

                });
    }

    /**
     * Sends releaseId to unlikeItem. onComplete shows the banner only after onNext has shown the
     * response string, while any failure other than an ApiException hides the banner.
     */
    @Override
    public void showAlbumPhoto(String releaseId) {
        ApiClient.getInstance().getApiService().unlikeItem(releaseId)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String str) {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            view.showTopicTitle(str);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showTopicCount(e.getMessage());
                            } else {
                                view.hideTopicBanner();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        TopicDetailsView view = viewRef.get();
                        if (view != null) {
                            view.showTopicBanner();
                        }
                    }

                });
    }

}
