/*
 * Looks up venue types for a code and shows the list on a VenueTypeView. onNote maps the response
 * through BaseDataTransformer, with no delay and nothing shown beforehand. The request runs on the
 * io scheduler and callbacks are delivered on the Android main thread. The list inside each
 * BaseData goes to showVenueTypes, an ApiException message goes to showTypeName, other errors hide
 * the list, and completion calls showTypeEmpty. Each callback first checks the weakly held view.
 */
package com.miratix.sport.mvp.presenter.impl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.venue.VenueType;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.SettledInPresenter;
import com.miratix.sport.view.venue.VenueTypeView;

import java.lang.ref.WeakReference;

public class VenueTypePresenter extends BasePresenter implements SettledInPresenter {
    /**
     * Held weakly so that the pending request does not keep the view alive.
     */
    private WeakReference<VenueTypeView> view;

    public VenueTypePresenter(VenueTypeView venueTypeView) {
        view = new WeakReference<>(venueTypeView);
    }

    @Override
    public void onNote(String code) {
        ApiClient.getInstance().getApiService().selectVenueTypes(code)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<VenueType>>() {
                    @Override
                    public void onSubscribe(Disposable b) {
                        // The only place this subscription's Disposable appears; it is passed to
                        // the inherited addDisposable.
                        addDisposable(b);
                    }

                    @Override
                    public void onNext(BaseData<VenueType> baseData) {
                        VenueTypeView typeView = view.get();
                        if (typeView != null) {
                            // Only baseData.data is passed on; the wrapper object goes no further.
                            typeView.showVenueTypes(baseData.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenueTypeView typeView = view.get();
                        if (typeView != null) {
                            if (e instanceof ApiException) {
                                typeView.showTypeName(e.getMessage());
                            } else {
                                typeView.hideTypeList();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenueTypeView typeView = view.get();
                        if (typeView != null) {
                            // Runs after normal completion, so on success it follows
                            // showVenueTypes; it is not called after an error.
                            typeView.showTypeEmpty();
                        }
                    }
                });
    }
}
