/*
 * Fetches share data for a position and range type, then in the same chain fetches the rank list
 * and shows both in a detail view. The view is held weakly. An "error" status in the share reply
 * raises an ApiException inside flatMap, so the chain stops before the second request. The
 * requests run on the io scheduler, and the outcome is delivered on the main thread.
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
import com.miratix.sport.callback.IndexCallback;
import com.miratix.sport.contract.home.RankListDetailView;

import java.lang.ref.WeakReference;

public class RankPresenter11 extends BasePresenter implements IndexCallback {

    /**
     * The detail view is referenced weakly and checked for null in each callback.
     */
    private WeakReference<RankListDetailView> view;

    /**
     * Most recent share result that passed the status check.
     */
    private ShareData shareData;

    public RankPresenter11(RankListDetailView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void onIndexChanged(int position, int rangeType) {
        // Lets the flatMap lambda store the share result for onNext; a plain local could not be
        // assigned from inside the lambda.
        final ShareData[] chainShareData = new ShareData[1];
        ApiClient.getInstance().getApiService().getShareData("", 3, position, rangeType)
                .flatMap(shareData -> {
                    // Turning an error reply into an exception routes it to onError with the
                    // server's message.
                    if (shareData.status.equals("error")) {
                        throw new ApiException(shareData.message);
                    }
                    // Stored before the rank request is returned, so the share data is in place
                    // before any rank data arrives.
                    RankPresenter11.this.shareData = shareData.result;
                    chainShareData[0] = shareData.result;
                    // Differs from the other rank requests only in its first two arguments, 1 and
                    // 1.
                    return ApiClient.getInstance().getApiService().getRankList(1, 1, 0, 1);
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
                        RankListDetailView view = RankPresenter11.this.view.get();
                        if (view != null) {
                            view.showRankDetail(data, chainShareData[0]);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        RankListDetailView view = RankPresenter11.this.view.get();
                        if (view != null) {
                            // A server message is shown for ApiException; any other exception
                            // switches to the error view without a message.
                            if (e instanceof ApiException) {
                                view.showRankDetailError(e.getMessage());
                            } else {
                                view.showRankErrorView();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        RankListDetailView view = RankPresenter11.this.view.get();
                        // The content is shown only after success; onError and onComplete are
                        // never both called.
                        if (view != null) view.showRankContent();
                    }
                });
    }
}
