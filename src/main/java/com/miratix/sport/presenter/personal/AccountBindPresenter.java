/*
 * Loads the account-binding information when onRefreshNotice is called. The API response is mapped
 * through BaseDataTransformer into an AccountBind, requested on the io scheduler and handled on
 * the Android main thread. A successful result calls showAccountBind and then showBindContent. A
 * failure calls one of two error methods, depending on whether it is an ApiException. The view is
 * held weakly and every callback returns quietly once it has been collected.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.personal.AccountBind;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.RefreshNotice;
import com.miratix.sport.personal.view.AccountBindView;

import java.lang.ref.WeakReference;

public class AccountBindPresenter extends BasePresenter implements RefreshNotice {
    /**
     * Weak, so a closed screen can be collected while a request is still running; callbacks see
     * null from get() and skip the view.
     */
    private WeakReference<AccountBindView> viewRef;

    public AccountBindPresenter(AccountBindView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onRefreshNotice() {
        // Each call starts a fresh request with no guard against overlapping calls; each
        // Disposable is handed to the inherited addDisposable.
        ApiClient.getInstance().getApiService().getAccountBind()
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AccountBind>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        addDisposable(d);
                    }

                    @Override
                    public void onNext(AccountBind bind) {

                        AccountBindView v = viewRef.get();
                        if (v != null) {
                            // The bind data from BaseDataTransformer is passed to the view as
                            // delivered; nothing here inspects it.
                            v.showAccountBind(bind);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        AccountBindView v = viewRef.get();
                        if (v != null) {
                            // Only an ApiException has a message for the view. Any other Throwable
                            // takes the showBindNetworkError branch with no text.
                            if (e instanceof ApiException) {
                                v.showBindError(e.getMessage());
                            } else {
                                v.showBindNetworkError();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        // Reached only after a successful onNext, never after either error branch,
                        // so showBindContent is called only when binding data was delivered.
                        AccountBindView v = viewRef.get();
                        if (v != null) {
                            v.showBindContent();
                        }
                    }
                });
    }
}
