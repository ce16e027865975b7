/*
 * Fetches the level rule explanation when a reload notice arrives and pushes the outcome to a
 * LevelRuleView. onReloadNotice starts one request that runs on the io scheduler and reports back
 * on the Android main thread, so every view call happens on the UI thread. The view is held only
 * weakly, and each callback looks it up again and skips the update if it has been collected. A
 * successful run reaches showLevelRule and then showLevelRuleContent, while a failed run reaches
 * one of the two error methods instead.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.personal.LevelRuleExplain;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.ReloadNotice;
import com.miratix.sport.personal.view.LevelRuleView;

import java.lang.ref.WeakReference;

public class LevelRulePresenter extends BasePresenter implements ReloadNotice {

    /**
     * Weak so a pending request does not keep the view alive; get() returns null once the view has
     * been collected.
     */
    private WeakReference<LevelRuleView> viewRef;

    public LevelRulePresenter(LevelRuleView view) {

        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onReloadNotice() {

        // Each call starts a new request of its own, and calls made while one is still running
        // each report to the same view.
        ApiClient.getInstance().getApiService().getLevelRuleExplain()
                .map(new BaseDataTransformer<LevelRuleExplain>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LevelRuleExplain>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                        // Registers the subscription with BasePresenter through addDisposable as
                        // soon as it starts, before any result can arrive.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(LevelRuleExplain levelRuleExplain) {

                        LevelRuleView levelRuleView = viewRef.get();

                        if (levelRuleView != null)
                            levelRuleView.showLevelRule(levelRuleExplain);
                    }

                    @Override
                    public void onError(Throwable e) {

                        LevelRuleView levelRuleView = viewRef.get();

                        if (levelRuleView != null) {

                            // Only an ApiException carries a message for the user. Any other
                            // failure just shows the error view.
                            if (e instanceof ApiException) {
                                levelRuleView.showLevelRuleError(e.getMessage());
                            } else {
                                levelRuleView.showLevelRuleErrorView();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        // Runs only after a stream that ended without error; onError and
                        // onComplete never both run for one subscription.
                        LevelRuleView levelRuleView = viewRef.get();

                        if (levelRuleView != null)
                            levelRuleView.showLevelRuleContent();

                    }
                });

    }
}
