/*
 * Pages through the run list fifteen at a time for a view held through a weak reference, with
 * onToggled as the only entry point. A refresh starts over at page 1, and any other call fetches
 * the page after the last one received. The call runs on the io scheduler. Its result reaches the
 * main thread, where the view gets the runs, a has-more flag and the final loading state.
 */
package com.miratix.sport.home.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.home.MyRun;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.ToggleCallback;
import com.miratix.sport.contract.home.MyRunListView;

import java.lang.ref.WeakReference;

public class MyRunPresenter extends BasePresenter implements ToggleCallback {

    /**
     * One-based number of the next page to request; a refresh resets it to 1.
     */
    private int page = 1;
    private WeakReference<MyRunListView> view;

    public MyRunPresenter(MyRunListView view) {
        this.view = new WeakReference<>(view);
    }


    @Override
    public void onToggled(boolean refresh) {
        if (refresh) page = 1;
        // RunHistoryPresenter makes the same call with 0 as the first argument where this one
        // passes 1; the page size is fixed at 15.
        ApiClient.getInstance().getApiService()
                .getMyRunList(1, page, 15)
                .map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<MyRun>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseData<MyRun> data) {
                        MyRunListView view = MyRunPresenter.this.view.get();
                        if (view != null) {
                            // The page moves on for each reply received while the view is still
                            // held. If the view has been collected, the next call asks for the
                            // same page again.
                            page++;
                            // A short page marks the end: 15 runs pass true as the last argument,
                            // and 4 runs pass false.
                            if (data.data.size() < 15) {
                                view.showMyRuns(data.data, refresh, false);
                            } else {
                                view.showMyRuns(data.data, refresh, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyRunListView view = MyRunPresenter.this.view.get();
                        if (view != null) {
                            // Server errors show their message; any other failure only switches
                            // off the loading state.
                            if (e instanceof ApiException) {
                                view.showMyRunState(refresh, e.getMessage());
                            } else {
                                view.setMyRunLoading(refresh);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        MyRunListView view = MyRunPresenter.this.view.get();
                        // Success path only, since RxJava never calls onComplete after onError.
                        if (view != null) view.setMyRunRefreshing(refresh);
                    }
                });
    }
}
