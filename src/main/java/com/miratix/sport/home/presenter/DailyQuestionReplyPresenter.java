/*
 * Drives the screen of replies under one question comment: posting a reply, paging the reply list,
 * reporting, and liking. Each action sends one network request and passes its result or error to a
 * weakly held view. Only the paging call keeps state, the next page number; a true flag resets it
 * to 1, and each page delivered to a live view advances it. All requests run off the main thread
 * and call the view back on the main thread.
 */
package com.miratix.sport.home.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.bean.home.daily.DailyQuestionItemComment;
import com.miratix.sport.bean.home.daily.DailyQuestionReplyDetails;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.SettingCallback;
import com.miratix.sport.contract.home.DailyQuestionReplyView;

import java.lang.ref.WeakReference;

public class DailyQuestionReplyPresenter extends BasePresenter implements SettingCallback {

    /**
     * Next reply page to request. A refreshing updateSettingFlag call resets it to 1, and each
     * page delivered to a live view raises it by one.
     */
    private int page = 1;

    /**
     * Weak so that a closed screen is not kept alive. Every callback skips its view calls once the
     * reference is cleared.
     */
    private WeakReference<DailyQuestionReplyView> viewRef;

    public DailyQuestionReplyPresenter(DailyQuestionReplyView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void saveSettingWithScope(String key, String value, String scope) {
        // Besides being sent with the request, scope is handed back to the view together with the
        // reply that the server returns.
        ApiClient.getInstance().getApiService().replyToQuestionComment(key, value, scope)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DailyQuestionItemComment.Reply>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(DailyQuestionItemComment.Reply reply) {
                        DailyQuestionReplyView view = viewRef.get();
                        if (view != null) {
                            view.showReplyToComment(reply,scope);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DailyQuestionReplyView view = viewRef.get();
                        if (view != null) {
                            // An ApiException's message is shown. Any other Throwable gets the
                            // second call, which takes no message.
                            if(e instanceof ApiException){
                                view.showReplyError(e.getMessage());
                            } else {
                                view.hideReplyRetry();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DailyQuestionReplyView view = viewRef.get();
                        if (view != null) {
                            view.showReplyEmpty();
                        }
                    }
                });
    }

    @Override
    public void updateSettingFlag(String key,boolean flag) {
        // A true flag restarts from page 1. A false flag continues from the page after the last
        // one delivered.
        if(flag){
            page = 1;
        }
        // Requests 15 replies per page for the comment identified by key, using the current page
        // value.
        ApiClient.getInstance().getApiService().getQuestionReplyComments(key, page, 15)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DailyQuestionReplyDetails>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(DailyQuestionReplyDetails details) {
                        DailyQuestionReplyView view = viewRef.get();
                        if (view != null) {
                            // Example: a refresh from page 1 returns 15 replies, so page becomes 2
                            // and more-to-load is true. With 14 replies, page still becomes 2 but
                            // more-to-load is false.
                            page++;
                            // Fewer items than a full page means there is nothing more to load
                            if(details.data.size() < 15){
                                view.showReplyDetails(details,flag,false);
                            } else {
                                view.showReplyDetails(details,flag,true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DailyQuestionReplyView view = viewRef.get();
                        if (view != null) {
                            if(e instanceof ApiException){
                                // flag goes along with every outcome here, just as in onNext and
                                // onComplete, so each view call gets the same value the request
                                // started with.
                                view.setReplyState(flag,e.getMessage());
                            } else {
                                view.setReplyEnabled(flag);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DailyQuestionReplyView view = viewRef.get();
                        if (view != null) {
                            view.setReplyLikeEnabled(flag);
                        }
                    }
                });
    }

    @Override
    public void saveSetting(String key, String value) {
        // Sends the same report request as the question detail presenter, with the fixed third
        // argument 2, and forwards the String result to the view.
        ApiClient.getInstance().getApiService().reportDynamic(key, value, 2)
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
                        DailyQuestionReplyView view = viewRef.get();
                        if (view != null) {
                            view.showReplyNotice(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DailyQuestionReplyView view = viewRef.get();
                        if (view != null) {
                            if(e instanceof ApiException){
                                view.showReplyToast(e.getMessage());
                            } else {
                                view.showReplyRefresh();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DailyQuestionReplyView view = viewRef.get();
                        if (view != null) {
                            view.hideReplyLoading();
                        }
                    }
                });
    }

    @Override
    public void setSettingFlag(String key, boolean flag) {
        // Likes the item identified by key. flag is not sent to the server and is only echoed back
        // to the view with the result.
        ApiClient.getInstance().getApiService().likeQuestionComment(key)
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
                        DailyQuestionReplyView view = viewRef.get();
                        if (view != null) {
                            view.showReplyLikeState(result,flag);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DailyQuestionReplyView view = viewRef.get();
                        if (view != null) {
                            if(e instanceof ApiException){
                                view.showReplyHint(e.getMessage());
                            } else {
                                view.showReplyLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DailyQuestionReplyView view = viewRef.get();
                        if (view != null) {
                            view.showReplyRetry();
                        }
                    }
                });
    }

}
