/*
 * Loads share data for a position and range type, and only if that reply's status is not "error"
 * goes on to request the rank list. It then shows the rank list as a card together with the share
 * data. The two requests run in sequence on the io scheduler, joined by flatMap. Results and
 * errors reach the weakly held view on the main thread. A failure at either step skips onNext and
 * goes straight to onError.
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
import com.miratix.sport.callback.OffsetCallback;
import com.miratix.sport.contract.home.RankListCardView;

import java.lang.ref.WeakReference;

public class RankPresenter01 extends BasePresenter implements OffsetCallback {

    /**
     * Weak reference, so the card screen can be collected while a request is still in flight.
     */
    private WeakReference<RankListCardView> view;

    /**
     * Keeps the most recent share result that passed the status check.
     */
    private ShareData shareData;

    public RankPresenter01(RankListCardView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void onOffsetChanged(int position, int rangeType) {
        // Single-element array used as a writable holder that the lambda and the observer both
        // capture.
        final ShareData[] chainShareData = new ShareData[1];
        ApiClient.getInstance().getApiService().getShareData("", 3, position, rangeType)
                .flatMap(shareData -> {
                    // Throwing inside flatMap turns the error status into an onError call carrying
                    // the reply's message, and the rank request is never made.
                    if (shareData.status.equals("error")) {
                        throw new ApiException(shareData.message);
                    }
                    // Must be set before the rank request: the success handler reads
                    // chainShareData, not the lambda parameter, which shadows the field.
                    RankPresenter01.this.shareData = shareData.result;
                    chainShareData[0] = shareData.result;
                    // Same request as the other rank presenters in this package except for the
                    // first two arguments, here 0 and 1.
                    return ApiClient.getInstance().getApiService().getRankList(0, 1, 0, 1);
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
                        RankListCardView view = RankPresenter01.this.view.get();
                        if (view != null) {
                            view.showRankCard(data, chainShareData[0]);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        RankListCardView view = RankPresenter01.this.view.get();
                        if (view != null) {
                            // Messages from ApiException are shown as the card error; other
                            // exceptions show the empty card.
                            if (e instanceof ApiException) {
                                view.showRankCardError(e.getMessage());
                            } else {
                                view.showRankCardEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        RankListCardView view = RankPresenter01.this.view.get();
                        // Called only when both requests have succeeded.
                        if (view != null) view.hideRankCardLoading();
                    }
                });
    }
}
