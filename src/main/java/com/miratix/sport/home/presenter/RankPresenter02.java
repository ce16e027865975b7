/*
 * Chains two requests: share data for the given position and range type, then a rank list that is
 * shown as a poster next to that share data. A share reply marked "error" ends the chain early
 * with an ApiException. Network work runs on the io scheduler. Results, errors and completion are
 * delivered on the main thread to a view held weakly.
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
import com.miratix.sport.callback.LimitCallback;
import com.miratix.sport.contract.home.RankListPosterView;

import java.lang.ref.WeakReference;

public class RankPresenter02 extends BasePresenter implements LimitCallback {

    /**
     * Weakly held poster view; every callback checks it before use.
     */
    private WeakReference<RankListPosterView> view;

    /**
     * Last share result that passed the status check, overwritten on every successful share reply.
     */
    private ShareData shareData;

    public RankPresenter02(RankListPosterView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void onLimitChanged(int position, int rangeType) {
        // Holder array, because the lambda cannot assign a captured local directly; onNext reads
        // the value stored here.
        final ShareData[] chainShareData = new ShareData[1];
        ApiClient.getInstance().getApiService().getShareData("", 3, position, rangeType)
                .flatMap(shareData -> {
                    if (shareData.status.equals("error")) {
                        throw new ApiException(shareData.message);
                    }
                    // The lambda parameter shadows the field, so the qualified name is needed to
                    // store into the field.
                    RankPresenter02.this.shareData = shareData.result;
                    chainShareData[0] = shareData.result;
                    // The first two arguments, 0 and 2, set this rank request apart from the
                    // sibling presenters.
                    return ApiClient.getInstance().getApiService().getRankList(0, 2, 0, 1);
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
                        RankListPosterView view = RankPresenter02.this.view.get();
                        if (view != null) {
                            view.showRankPoster(data, chainShareData[0]);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        RankListPosterView view = RankPresenter02.this.view.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                // An ApiException shows its message as the poster error; any other
                                // failure hides the poster.
                                view.showRankPosterError(e.getMessage());
                            } else {
                                view.hideRankPoster();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        RankListPosterView view = RankPresenter02.this.view.get();
                        // Success ends with showRankPosterEmpty; RxJava does not call this after
                        // onError.
                        if (view != null) view.showRankPosterEmpty();
                    }
                });
    }
}
