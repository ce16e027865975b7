/*
 * Backs the user's dynamics screen with four requests. onBannerQueued and onBannerTimeout both
 * page through dynamics 15 at a time and share one pageIndex, so a successful page from either
 * moves the cursor for both, and neither ever resets it. onBannerQueued also refills the shared
 * dynamicData holder (a count plus an item list) before handing it to the view, while
 * onBannerTimeout passes the page list straight through. onBannerFlag and onBannerShown each send
 * one string through likeDynamic or deleteDynamic and report the string result. Every request runs
 * on the io scheduler with callbacks on the Android main thread, and each callback rechecks the
 * weakly held view.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.personal.MyDynamic;
import com.miratix.sport.bean.personal.MyDynamicData;
import com.miratix.sport.bean.personal.MyDynamicList;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.BannerNotice;
import com.miratix.sport.personal.view.DynamicView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MyDynamicPresenter extends BasePresenter implements BannerNotice {
    /**
     * 1-based page cursor shared by both list requests; it only increases, by one per page
     * delivered to a live view.
     */
    private int pageIndex = 1;
    /**
     * Weak, so the screen can be collected while any of the four requests is running; every
     * callback checks get() for null.
     */
    private WeakReference<DynamicView> viewRef;
    /**
     * A single holder created once here and reused for every onBannerQueued result, so the view
     * receives the same object each time with new contents.
     */
    private MyDynamicData dynamicData;

    public MyDynamicPresenter(DynamicView view) {
        this.viewRef = new WeakReference<>(view);
        dynamicData = new MyDynamicData();
    }

    @Override
    public void onBannerQueued() {
        // Requests whatever page pageIndex currently points at, which may have been advanced by
        // onBannerTimeout.
        ApiClient.getInstance().getApiService().getMyDynamicList(pageIndex, 15)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyDynamicList>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        addDisposable(d);
                    }

                    @Override
                    public void onNext(MyDynamicList data) {

                        // The holder is refilled before the view check, so it is updated even when
                        // no view remains. The list is replaced rather than appended. Example: a
                        // later page of 7 items leaves multipleItemList holding just those 7, with
                        // dynamicCount set from that response's pageCount.
                        dynamicData.dynamicCount = data.pageCount;
                        dynamicData.multipleItemList = new ArrayList<>();
                        if (data.data.size() > 0) {
                            dynamicData.multipleItemList.addAll(data.data);
                        }
                        DynamicView v = viewRef.get();
                        if (v != null) {
                            // Advanced only while the view is alive; a result that arrives with no
                            // view leaves pageIndex where it was.
                            pageIndex++;
                            // a page shorter than 15 items is the last one
                            if (data.data.size() < 15) {
                                v.showDynamicData(dynamicData, false);
                            } else {
                                v.showDynamicData(dynamicData, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        DynamicView v = viewRef.get();
                        if (v != null) {
                            if (e instanceof ApiException) {
                                v.showDynamicFooter(e.getMessage());
                            } else {
                                v.showDynamicCount();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        DynamicView v = viewRef.get();
                        if (v != null) {
                            v.clearDynamics();
                        }
                    }
                });
    }

    @Override
    public void onBannerTimeout() {
        // Uses the same cursor as onBannerQueued. Example: after one successful onBannerQueued
        // page, pageIndex is 2, so this call asks for page 2.
        ApiClient.getInstance().getApiService().getMyDynamics(pageIndex, 15)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<MyDynamic>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseData<MyDynamic> data) {

                        DynamicView v = viewRef.get();
                        if (v != null) {
                            // Same rule as onBannerQueued: the cursor moves only when the page
                            // reaches a live view, and a page under 15 items is reported as the
                            // last.
                            pageIndex++;
                            // a page shorter than 15 items is the last one
                            if (data.data.size() < 15) {
                                v.showDynamics(data.data, false);
                            } else {
                                v.showDynamics(data.data, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        DynamicView v = viewRef.get();
                        if (v != null) {
                            if (e instanceof ApiException) {
                                v.showDynamicError(e.getMessage());
                            } else {
                                v.showDynamicEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        DynamicView v = viewRef.get();
                        if (v != null) {
                            v.onDynamicRefresh();
                        }
                    }
                });
    }

    @Override
    public void onBannerFlag(String nameID, boolean isfit) {
        // Only nameID is sent to the API. isfit is captured by the Observer and returned to the
        // view with the result string.
        ApiClient.getInstance().getApiService().likeDynamic(nameID)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {

                        DynamicView v = viewRef.get();
                        if (v != null) {
                            v.showDynamicTip(s, isfit);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        DynamicView v = viewRef.get();
                        if (v != null) {
                            // ApiException text goes to showDynamicMessage. Any other failure
                            // calls hideDynamicLoading with no message.
                            if (e instanceof ApiException) {
                                v.showDynamicMessage(e.getMessage());
                            } else {
                                v.hideDynamicLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        DynamicView v = viewRef.get();
                        if (v != null) {
                            // Reached only after a successful request, once showDynamicTip has
                            // run.
                            v.showDynamicLoading();
                        }
                    }
                });
    }

    @Override
    public void onBannerShown(String title) {
        // The title argument is the single value sent to deleteDynamic; this request does not
        // touch pageIndex or dynamicData.
        ApiClient.getInstance().getApiService().deleteDynamic(title)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {

                        DynamicView v = viewRef.get();
                        if (v != null) {
                            v.showDynamicHint(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        DynamicView v = viewRef.get();
                        if (v != null) {
                            if (e instanceof ApiException) {
                                // ApiException text goes to showDynamicTitle. Any other failure
                                // calls onDynamicLoadMore with no message.
                                v.showDynamicTitle(e.getMessage());
                            } else {
                                v.onDynamicLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        DynamicView v = viewRef.get();
                        if (v != null) {
                            // Runs only when the delete request finished without error, after
                            // showDynamicHint.
                            v.onDynamicRetry();
                        }
                    }
                });
    }
}
