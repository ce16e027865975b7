/*
 * Fetches one user's health summary for a unionId and hands it to a weakly held HisHealthyView.
 * The single request runs on the io scheduler, is observed on the main thread and registers its
 * Disposable with BasePresenter, so cancel() stops it. Each callback skips the view once it has
 * been collected.
 */
package com.miratix.sport.friends.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.friends.HisHomePageHealthy;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.contract.friends.ClubReportView;
import com.miratix.sport.friends.view.HisHealthyView;

import java.lang.ref.WeakReference;

public class HealthyPresenter extends BasePresenter implements
        ClubReportView {

    /**
     * Weak so a pending request does not keep the view alive.
     */
    private WeakReference<HisHealthyView> viewRef;

    public HealthyPresenter(HisHealthyView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void showReportResult(String unionId) {
        // Passes unionId with the fixed arguments 3, 1 and 3. BaseDataTransformer unwraps the
        // response into HisHomePageHealthy before onNext.
        ApiClient.getInstance()
                .getApiService()
                .getHisHomepageHealthy(unionId, 3, 1, 3)
                .map(new BaseDataTransformer<HisHomePageHealthy>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HisHomePageHealthy>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(HisHomePageHealthy healthy) {
                        HisHealthyView healthyView = viewRef.get();
                        if (null != healthyView) {
                            healthyView.showHealthyData(healthy);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HisHealthyView healthyView = viewRef.get();
                        if (null != healthyView) {
                            // An ApiException's message goes to showHealthyError, and any other
                            // throwable calls showHealthyNetworkError without a message.
                            if (e instanceof ApiException) {
                                healthyView.showHealthyError(e.getMessage());
                            } else {
                                healthyView.showHealthyNetworkError();
                            }
                        }
                    }

                    // Runs only when the request succeeded, after showHealthyData, and is skipped
                    // after onError.
                    @Override
                    public void onComplete() {
                        HisHealthyView healthyView = viewRef.get();
                        if (null != healthyView) {
                            healthyView.showHealthyContent();
                        }
                    }
                });
    }

}
