/*
 * Loads one list of users from the API for an AiteListView and reports the outcome back to that
 * view. showClubDetails runs the request on an IO thread, maps the response through
 * BaseDataTransformer and delivers every callback on the Android main thread. The view is held
 * only through a weak reference, so each callback reads it again and does nothing once it has been
 * collected. The subscription is handed to addDisposable from BasePresenter.
 */
package com.miratix.sport.friends.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.friends.AiteEntity;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.contract.friends.ClubView;
import com.miratix.sport.friends.view.AiteListView;

import java.lang.ref.WeakReference;

public class AitePresenter extends BasePresenter implements ClubView {

    /**
     * Weak so the presenter never keeps the screen alive. Each callback reads it afresh because
     * the view may be gone when the response arrives.
     */
    private WeakReference<AiteListView> viewRef;

    public AitePresenter(AiteListView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void showClubDetails() {
        // The arguments 1 and 1500 are fixed here, so callers cannot choose them.
        ApiClient.getInstance().getApiService().getAiteUsers(1, 1500)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<AiteEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseData<AiteEntity> aiteBaseData) {
                        AiteListView view = viewRef.get();
                        if (view != null) {
                            view.showAiteList(aiteBaseData.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AiteListView view = viewRef.get();
                        if (view != null) {
                            // An ApiException carries a message for the view; any other failure
                            // shows the empty state without a message.
                            if (e instanceof ApiException) {
                                view.showAiteError(e.getMessage());
                            } else {
                                view.showAiteEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext when the stream ends normally, so showAiteLoading is
                        // called after the list has been shown.
                        AiteListView view = viewRef.get();
                        if (view != null) {
                            view.showAiteLoading();
                        }
                    }

                });
    }

}
