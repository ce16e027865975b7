/*
 * Drives the other user's home page: loads its HisHomePage and sends follow and unfollow requests
 * for a unionId, reporting each result to a weakly held HisHomePageView. The three methods share
 * no state. Each builds one ApiClient call, unwraps it with a transformer, runs it on the io
 * scheduler, observes it on the main thread and registers the Disposable with BasePresenter so
 * cancel() stops it. Every callback re-reads the view and does nothing once it has been collected.
 * A call ends in onError or onComplete, never both, so the view gets at most one closing call.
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
import com.miratix.sport.bean.friends.HisHomePage;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.contract.friends.ClubFollowView;
import com.miratix.sport.friends.view.HisHomePageView;

import java.lang.ref.WeakReference;

public class HomePagePresenter extends BasePresenter implements
        ClubFollowView {

    /**
     * Weak reference so in-flight requests do not keep the view alive.
     */
    private WeakReference<HisHomePageView> viewRef;

    public HomePagePresenter(HisHomePageView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void showFollowStatus(String unionId) {
        // Sends cancelFollowUsers for unionId. StringTransformer yields the String that onNext
        // passes to showHomeError.
        ApiClient.getInstance()
                .getApiService()
                .cancelFollowUsers(unionId)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Collected in BasePresenter so cancel() disposes it.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String msg) {
                        HisHomePageView homePageView = viewRef.get();
                        if (null != homePageView) {
                            homePageView.showHomeError(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HisHomePageView homePageView = viewRef.get();
                        if (null != homePageView) {
                            // The ApiException message goes to showHomeFailure, and any other
                            // throwable calls hideHomeEmpty.
                            if (e instanceof ApiException) {
                                homePageView.showHomeFailure(e.getMessage());
                            } else {
                                homePageView.hideHomeEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        HisHomePageView homePageView = viewRef.get();
                        if (null != homePageView) {
                            // Reached only on success, after showHomeError.
                            homePageView.showHomeRetry();
                        }
                    }
                });
    }

    @Override
    public void showFollowError(String unionId) {
        // Sends followUser for unionId and passes the resulting String to showHomeHint.
        ApiClient.getInstance()
                .getApiService()
                .followUser(unionId)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String msg) {
                        HisHomePageView homePageView = viewRef.get();
                        if (null != homePageView) {
                            homePageView.showHomeHint(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HisHomePageView homePageView = viewRef.get();
                        if (null != homePageView) {
                            // The ApiException message goes to showHomeToast and other throwables
                            // go to hideHomeLoading. showHomeEmpty below follows success only.
                            if (e instanceof ApiException) {
                                homePageView.showHomeToast(e.getMessage());
                            } else {
                                homePageView.hideHomeLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        HisHomePageView homePageView = viewRef.get();
                        if (null != homePageView) {
                            homePageView.showHomeEmpty();
                        }
                    }
                });
    }

    @Override
    public void showFollowCount(String unionId) {
        // Loads the page data. BaseDataTransformer unwraps the response into HisHomePage, which
        // onNext passes whole to showHomePage.
        ApiClient.getInstance()
                .getApiService()
                .getHisHomepage(unionId)
                .map(new BaseDataTransformer<HisHomePage>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HisHomePage>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(HisHomePage homePage) {
                        HisHomePageView homePageView = viewRef.get();
                        if (null != homePageView) {
                            homePageView.showHomePage(homePage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HisHomePageView homePageView = viewRef.get();
                        if (null != homePageView) {
                            // The ApiException message goes to showHomeNotice, and any other
                            // throwable calls showHomeLoading.
                            if (e instanceof ApiException) {
                                homePageView.showHomeNotice(e.getMessage());
                            } else {
                                homePageView.showHomeLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs only when the load succeeded, after showHomePage.
                        HisHomePageView homePageView = viewRef.get();
                        if (null != homePageView) {
                            homePageView.hideHomeRetry();
                        }
                    }
                });
    }

}
