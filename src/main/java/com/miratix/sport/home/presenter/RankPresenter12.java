/*
 * Combines two sequential calls: share data for a position and range type, then the rank list,
 * both shown together in a picture view. The view is held weakly. A share reply with status
 * "error" throws an ApiException in flatMap, so the rank list is not requested. The calls run on
 * the io scheduler, and the results are handled on the main thread.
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
import com.miratix.sport.callback.CountCallback;
import com.miratix.sport.contract.home.RankListPictureView;

import java.lang.ref.WeakReference;

public class RankPresenter12 extends BasePresenter implements CountCallback {

    /**
     * Weak reference; once the view is cleared, every callback skips it.
     */
    private WeakReference<RankListPictureView> view;

    /**
     * Latest share result accepted by the status check.
     */
    private ShareData shareData;

    public RankPresenter12(RankListPictureView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void onCountChanged(int position, int rangeType) {
        // One-element array that carries the share result from the flatMap lambda to onNext, since
        // lambda-captured locals must be effectively final.
        final ShareData[] chainShareData = new ShareData[1];
        ApiClient.getInstance().getApiService().getShareData("", 3, position, rangeType)
                .flatMap(shareData -> {
                    // A share failure is turned into an exception so that it skips the rank
                    // request and arrives in onError with the server's message.
                    if (shareData.status.equals("error")) {
                        throw new ApiException(shareData.message);
                    }
                    // Assigned before the rank request since the success handler reads
                    // chainShareData; the lambda parameter of the same name shadows the field.
                    RankPresenter12.this.shareData = shareData.result;
                    chainShareData[0] = shareData.result;
                    // First two arguments 1 and 2; all rank presenters in this package pass the
                    // same last two values.
                    return ApiClient.getInstance().getApiService().getRankList(1, 2, 0, 1);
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
                        RankListPictureView view = RankPresenter12.this.view.get();
                        if (view != null) {
                            view.showRankPicture(data, chainShareData[0]);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        RankListPictureView view = RankPresenter12.this.view.get();
                        if (view != null) {
                            // ApiException shows its message as the picture error; other failures
                            // show the empty picture state.
                            if (e instanceof ApiException) {
                                view.showRankPictureError(e.getMessage());
                            } else {
                                view.showRankPictureEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        RankListPictureView view = RankPresenter12.this.view.get();
                        // The loading indicator is removed only on success, because onComplete
                        // does not follow onError.
                        if (view != null) view.hideRankPictureLoading();
                    }
                });
    }
}
