/*
 * Loads the user's MyActive data when an exit notice arrives and reports it to a MyActiveView. The
 * request runs on the io scheduler and its callbacks on the main thread, and each callback
 * resolves a weakly held view and does nothing once it is gone. A successful stream calls
 * showActive with the value and then onActiveRefresh. A failure shows the ApiException message or,
 * for any other error, the empty state.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.personal.MyActive;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.ExitNotice;
import com.miratix.sport.personal.view.MyActiveView;

import java.lang.ref.WeakReference;

public class MyActivePresenter extends BasePresenter implements ExitNotice {

    private WeakReference<MyActiveView> viewRef;

    public MyActivePresenter(MyActiveView view) {

        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onExitNotice() {

        // The getMyLiveness response is mapped to MyActive, and a value reaches onNext only after
        // that mapping succeeds.
        ApiClient.getInstance().getApiService().getMyLiveness()
                .map(new BaseDataTransformer<MyActive>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyActive>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(MyActive myActive) {

                        MyActiveView activeView = viewRef.get();

                        if (activeView != null)
                            activeView.showActive(myActive);

                    }

                    @Override
                    public void onError(Throwable e) {

                        MyActiveView activeView = viewRef.get();

                        if (activeView != null) {

                            // A network or parsing failure therefore shows the same screen as
                            // having no data, while an ApiException shows its message.
                            if (e instanceof ApiException) {
                                activeView.showActiveError(e.getMessage());
                            } else {
                                activeView.showActiveEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        // Called only when the stream ends without error, after onNext.
                        MyActiveView activeView = viewRef.get();

                        if (activeView != null)
                            activeView.onActiveRefresh();
                    }
                });
    }
}
