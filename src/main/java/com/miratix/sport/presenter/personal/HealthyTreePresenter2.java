/*
 * Loads the user's healthy tree detail once per onHideNotice call and passes it to a
 * HealthyTreeDetailsView. The request runs on the io scheduler, BaseDataTransformer turns the
 * response into a HealthyTreeDetails, and the callbacks run on the Android main thread after the
 * subscription is registered with BasePresenter. On success the view gets showTreeDetails and then
 * showTreeContent; on failure it gets showTreeError with an ApiException's message, or
 * showTreeErrorView for any other Throwable.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.personal.HealthyTreeDetails;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.HideNotice;
import com.miratix.sport.personal.view.HealthyTreeDetailsView;

import java.lang.ref.WeakReference;

public class HealthyTreePresenter2 extends BasePresenter implements HideNotice {
    /**
     * Weak so a pending request does not hold the view; each callback skips the view once get()
     * returns null.
     */
    private WeakReference<HealthyTreeDetailsView> viewRef;

    public HealthyTreePresenter2(HealthyTreeDetailsView listener) {
        viewRef = new WeakReference<>(listener);
    }

    @Override
    public void onHideNotice() {
        ApiClient.getInstance().getApiService().getMyHealthyTreeDetail()
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HealthyTreeDetails>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(HealthyTreeDetails healthyTreeDetails) {
                        HealthyTreeDetailsView view = viewRef.get();
                        if (view != null) {
                            view.showTreeDetails(healthyTreeDetails);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HealthyTreeDetailsView view = viewRef.get();
                        if (view != null) {
                            // Only an ApiException supplies a message here; other errors switch
                            // the view to its error state without text.
                            if (e instanceof ApiException) {
                                view.showTreeError(e.getMessage());
                            } else {
                                view.showTreeErrorView();
                            }
                        }
                    }

                    // Called only after a successful onNext, so content is revealed once the
                    // details are already bound.
                    @Override
                    public void onComplete() {
                        HealthyTreeDetailsView view = viewRef.get();
                        if (view != null) {
                            view.showTreeContent();
                        }
                    }
                });
    }
}
