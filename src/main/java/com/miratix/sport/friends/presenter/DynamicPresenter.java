/*
 * Loads one user's dynamics page by page and sends like, collect, report and delete requests for a
 * single item, reporting each outcome to a weakly held HisDynamicView. Every request is built from
 * ApiClient, unwrapped by a transformer, run on the io scheduler and observed on the Android main
 * thread. Its Disposable goes to BasePresenter so cancel() stops it. Only setGroupVisible keeps
 * state between calls: page holds the next page to ask for, and pageRequestSeq tags the newest
 * load so that an older response's onNext cannot replace the list or advance the page. The other
 * four methods are independent one-shot calls.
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
import com.miratix.sport.bean.friends.HisHomePageDynamic;
import com.miratix.sport.bean.friends.HisHomePageDynamicData;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.contract.friends.ClubGroupView;
import com.miratix.sport.friends.view.HisDynamicView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DynamicPresenter extends BasePresenter implements
        ClubGroupView {

    /**
     * Next page number to request, starting at 1. A refresh resets it and each accepted page that
     * reaches a view increments it.
     */
    private int page = 1;

    /**
     * Identifies the latest page request. Only its response may advance the page or reach the view.
     */
    private int pageRequestSeq;

    /**
     * Container handed to the view on every load. Its multipleItemList is replaced, not appended,
     * so each delivery carries only the items of the page just fetched.
     */
    private HisHomePageDynamicData dynamicData;

    /**
     * Weak so a pending request does not keep the view alive. Every callback re-reads it and does
     * nothing once it has been collected.
     */
    private WeakReference<HisDynamicView> viewRef;

    /**
     * dynamicData exists from construction, so onNext can assign its list without a null check.
     */
    public DynamicPresenter(HisDynamicView view) {
        viewRef = new WeakReference<>(view);
        dynamicData = new HisHomePageDynamicData();
    }

    @Override
    public void setGroupVisible(final String unionId, final boolean refresh) {
        // A refresh rewinds to page 1 before the request is built, so the call below asks for the
        // first page.
        if (refresh) {
            page = 1;
        }
        // Tags this load, and the captured value is compared in onNext. Example: load A takes 1
        // and load B takes 2 before A answers. When A's page arrives pageRequestSeq is 2, so A is
        // dropped and only B's page reaches the view.
        final int requestSeq = ++pageRequestSeq;
        // Asks for the current page with a page size of 15, the same 15 that onNext uses to tell a
        // full page from a short one. BaseDataTransformer unwraps the response before it reaches
        // the observer.
        ApiClient.getInstance()
                .getApiService()
                .getHisHomepageDynamics(unionId, 1, page, 15)
                .map(new BaseDataTransformer<HisHomePageDynamic>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HisHomePageDynamic>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registered with BasePresenter so cancel() disposes the request and no
                        // later callback reaches the view.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(HisHomePageDynamic dynamic) {
                        // Stale response: a newer load has started, so the list, the page counter
                        // and the view are left untouched.
                        if (requestSeq != pageRequestSeq) {
                            return;
                        }

                        // 1、初始化动态List
                        dynamicData.multipleItemList = new ArrayList<>();
                        // An empty page leaves the new list empty, and the view still receives it.
                        if (dynamic.dynamicList.data.size() > 0) {
                            dynamicData.multipleItemList.addAll(dynamic.dynamicList.data);
                        }
                        // 2、显示动态列表
                        HisDynamicView dynamicView = viewRef.get();
                        if (null != dynamicView) {
                            // The counter advances only when a view is there to receive the page,
                            // so a load whose view is gone asks for the same page next time.
                            page++;
                            // Fewer than 15 items is a short page and passes false as the third
                            // argument, while 15 or more passes true. Example: 9 items gives false
                            // and 15 gives true.
                            if (dynamic.dynamicList.data.size() < 15) {
                                dynamicView.showDynamicData(dynamicData, refresh, false);
                            } else {
                                dynamicView.showDynamicData(dynamicData, refresh, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HisDynamicView dynamicView = viewRef.get();
                        if (null != dynamicView) {
                            // An ApiException carries a message that is passed to the view, and
                            // any other throwable gets setDynamicEnabled instead. Neither branch
                            // checks requestSeq or changes page.
                            if(e instanceof ApiException) {
                                dynamicView.showDynamicChange(e.getMessage(), refresh);
                            } else {
                                dynamicView.setDynamicEnabled(refresh);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext on success and never after onError, so only loads that
                        // did not fail reach setDynamicRefreshing.
                        HisDynamicView dynamicView = viewRef.get();
                        if (null != dynamicView) {
                            dynamicView.setDynamicRefreshing(refresh);
                        }
                    }
                });
    }

    @Override
    public void setGroupEnabled(final String unionId, final boolean refresh) {
        // Sends likeDynamic for the item. StringTransformer turns the response into the String
        // handed to showDynamicState together with the caller's refresh flag, which this method
        // only forwards.
        ApiClient.getInstance()
                .getApiService()
                .likeDynamic(unionId)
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
                        HisDynamicView dynamicView = viewRef.get();
                        if (null != dynamicView) {
                            dynamicView.showDynamicState(result, refresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HisDynamicView dynamicView = viewRef.get();
                        if (null != dynamicView) {
                            // The ApiException message goes to showDynamicError, and other
                            // failures call hideDynamicLoading.
                            if (e instanceof ApiException) {
                                dynamicView.showDynamicError(e.getMessage());
                            } else {
                                dynamicView.hideDynamicLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        HisDynamicView dynamicView = viewRef.get();
                        if (null != dynamicView) {
                            // Reached only on success, after showDynamicState.
                            dynamicView.showDynamicLoading();
                        }
                    }
                });
    }

    @Override
    public void showGroupError(final String unionId) {
        // Sends collectDynamic for the item and passes the resulting String to showDynamicCount.
        ApiClient.getInstance()
                .getApiService()
                .collectDynamic(unionId)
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
                        HisDynamicView dynamicView = viewRef.get();
                        if (null != dynamicView) {
                            dynamicView.showDynamicCount(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HisDynamicView dynamicView = viewRef.get();
                        if (null != dynamicView) {
                            // The ApiException message goes to showDynamicNotice and other
                            // failures call showDynamicFooter. hideDynamicFooter in onComplete
                            // does not run after an error.
                            if (e instanceof ApiException) {
                                dynamicView.showDynamicNotice(e.getMessage());
                            } else {
                                dynamicView.showDynamicFooter();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        HisDynamicView dynamicView = viewRef.get();
                        if (null != dynamicView) {
                            dynamicView.hideDynamicFooter();
                        }
                    }
                });
    }

    @Override
    public void showGroupInfo(final String unionId, final String userId) {
        // Sends reportDynamic with unionId, userId and a fixed 0, and passes the resulting String
        // to showDynamicTitle.
        ApiClient.getInstance()
                .getApiService()
                .reportDynamic(unionId, userId, 0)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String id) {
                        HisDynamicView dynamicView = viewRef.get();
                        if (null != dynamicView) {
                            dynamicView.showDynamicTitle(id);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HisDynamicView dynamicView = viewRef.get();
                        if (null != dynamicView) {
                            // The ApiException message goes to showDynamicSubtitle and other
                            // failures go to hideDynamicRetry. showDynamicRetry in onComplete
                            // follows success only.
                            if (e instanceof ApiException) {
                                dynamicView.showDynamicSubtitle(e.getMessage());
                            } else {
                                dynamicView.hideDynamicRetry();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        HisDynamicView dynamicView = viewRef.get();
                        if (null != dynamicView) {
                            dynamicView.showDynamicRetry();
                        }
                    }
                });
    }

    @Override
    public void showGroupName(final String unionId) {
        // Does not touch dynamicData or page. The view receives only the resulting String, via
        // showDynamicToast.
        ApiClient.getInstance()
                .getApiService()
                .deleteDynamic(unionId)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String name) {
                        HisDynamicView dynamicView = viewRef.get();
                        if (null != dynamicView) {
                            dynamicView.showDynamicToast(name);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HisDynamicView dynamicView = viewRef.get();
                        if (null != dynamicView) {
                            // The ApiException message goes to showDynamicHint and other failures
                            // go to showDynamicEmpty. hideDynamicEmpty runs only after success.
                            if (e instanceof ApiException) {
                                dynamicView.showDynamicHint(e.getMessage());
                            } else {
                                dynamicView.showDynamicEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        HisDynamicView dynamicView = viewRef.get();
                        if (null != dynamicView) {
                            dynamicView.hideDynamicEmpty();
                        }
                    }
                });
    }

}
