/*
 * Drives an interest-label screen through an InterestLabelView with two requests. onUpdateNotice
 * sends the chosen interests to clickHobbyTag, shows and hides label loading around it, and on
 * completion passes the caller's payload string to showLabelError. onUpdateToggle fetches hobby
 * tags nine at a time and keeps a page counter shared between calls, resetting it when isP is
 * true. Both run on the io scheduler, deliver on the Android main thread, register their
 * subscription with BasePresenter and skip the view once the weak reference is cleared.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.personal.InterestLabel;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.UpdateNotice;
import com.miratix.sport.personal.view.InterestLabelView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class InterestLabelPresenter extends BasePresenter implements UpdateNotice {
    private WeakReference<InterestLabelView> viewRef;
    /**
     * 1-based page number for getHobbyTags; raised after each successful page that reaches a live
     * view, and set back to 1 by onUpdateToggle(true).
     */
    private int page = 1;

    public InterestLabelPresenter(InterestLabelView listener) {
        viewRef = new WeakReference<>(listener);
    }

    @Override
    public void onUpdateNotice(String interests, String payload) {
        viewRef.get().showLabelLoading();

        // The one-second delay holds back only the result; errors reach onError at once.
        ApiClient.getInstance().getApiService().clickHobbyTag(interests)
                .delay(1L, TimeUnit.SECONDS)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String s) {
                        InterestLabelView view = viewRef.get();
                        if (view != null) {
                            view.hideLabelLoading();
                            view.showLabelMessage(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        InterestLabelView view = viewRef.get();
                        if (view != null) {
                            view.hideLabelLoading();
                            if (e instanceof ApiException) {
                                // ApiException text goes to showLabelEmpty; any other failure
                                // calls onLabelsRefresh with no message.
                                view.showLabelEmpty(e.getMessage());
                            } else {
                                view.onLabelsRefresh();
                            }
                        }
                    }

                    // payload is captured from the onUpdateNotice call and handed to the view only
                    // here, after a successful onNext.
                    @Override
                    public void onComplete() {
                        InterestLabelView view = viewRef.get();
                        if (view != null) {
                            view.showLabelError(payload);
                        }
                    }
                });
    }

    @Override
    public void onUpdateToggle(boolean isP) {
        // a refresh starts again from the first page
        if (isP) {
            page = 1;
        }

        // The page size of 9 here must match the comparison in onNext, which uses it to decide
        // whether more pages may follow.
        ApiClient.getInstance().getApiService().getHobbyTags(page, 9)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<InterestLabel>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseData<InterestLabel> interestLabelBaseData) {
                        InterestLabelView view = viewRef.get();
                        if (view != null) {
                            // Advanced only when the view is still alive, so a result dropped for
                            // a collected view leaves page unchanged and the same page is
                            // requested next time.
                            page++;
                            // A short page ends the list: 7 labels makes the last argument false,
                            // while exactly 9 makes it true even if the following page then comes
                            // back empty.
                            if (interestLabelBaseData.data.size() < 9) {
                                view.showLabels(interestLabelBaseData.data, isP, false);
                            } else {
                                view.showLabels(interestLabelBaseData.data, isP, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        InterestLabelView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showLabelTip(e.getMessage());
                            } else {
                                // isP from the call is passed through unchanged, so the view can
                                // tell a refresh failure from a next-page failure.
                                view.setLabelRefreshing(isP);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        InterestLabelView view = viewRef.get();
                        if (view != null) {
                            // Completion forwards the same isP flag to setLabelLoadMore after
                            // showLabels has run.
                            view.setLabelLoadMore(isP);
                        }
                    }
                });
    }
}
