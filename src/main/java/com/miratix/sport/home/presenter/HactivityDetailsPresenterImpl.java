/*
 * Loads one activity's details for a details screen and sends a join request for it, reporting
 * each outcome to a view held only through a weak reference, so the presenter never keeps the
 * screen alive. loadDetails fetches the details alone. loadDetailsWithShare first chains a share
 * data request and a run info request, stores their results in fields, and only then fetches the
 * details, so all three reach the view in one call. Every request runs on the io scheduler,
 * delivers on the Android main thread, and hands its subscription to BasePresenter's addDisposable
 * as soon as it is subscribed. An ApiException failure shows its message; any other failure takes
 * a separate view call.
 */
package com.miratix.sport.home.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.home.details.HactivityDetails;
import com.miratix.sport.bean.running.JudgeRunInfo;
import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.NameCallback;
import com.miratix.sport.contract.home.HactivityDetailsView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class HactivityDetailsPresenterImpl extends BasePresenter implements NameCallback {

    /**
     * Weak so the presenter does not keep the view reachable; each callback calls get() again and
     * skips the view update when it returns null.
     */
    private WeakReference<HactivityDetailsView> viewRef;

    /**
     * Filled in by loadDetailsWithShare before the details request is built, then passed to the view
     * together with the details.
     */
    private ShareData sd;
    /**
     * Run info from the second request of loadDetailsWithShare, set inside the chain before the
     * details request is made and read later in onNext.
     */
    private JudgeRunInfo run;

    public HactivityDetailsPresenterImpl(HactivityDetailsView detailsView) {
        viewRef = new WeakReference<>(detailsView);
    }

    @Override
    public void loadDetails(String activityId) {
        // A new request is built on each call, so two loadDetails calls run as two independent
        // subscriptions, each registered through addDisposable.
        ApiClient.getInstance().getApiService().getHactivityDetails(activityId)
                .map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HactivityDetails>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(HactivityDetails hactivityDetails) {
                final HactivityDetailsView detailsView = viewRef.get();
                if (detailsView != null) {
                    detailsView.showDetails(hactivityDetails);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                final HactivityDetailsView detailsView = viewRef.get();
                if (detailsView != null) {
                    if (throwable instanceof ApiException) {
                        detailsView.showDetailsToast(throwable.getMessage());
                    } else {
                        detailsView.showDetailsError();
                    }
                }
            }

            @Override
            public void onComplete() {
                final HactivityDetailsView detailsView = viewRef.get();
                if (detailsView != null) {
                    // Rx never calls both onError and onComplete, so hideDetailsLoading runs only
                    // after a load that did not fail.
                    detailsView.hideDetailsLoading();
                }
            }

        });
    }

    @Override
    public void loadDetailsWithShare(String activityId) {
        // Share data and run info are loaded first, then the details
        ApiClient.getInstance().getApiService().getShareData(activityId, 2)
                .flatMap(bl -> {
                    // An error status becomes an ApiException, which ends the chain before
                    // judgeRunInfo is called and reaches onError, where its message goes to
                    // showDetailsNotice.
                    if (bl.status.equals("error")) {
                        throw new ApiException(bl.message);
                    } else {
                        // Stored before the next request starts; if a later step fails, sd still
                        // keeps this new value.
                        sd = bl.result;
                        return ApiClient.getInstance().getApiService().judgeRunInfo();
                    }
                }).flatMap(bl -> {
                    if (bl.status.equals("error")) {
                        throw new ApiException(bl.message);
                    } else {
                        run = bl.result;
                        return ApiClient.getInstance().getApiService().getHactivityDetails(activityId);
                    }
                }).map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HactivityDetails>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(HactivityDetails hactivityDetails) {
                final HactivityDetailsView detailsView = viewRef.get();
                if (detailsView != null) {
                    // sd and run are shared fields, so they hold whatever the most recent chain
                    // wrote, which is this call's values unless another loadDetailsWithShare call
                    // overwrote them in between.
                    detailsView.showDetailsWithShare(hactivityDetails, sd, run);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                final HactivityDetailsView detailsView = viewRef.get();
                if (detailsView != null) {
                    if (throwable instanceof ApiException) {
                        detailsView.showDetailsNotice(throwable.getMessage());
                    } else {
                        detailsView.showDetailsFooter();
                    }
                }
            }

            @Override
            public void onComplete() {
                final HactivityDetailsView detailsView = viewRef.get();
                if (detailsView != null) {
                    detailsView.showDetailsEmpty();
                }
            }

        });
    }

    @Override
    public void joinActivity(String activityId) {
        // The view is updated before the request is made, so this shows even when the request
        // later fails; onNext and onError both call hideDetailsRetry to undo it.
        final HactivityDetailsView queryView = viewRef.get();
        if (queryView != null) {
            queryView.showDetailsRetry();
        }
        // RxJava's delay(long, TimeUnit) holds back only the successful reply by one second;
        // errors are not delayed and reach onError at once.
        ApiClient.getInstance().getApiService().joinHactivity(activityId)
                .delay(1L, TimeUnit.SECONDS)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(String pwd) {
                final HactivityDetailsView detailsView = viewRef.get();
                if (detailsView != null) {
                    detailsView.hideDetailsRetry();
                    // The string that StringTransformer produces from the join reply is passed to
                    // the view unchanged.
                    detailsView.showDetailsTitle(pwd);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                final HactivityDetailsView detailsView = viewRef.get();
                if (detailsView != null) {
                    detailsView.hideDetailsRetry();
                    if (throwable instanceof ApiException) {
                        detailsView.showDetailsHint(throwable.getMessage());
                    } else {
                        detailsView.showDetailsLoading();
                    }
                }
            }

            @Override
            public void onComplete() {
                final HactivityDetailsView detailsView = viewRef.get();
                if (detailsView != null) {
                    detailsView.hideDetailsEmpty();
                }
            }

        });
    }

}
