/*
 * Handles three fan-list actions for a FansView: onTextShown calls followUser2 for a user id,
 * onTextTitle calls removeFriend for a user id, and onTextCleared loads the fan list. Each request
 * runs on the io scheduler, its result is mapped by StringTransformer or BaseDataTransformer and
 * delivered on the Android main thread, and each subscription is registered with BasePresenter.
 * The list load keeps a page counter between calls; the two user actions leave it alone. Every
 * callback reads the view through a weak reference and does nothing once it has been collected.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.personal.MyFans;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.TextNotice;
import com.miratix.sport.personal.view.FansView;
import com.miratix.sport.api.StringTransformer;

import java.lang.ref.WeakReference;

public class MyFansPresenter extends BasePresenter implements TextNotice {
    private WeakReference<FansView> viewRef;
    /**
     * 1-based page for getMyFans2; nothing in this class resets it, so each successful load moves
     * the next onTextCleared call on to the following page.
     */
    private int page = 1;

    public MyFansPresenter(FansView listener) {
        viewRef = new WeakReference<>(listener);
    }

    @Override
    public void onTextShown(String fuid) {
        // On success the server text goes to showFansMessage, then onComplete calls onFansRefresh.
        ApiClient.getInstance().getApiService().followUser2(fuid)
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
                        FansView view = viewRef.get();
                        if (view != null) {
                            view.showFansMessage(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FansView view = viewRef.get();
                        if (view != null) {
                            // ApiException text goes to showFollowError; any other failure calls
                            // showFansLoading with no message.
                            if (e instanceof ApiException) {
                                view.showFollowError(e.getMessage());
                            } else {
                                view.showFansLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FansView view = viewRef.get();
                        if (view != null) {
                            view.onFansRefresh();
                        }
                    }
                });
    }

    @Override
    public void onTextCleared() {
        // Only page varies between calls; the second argument stays fixed at 1500.
        ApiClient.getInstance().getApiService().getMyFans2(page, 1500)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<MyFans>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseData<MyFans> baseData) {
                        FansView view = viewRef.get();
                        if (view != null) {
                            // page grows only when the view is still there to receive the data.
                            page++;
                            view.showFans(baseData.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FansView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showFansPrompt(e.getMessage());
                            } else {
                                view.hideFansLoading();
                            }
                        }
                    }

                    // On success onComplete runs after showFans, so showFansEmpty is called after
                    // every successful load, whether or not the list had entries.
                    @Override
                    public void onComplete() {
                        FansView view = viewRef.get();
                        if (view != null) {
                            view.showFansEmpty();
                        }
                    }
                });

    }

    @Override
    public void onTextTitle(String fuid) {
        // Same pattern for removeFriend: the server text goes to showFansError, ApiException text
        // to showFansTip, other failures to onFansLoadMore, and completion to onFansEmpty.
        ApiClient.getInstance().getApiService().removeFriend(fuid)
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
                        FansView view = viewRef.get();
                        if (view != null) {
                            view.showFansError(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FansView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showFansTip(e.getMessage());
                            } else {
                                view.onFansLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        FansView view = viewRef.get();
                        if (view != null) {
                            view.onFansEmpty();
                        }
                    }
                });
    }
}
