package com.miratix.sport.presenter.personal;

import c.a.n.b.a_2;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.personal.LevelUpReward;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.CancelNotice;
import com.miratix.sport.personal.view.LevelUpRewardView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Fetches the level-up reward list for a LevelUpRewardView that is held only weakly.
 */
public class LevelUpRewardPresenter extends BasePresenter implements CancelNotice {

    private WeakReference<LevelUpRewardView> viewRef;

    public LevelUpRewardPresenter(LevelUpRewardView view) {

        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onCancelNotice() {

        ApiClient.getInstance().getApiService().getLevelUpRewards()
                .b(new BaseDataTransformer<List<LevelUpReward>>())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<List<LevelUpReward>>() {
                    @Override
                    public void a(c.a.o.b_2 disposable) {

                        // Registered with the base presenter so this request can be disposed
                        // together with its others.
                        addDisposable(disposable);
                    }

                    @Override
                    public void a(List<LevelUpReward> levelUpRewards) {

                        LevelUpRewardView levelUpRewardView = viewRef.get();
                        // The view may already have been collected. Calling it without this check
                        // would throw.
                        if (levelUpRewardView != null)
                            levelUpRewardView.showLevelUpRewards(levelUpRewards);
                    }

                    @Override
                    public void a(Throwable e) {

                        LevelUpRewardView levelUpRewardView = viewRef.get();
                        if (levelUpRewardView != null) {

                            // Server errors show their message. Any other failure asks the view to
                            // refresh instead.
                            if (e instanceof ApiException) {
                                levelUpRewardView.showRewardError(e.getMessage());
                            } else {
                                levelUpRewardView.onRewardRefresh();
                            }
                        }
                    }

                    @Override
                    public void a() {

                        LevelUpRewardView levelUpRewardView = viewRef.get();
                        // Runs showRewardEmpty without looking at what the list callback already
                        // delivered.
                        if (levelUpRewardView != null)
                            levelUpRewardView.showRewardEmpty();
                    }
                });
    }
}
