/*
 * Requests WeChat or Alipay payment info for a phone number, and checks an Alipay payment by email
 * and code, showing each result on a VenuePayView. onQrCode and onPoster share one shape. Each
 * calls onPayCancel on the view, requests the info with a one-second delay, then calls
 * onPaySuccess before showing either the info or an error. onShareCount skips the delay and the
 * onPayCancel/onPaySuccess pair. All three run the request on the io scheduler and deliver
 * callbacks on the Android main thread. They reach the view through one shared weak reference and
 * skip any callback once it has been cleared.
 */
package com.miratix.sport.mvp.presenter.impl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.pay.AlipayInfo;
import com.miratix.sport.bean.pay.WechatInfo;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.PaymentPresenter;
import com.miratix.sport.view.venue.VenuePayView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class PayPresenter extends BasePresenter implements PaymentPresenter {
    /**
     * One reference is shared by all three requests, so callbacks from different calls can reach
     * the same view in any order their responses arrive.
     */
    private WeakReference<VenuePayView> view;

    public PayPresenter(VenuePayView retrievePasswordView) {
        view = new WeakReference<>(retrievePasswordView);
    }

    @Override
    public void onQrCode(String phone) {
        // Runs on the caller's thread before the request is built; the matching onPaySuccess comes
        // in onNext or onError, not in onComplete.
        view.get().onPayCancel();
        // delay(1, SECONDS) holds back each WechatInfo by one second. Under RxJava 2's default,
        // errors pass without that delay, so a failing request can reach onError sooner than a
        // success would reach onNext.
        ApiClient.getInstance().getApiService().requestWechatPayInfo(phone)
                .delay(1L, TimeUnit.SECONDS)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WechatInfo>() {
                    @Override
                    public void onSubscribe(Disposable b) {
                        // This is the only place the subscription's Disposable is obtained; it
                        // goes to the inherited addDisposable.
                        addDisposable(b);
                    }

                    @Override
                    public void onNext(WechatInfo weChatInfo) {
                        VenuePayView retrievePasswordView = view.get();
                        if (retrievePasswordView != null) {
                            // onPaySuccess comes before showWechatInfo, so the view receives the
                            // end-of-request call before the data.
                            retrievePasswordView.onPaySuccess();
                            retrievePasswordView.showWechatInfo(weChatInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenuePayView retrievePasswordView = view.get();
                        if (retrievePasswordView != null) {
                            // Called in the error path too, so a failure gets the same
                            // onPaySuccess call that a success gets before the message or clear.
                            retrievePasswordView.onPaySuccess();
                            // ApiException text goes to showPayMessage. Other throwables clear the
                            // pay info without showing a message.
                            if (e instanceof ApiException) {
                                retrievePasswordView.showPayMessage(e.getMessage());
                            } else {
                                retrievePasswordView.clearPayInfo();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenuePayView retrievePasswordView = view.get();
                        if (retrievePasswordView != null) {
                            // Runs after the emitted values and never after onError.
                            retrievePasswordView.showPayEmpty();
                        }
                    }
                });
    }

    /**
     * Same flow as onQrCode but for Alipay info. Error messages go to showPayStatus instead of
     * showPayMessage, and the non-API fallback reloads the pay info instead of clearing it.
     */
    @Override
    public void onPoster(String phone) {
        // Same pre-request call as in onQrCode, made on the caller's thread before the Alipay
        // request is built.
        view.get().onPayCancel();
        ApiClient.getInstance().getApiService().requestAlipayPayInfo(phone)
                .delay(1L, TimeUnit.SECONDS)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlipayInfo>() {
                    @Override
                    public void onSubscribe(Disposable b) {
                        addDisposable(b);
                    }

                    @Override
                    public void onNext(AlipayInfo aliPayInfo) {
                        VenuePayView retrievePasswordView = view.get();
                        if (retrievePasswordView != null) {
                            retrievePasswordView.onPaySuccess();
                            // The AlipayInfo is passed to showAlipayInfo only after onPaySuccess,
                            // the same order as in onQrCode.
                            retrievePasswordView.showAlipayInfo(aliPayInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenuePayView retrievePasswordView = view.get();
                        if (retrievePasswordView != null) {
                            retrievePasswordView.onPaySuccess();
                            if (e instanceof ApiException) {
                                retrievePasswordView.showPayStatus(e.getMessage());
                            } else {
                                retrievePasswordView.reloadPayInfo();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenuePayView retrievePasswordView = view.get();
                        if (retrievePasswordView != null) {
                            // Completion here shows the receipt, whereas completion of onQrCode
                            // shows the empty state.
                            retrievePasswordView.showPayReceipt();
                        }
                    }
                });
    }

    @Override
    public void onShareCount(String email, int code) {
        // There is no delay and no onPayCancel before this request, so the result reaches the view
        // as soon as it arrives. The response goes through StringTransformer and each emitted
        // string is handed on as an order id.
        ApiClient.getInstance().getApiService().checkAlipayPayment(email, code)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable b) {
                        addDisposable(b);
                    }

                    @Override
                    public void onNext(String orderId) {
                        VenuePayView retrievePasswordView = view.get();
                        if (retrievePasswordView != null) {
                            retrievePasswordView.showPayOrderId(orderId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenuePayView retrievePasswordView = view.get();
                        if (retrievePasswordView != null) {
                            if (e instanceof ApiException) {
                                // An ApiException message goes to showPayAmount; any other
                                // throwable calls showPayProcessing with no message.
                                retrievePasswordView.showPayAmount(e.getMessage());
                            } else {
                                retrievePasswordView.showPayProcessing();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenuePayView retrievePasswordView = view.get();
                        if (retrievePasswordView != null) {
                            // Only reached on normal completion; onError never calls
                            // hidePayProcessing.
                            retrievePasswordView.hidePayProcessing();
                        }
                    }
                });
    }
}
