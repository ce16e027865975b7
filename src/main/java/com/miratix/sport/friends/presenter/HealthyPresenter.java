package com.miratix.sport.friends.presenter;

import c.a.j;
import c.a.n.b.a_2;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.friends.HisHomePageHealthy;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.contract.friends.ClubReportView;
import com.miratix.sport.friends.view.HisHealthyView;

import java.lang.ref.WeakReference;

/**
 * Loads a user's health data with no paging state. The view is weakly held so a closed view is not
 * kept alive.
 */
public class HealthyPresenter extends BasePresenter implements
        ClubReportView {

    private WeakReference<HisHealthyView> viewRef;

    public HealthyPresenter(HisHealthyView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void showReportResult(String unionId) {
        // Every argument after unionId is fixed, so repeated calls request the same data.
        ApiClient.getInstance()
                .getService()
                .getHisHomePageHealthy(unionId, 3, 1, 3)
                .b(new BaseDataTransformer<HisHomePageHealthy>())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new j<HisHomePageHealthy>() {
                    @Override
                    public void a(c.a.o.b_2 disposable) {
                        // Registering the subscription lets cancel() stop this request.
                        addDisposable(disposable);
                    }

                    @Override
                    public void a(HisHomePageHealthy healthy) {
                        HisHealthyView healthyView = viewRef.get();
                        // With no view, the result is dropped and nothing is retried.
                        if (null != healthyView) {
                            healthyView.showHealthyData(healthy);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        HisHealthyView healthyView = viewRef.get();
                        if (null != healthyView) {
                            // Only an ApiException has a message for the view. Any other failure
                            // just hides the loading state.
                            if (e instanceof ApiException) {
                                healthyView.showHealthyError(e.getMessage());
                            } else {
                                healthyView.hideHealthyLoading();
                            }
                        }
                    }

                    @Override
                    public void a() {
                        HisHealthyView healthyView = viewRef.get();
                        if (null != healthyView) {
                            // The view may already be gone here, in which case the call is
                            // skipped.
                            healthyView.showHealthyLoading();
                        }
                    }
                });
    }

}
