/*
 * Loads share data and then venue activity details for one id, and separately sends a venue
 * message, showing results on a VenueDetailsView. onQq chains two requests. The share response is
 * checked and kept, and only then is the details request made, so the view receives both together
 * in showDetailsAndShare. onQqImage is a single request whose result string goes to
 * showDetailsName. Both run on the io scheduler and deliver callbacks on the Android main thread.
 * Each callback is skipped once the weakly held view has been cleared.
 */
package com.miratix.sport.mvp.presenter.impl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.bean.venue.details.VactivityDetails;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.VActivityDetailsPresenter;
import com.miratix.sport.view.venue.VenueDetailsView;

import java.lang.ref.WeakReference;

public class VenueDetailPresenter extends BasePresenter implements VActivityDetailsPresenter {
    /**
     * Share data from the most recent onQq call. It is written inside the first step; each call
     * shows the value kept by its own chain. If a later call fails at the share step, the value
     * from an earlier call remains.
     */
    private ShareData shareData;
    private WeakReference<VenueDetailsView> view;

    public VenueDetailPresenter(VenueDetailsView venueDetailsView) {
        view = new WeakReference<>(venueDetailsView);
    }

    @Override
    public void onQq(String id) {
        // A one-element array is used because a lambda can only read effectively final locals: the
        // array is final while its slot can be written. A new array per call keeps each chain's
        // share data apart, even if onQq runs again before an earlier chain finishes.
        final ShareData[] callShareData = new ShareData[1];
        // the share data is loaded first and kept, then the details are requested
        ApiClient.getInstance().getApiService().getShareData(id, 10)
                .flatMap(baseBean -> {
                    // A status of exactly "error" throws an ApiException with the response
                    // message. flatMap turns the throw into onError, so showDetailsAddress shows
                    // that message and the details request is never sent. Any other status goes on
                    // to the details step.
                    if (baseBean.status.equals("error")) {
                        throw new ApiException(baseBean.message);
                    } else {
                        // This runs on the io thread before the details request; onNext reads the
                        // array slot later on the main thread.
                        callShareData[0] = shareData = baseBean.result;
                        // flatMap subscribes to the details Observable and passes its responses
                        // on. BaseDataTransformer below applies to those responses, not to the
                        // share response, which this lambda handles itself.
                        return ApiClient.getInstance().getApiService().getVenueActivityDetails(id);
                    }
                })
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VactivityDetails>() {
                    @Override
                    public void onSubscribe(Disposable b) {
                        addDisposable(b);
                    }

                    @Override
                    public void onNext(VactivityDetails data) {
                        VenueDetailsView detailsView = view.get();
                        if (detailsView != null) {
                            // callShareData holds the value stored by the first step of this same chain.
                            detailsView.showDetailsAndShare(data, callShareData[0]);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenueDetailsView detailsView = view.get();
                        if (detailsView != null) {
                            if (e instanceof ApiException) {
                                detailsView.showDetailsAddress(e.getMessage());
                            } else {
                                // Errors that are not ApiExceptions call reloadDetails with no
                                // message.
                                detailsView.reloadDetails();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenueDetailsView detailsView = view.get();
                        if (detailsView != null) {
                            // Only reached after normal completion, never after onError.
                            detailsView.hideDetails();
                        }
                    }
                });
    }

    @Override
    public void onQqImage(String email, String password, int code) {
        // The caller's email, password and code are sent with 1 as the fourth argument, with no
        // delay and nothing shown on the view before the request.
        ApiClient.getInstance().getApiService().sendVenueMessage(email, password, code, 1)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable b) {
                        addDisposable(b);
                    }

                    @Override
                    public void onNext(String name) {
                        VenueDetailsView detailsView = view.get();
                        if (detailsView != null) {
                            detailsView.showDetailsName(name);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenueDetailsView detailsView = view.get();
                        if (detailsView != null) {
                            if (e instanceof ApiException) {
                                detailsView.showDetailsIntro(e.getMessage());
                            } else {
                                // Failures that are not ApiExceptions call showDetailsShare
                                // without a message.
                                detailsView.showDetailsShare();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenueDetailsView detailsView = view.get();
                        if (detailsView != null) {
                            // refreshDetails runs only after normal completion, never after
                            // onError.
                            detailsView.refreshDetails();
                        }
                    }
                });
    }
}
