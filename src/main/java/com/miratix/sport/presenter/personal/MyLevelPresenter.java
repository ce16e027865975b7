/*
 * Fetches the user's grade when onVibrateNotice is called and hands it to a level view. The API
 * response is mapped through BaseDataTransformer into a MyLevel, requested on the io scheduler and
 * delivered on the Android main thread. A success calls showLevel and then showLevelLoading. A
 * failure calls showLevelError with an ApiException message or hideLevelLoading otherwise. The
 * view is held weakly and each callback skips it if it has been collected.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.personal.MyLevel;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.VibrateNotice;
import com.miratix.sport.personal.view.LevelView2;

import java.lang.ref.WeakReference;

public class MyLevelPresenter extends BasePresenter implements VibrateNotice {
    /**
     * Weak, so the view is not kept alive by a pending request; get() may be null in any callback.
     */
    private WeakReference<LevelView2> viewRef;

    public MyLevelPresenter(LevelView2 view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onVibrateNotice() {
        // Each call starts an independent request; its Disposable is registered through the
        // inherited addDisposable.
        ApiClient.getInstance().getApiService().getMyGrade()
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyLevel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        addDisposable(d);
                    }

                    @Override
                    public void onNext(MyLevel level) {

                        LevelView2 v = viewRef.get();
                        if (v != null) {
                            v.showLevel(level);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        LevelView2 v = viewRef.get();
                        if (v != null) {
                            // Only an ApiException supplies a message. Any other Throwable calls
                            // hideLevelLoading and shows no text.
                            if (e instanceof ApiException) {
                                v.showLevelError(e.getMessage());
                            } else {
                                v.hideLevelLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        LevelView2 v = viewRef.get();
                        if (v != null) {
                            // Runs only after a successful onNext, so showLevelLoading follows
                            // showLevel and never an error branch.
                            v.showLevelLoading();
                        }
                    }
                });
    }
}
