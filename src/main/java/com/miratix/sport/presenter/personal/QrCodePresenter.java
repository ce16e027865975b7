/*
 * Fetches QR code data with no arguments and hands it to a weakly held view. The request runs on
 * the IO scheduler, and the response is mapped to a MyQrCode. Every callback runs on the main
 * thread after checking that the view is still reachable. An ApiException passes its message to
 * showQrError, other failures call onQrCodeRefresh, and normal completion calls showQrLoading.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.personal.MyQrCode;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.ResetNotice;
import com.miratix.sport.personal.view.MyQrCodeView;

import java.lang.ref.WeakReference;

public class QrCodePresenter extends BasePresenter implements ResetNotice {

    private WeakReference<MyQrCodeView> viewRef;

    public QrCodePresenter(MyQrCodeView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onResetNotice() {
        // No loading state is set before the request and no delay is applied, so onNext arrives as
        // soon as the mapped response does.
        ApiClient.getInstance().getApiService().getMyQrCode()
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyQrCode>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(MyQrCode myQrCode) {
                        MyQrCodeView view = viewRef.get();
                        if (view != null) {
                            view.showQrCode(myQrCode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyQrCodeView view = viewRef.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showQrError(e.getMessage());
                            } else {
                                // Any Throwable that is not an ApiException ends here and gives
                                // the view no message.
                                view.onQrCodeRefresh();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        MyQrCodeView view = viewRef.get();
                        if (view != null) {
                            // Reached only when the stream finishes without error, after any
                            // onNext.
                            view.showQrLoading();
                        }
                    }
                });
    }
}
