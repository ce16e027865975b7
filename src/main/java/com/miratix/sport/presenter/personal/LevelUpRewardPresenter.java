/*
 * Loads the list of level-up rewards when a cancel notice arrives and drives a LevelUpRewardView
 * with the result. The request goes out on the io scheduler, and every callback runs on the main
 * thread after the response has been mapped into a List of LevelUpReward. The view sits behind a
 * weak reference that each callback resolves afresh, dropping the update when the view is gone. On
 * success the list reaches showLevelUpRewards before showRewardContent runs; on failure only one
 * of the two error methods runs.
 */
package com.miratix.sport.presenter.personal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.personal.LevelUpReward;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.CancelNotice;
import com.miratix.sport.personal.view.LevelUpRewardView;

import java.lang.ref.WeakReference;
import java.util.List;

public class LevelUpRewardPresenter extends BasePresenter implements CancelNotice {

    /**
     * Held weakly so the presenter never extends the view's lifetime.
     */
    private WeakReference<LevelUpRewardView> viewRef;

    public LevelUpRewardPresenter(LevelUpRewardView view) {

        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onCancelNotice() {

        // Each notice subscribes a new request, and every subscription reports to the same view.
        ApiClient.getInstance().getApiService().getLevelUpRewards()
                .map(new BaseDataTransformer<List<LevelUpReward>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<LevelUpReward>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                        // Handed to BasePresenter's addDisposable when the subscription starts,
                        // ahead of any result.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(List<LevelUpReward> levelUpRewards) {

                        // An empty list is still passed on, since this presenter does not treat it
                        // as a separate case.
                        LevelUpRewardView levelUpRewardView = viewRef.get();
                        if (levelUpRewardView != null)
                            levelUpRewardView.showLevelUpRewards(levelUpRewards);
                    }

                    @Override
                    public void onError(Throwable e) {

                        LevelUpRewardView levelUpRewardView = viewRef.get();
                        if (levelUpRewardView != null) {

                            // Server errors show their message. Any other failure asks the view to
                            // show the error view instead.
                            if (e instanceof ApiException) {
                                levelUpRewardView.showRewardError(e.getMessage());
                            } else {
                                levelUpRewardView.showRewardErrorView();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                        LevelUpRewardView levelUpRewardView = viewRef.get();
                        // Runs showRewardContent without looking at what the list callback already
                        // delivered.
                        if (levelUpRewardView != null)
                            levelUpRewardView.showRewardContent();
                    }
                });
    }
}
