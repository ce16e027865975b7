/*
 * Fetches share data and then a rank list for the same type, and hands both to the view together.
 * getShareData(type, 7) runs first; an "error" status fails the whole chain with that reply's
 * message, and otherwise its result is kept and getManyRunRankList(type, 0, 1) is requested. The
 * rank reply is unwrapped to AtyRankListData and delivered on the main thread with the share data
 * from the same chain. Both requests run on the io scheduler.
 */
package com.miratix.sport.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.running.AtyRankListData;
import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.upload.RankSharePresenterContract;
import com.miratix.sport.run.view.RunRankShareView;

import java.lang.ref.WeakReference;

public class RankSharePresenter extends BasePresenter implements RankSharePresenterContract {
    /**
     * Weak, so pending requests do not keep the view alive; get() returns null once the view is
     * collected.
     */
    private WeakReference<RunRankShareView> viewRef;
    // share info from the first request, handed to the view with the rank list
    private ShareData shareData;

    public RankSharePresenter(RunRankShareView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onError(final String type) {
        // A one-element array lets the lambda store the share data, since it can capture only
        // effectively final locals. Being local, it gives each call its own slot, while the
        // shareData field holds whichever chain wrote last.
        final ShareData[] chainShareData = new ShareData[1];
        ApiClient.getInstance().getApiService().getShareData(type, 7)
                .flatMap(baseBean -> {
                    // Throwing here skips the rank request and sends this ApiException to onError
                    // with the share reply's message.
                    if (baseBean.status.equals("error"))
                        throw new ApiException(baseBean.message);
                    else {
                        // stored before the rank request starts, so the success callback sees this
                        // chain's share data
                        shareData = baseBean.result;
                        chainShareData[0] = baseBean.result;
                        return ApiClient.getInstance().getApiService().getManyRunRankList(type, 0, 1);
                    }
                })
                .map(new BaseDataTransformer<AtyRankListData>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AtyRankListData>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(AtyRankListData value) {
                        RunRankShareView view = viewRef.get();
                        if (view != null)
                            view.showRankAndShare(value, chainShareData[0]);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        RunRankShareView view = viewRef.get();
                        if (view != null) {
                            // An ApiException's message goes to showRankTitle; any other throwable
                            // shows the empty state with no message.
                            if (throwable instanceof ApiException)
                                view.showRankTitle(throwable.getMessage());
                            else
                                view.showRankEmpty();
                        }
                    }

                    @Override
                    public void onComplete() {
                        RunRankShareView view = viewRef.get();
                        if (view != null)
                            view.hideRankList();
                    }
                });
    }
}
