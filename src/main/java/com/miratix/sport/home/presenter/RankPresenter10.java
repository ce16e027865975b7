/*
 * Requests share data for a position and range type. Once that reply passes the "error" status
 * check, it requests the rank list and hands both to a weakly held image view. flatMap makes the
 * rank request depend on the share reply, so the rank request is never sent after a share error.
 * Work runs on the io scheduler, and every view callback runs on the main thread.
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
import com.miratix.sport.callback.SizeCallback;
import com.miratix.sport.contract.home.RankListImageView;

import java.lang.ref.WeakReference;

public class RankPresenter10 extends BasePresenter implements SizeCallback {

    /**
     * Weak reference to the image view; a cleared reference makes each callback do nothing.
     */
    private WeakReference<RankListImageView> view;

    /**
     * Holds the newest share result accepted by the status check.
     */
    private ShareData shareData;

    public RankPresenter10(RankListImageView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void onSizeChanged(int position, int rangeType) {
        // Local one-slot holder shared by the lambda and the observer, since captured locals
        // cannot be reassigned.
        final ShareData[] chainShareData = new ShareData[1];
        ApiClient.getInstance().getApiService().getShareData("", 3, position, rangeType)
                .flatMap(shareData -> {
                    // The status is compared as the receiver of equals, so a null status ends up
                    // in onError as a NullPointerException, not as an ApiException.
                    if (shareData.status.equals("error")) {
                        throw new ApiException(shareData.message);
                    }
                    // Written before getRankList runs, since the success handler pairs
                    // chainShareData with the rank data; the lambda parameter shadows the field.
                    RankPresenter10.this.shareData = shareData.result;
                    chainShareData[0] = shareData.result;
                    // The arguments 1 and 0 at the front are the only difference from
                    // RankPresenter00's rank request.
                    return ApiClient.getInstance().getApiService().getRankList(1, 0, 0, 1);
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
                        RankListImageView view = RankPresenter10.this.view.get();
                        if (view != null) {
                            view.showRankImage(data, chainShareData[0]);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        RankListImageView view = RankPresenter10.this.view.get();
                        if (view != null) {
                            // ApiException messages are shown as the image error; other failures
                            // hide the image.
                            if (e instanceof ApiException) {
                                view.showRankImageError(e.getMessage());
                            } else {
                                view.hideRankImage();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        RankListImageView view = RankPresenter10.this.view.get();
                        // Reached only after the rank reply has been shown, because a failed
                        // stream ends in onError instead.
                        if (view != null) view.showRankImageEmpty();
                    }
                });
    }
}
