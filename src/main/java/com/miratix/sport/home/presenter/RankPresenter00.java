/*
 * Fetches share data for a chosen position and range type, then chains a rank list request in
 * flatMap and shows both results together on a weakly held view. A share reply whose status is
 * "error" stops the chain with an ApiException before any rank request is sent. Both requests run
 * on the io scheduler. The combined result, or the failure, is handled on the main thread.
 */
package com.miratix.sport.home.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.home.RankListData;
import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.RangeCallback;
import com.miratix.sport.contract.home.RankListShareView;

import java.lang.ref.WeakReference;

public class RankPresenter00 extends BasePresenter implements RangeCallback {

    private WeakReference<RankListShareView> view;

    /**
     * Latest share result, overwritten by each share reply that passes the status check.
     */
    private ShareData shareData;

    public RankPresenter00(RankListShareView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void onRangeChanged(int position, int rangeType) {
        // One-slot holder that lets the flatMap lambda pass the share result on to onNext, because
        // locals captured by a lambda or inner class must be effectively final.
        final ShareData[] chainShareData = new ShareData[1];
        ApiClient.getInstance().getApiService().getShareData("", 3, position, rangeType)
                .flatMap(shareData -> {
                    // A null status would throw NullPointerException here; it reaches onError as a
                    // non-ApiException and leads to the empty state.
                    if (shareData.status.equals("error")) {
                        throw new ApiException(shareData.message);
                    }
                    RankPresenter00.this.shareData = shareData.result;
                    chainShareData[0] = shareData.result;
                    // The rank request starts only after the share reply has been checked and
                    // stored, so chainShareData is already filled when onNext runs.
                    return ApiClient.getInstance().getApiService().getRankList(0, 0, 0, 1);
                })
                .map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RankListData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(RankListData data) {
                        RankListShareView view = RankPresenter00.this.view.get();
                        if (view != null) {
                            view.showRankShare(data, chainShareData[0]);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        RankListShareView view = RankPresenter00.this.view.get();
                        if (view != null) {
                            // ApiException, including the one thrown for an "error" status, shows
                            // its message; every other failure shows the empty state.
                            if (e instanceof ApiException) {
                                view.showRankError(e.getMessage());
                            } else {
                                view.showRankEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        RankListShareView view = RankPresenter00.this.view.get();
                        // Loading is hidden only after success; after a failure, onError ends the
                        // stream instead.
                        if (view != null) view.hideRankLoading();
                    }
                });
    }

}
