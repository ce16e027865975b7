/*
 * Handles two actions for a FollowView: onErrorNotice cancels following a user through
 * cancelFollowUsers, and onErrorCleared loads the followed-user list one page at a time. Both run
 * on the io scheduler, map the response with StringTransformer or BaseDataTransformer, deliver on
 * the Android main thread and register the subscription with BasePresenter. The page counter is
 * shared across onErrorCleared calls, and all callbacks skip the view once the weak reference
 * returns null.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.personal.MyFollow;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.ErrorNotice;
import com.miratix.sport.personal.view.FollowView;
import com.miratix.sport.api.StringTransformer;

import java.lang.ref.WeakReference;

public class MyFollowPresenter extends BasePresenter implements ErrorNotice {
    private WeakReference<FollowView> viewRef;
    /**
     * 1-based page for getMyFollowUsers; only a successful load that reaches a live view advances
     * it, and nothing in this class sets it back.
     */
    private int page = 1;

    public MyFollowPresenter(FollowView listener) {
        viewRef = new WeakReference<>(listener);
    }

    @Override
    public void onErrorNotice(String fuid) {
        // The user id is sent as given; on success the server text reaches showFollowMessage
        // before onComplete runs.
        ApiClient.getInstance().getApiService().cancelFollowUsers(fuid)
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
                        FollowView view = viewRef.get();
                        if (view != null) {
                            view.showFollowMessage(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FollowView view = viewRef.get();
                        if (view != null) {
                            // ApiException text goes to showUnfollowMessage; any other failure
                            // calls hideFollowLoading.
                            if (e instanceof ApiException) {
                                view.showUnfollowMessage(e.getMessage());
                            } else {
                                view.hideFollowLoading();
                            }
                        }
                    }

                    // After showFollowMessage on success, completion calls showFollowEmpty.
                    @Override
                    public void onComplete() {
                        FollowView view = viewRef.get();
                        if (view != null) {
                            view.showFollowEmpty();
                        }
                    }
                });
    }

    @Override
    public void onErrorCleared() {
        // page changes between calls while the second argument stays at 1500.
        ApiClient.getInstance().getApiService().getMyFollowUsers(page, 1500)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<MyFollow>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseData<MyFollow> baseData) {
                        FollowView view = viewRef.get();
                        if (view != null) {
                            // Incremented before showFollows, so a call to onErrorCleared made
                            // from within that view method already requests the next page.
                            page++;
                            view.showFollows(baseData.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FollowView view = viewRef.get();
                        if (view != null) {
                            // ApiException carries a server message. Everything else goes to
                            // onFollowRefresh without one.
                            if (e instanceof ApiException) {
                                view.showFollowError(e.getMessage());
                            } else {
                                view.onFollowRefresh();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // On success this follows showFollows and calls showFollowLoading.
                        FollowView view = viewRef.get();
                        if (view != null) {
                            view.showFollowLoading();
                        }
                    }
                });
    }
}
