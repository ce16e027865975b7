/*
 * Pages through the run history fifteen entries at a time for a weakly held view, driven by
 * onEnabled. A refresh sets the page back to 1, and any other call continues from the stored page.
 * The request runs on the io scheduler. Results, a has-more flag and the final state are passed to
 * the view on the main thread.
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
import com.miratix.sport.callback.EnableCallback;
import com.miratix.sport.contract.home.MyRunView;

import java.lang.ref.WeakReference;

public class RunHistoryPresenter extends BasePresenter implements EnableCallback {

    /**
     * One-based page for the next request, reset by a refresh.
     */
    private int page = 1;
    private WeakReference<MyRunView> view;

    public RunHistoryPresenter(MyRunView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void onEnabled(boolean refresh) {
        if (refresh) page = 1;
        // MyRunPresenter makes this same call with 1 as the first argument, where this one passes
        // 0; the page size is 15.
        ApiClient.getInstance().getApiService()
                .getMyRunList(0, page, 15)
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
                        MyRunView view = RunHistoryPresenter.this.view.get();
                        if (view != null) {
                            // Advanced for every reply that arrives while the view is held. A
                            // failed load, or a view that is gone, leaves the page unchanged, so
                            // that page is asked for again.
                            page++;
                            // Fewer than 15 entries means no more pages: 15 entries pass true as
                            // the last argument, and 9 pass false.
                            if (data.data.size() < 15) {
                                view.appendMyRuns(data.data, refresh, false);
                            } else {
                                view.appendMyRuns(data.data, refresh, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyRunView view = RunHistoryPresenter.this.view.get();
                        if (view != null) {
                            // ApiException shows its message; other errors only call
                            // setMyRunEnabled.
                            if (e instanceof ApiException) {
                                view.showMyRunStatus(refresh, e.getMessage());
                            } else {
                                view.setMyRunEnabled(refresh);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        MyRunView view = RunHistoryPresenter.this.view.get();
                        // Called after a successful load only; after onError, RxJava does not call
                        // onComplete.
                        if (view != null) view.setMyRunEmpty(refresh);
                    }
                });
    }
}
