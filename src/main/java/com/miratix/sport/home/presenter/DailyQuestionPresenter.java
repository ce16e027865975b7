/*
 * Loads daily question recommendations fifteen at a time and passes each page to a view that is
 * held only weakly. onModeChanged is the single entry point. A refresh restarts at page 1, and any
 * other call asks for the next page. The request runs on the io scheduler and its outcome is
 * handled on the Android main thread. There the view receives the items, a flag saying whether
 * more may follow, and how the load ended.
 */
package com.miratix.sport.home.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.home.daily.DailyQuestionItemRecommend;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.ModeCallback;
import com.miratix.sport.contract.home.DailyQuestionRecommendView;

import java.lang.ref.WeakReference;

public class DailyQuestionPresenter extends BasePresenter implements ModeCallback {

    /**
     * One-based number of the next page to request; a refresh resets it and onNext advances it.
     */
    private int page = 1;
    /**
     * Held weakly so the presenter does not keep a closed screen alive; each callback reads it and
     * does nothing for the view once it has been cleared.
     */
    private WeakReference<DailyQuestionRecommendView> view;

    public DailyQuestionPresenter(DailyQuestionRecommendView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void onModeChanged(boolean refresh) {
        if (refresh) page = 1;
        // Snapshot of the page this call asks for, checked in onNext. Example: two loads both
        // start while page is 3; the first reply raises page to 4, so the second, still holding 3,
        // is ignored.
        final int requested = page;
        ApiClient.getInstance().getApiService()
                .getDailyRecommendations(page, 15)
                .map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseData<DailyQuestionItemRecommend>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription through BasePresenter's addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseData<DailyQuestionItemRecommend> data) {
                        DailyQuestionRecommendView view = DailyQuestionPresenter.this.view.get();
                        if (view != null && requested == page) {
                            // Advanced only when the expected page arrives with the view still
                            // held, so a failed or unseen load repeats that page and a stale reply
                            // is dropped.
                            page++;
                            // Fewer than 15 items means the list has ended. A full page of 15
                            // passes true as the last argument, and a page of 7 passes false.
                            if (data.data.size() < 15) {
                                view.showRecommendList(data.data, refresh, false);
                            } else {
                                view.showRecommendList(data.data, refresh, true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DailyQuestionRecommendView view = DailyQuestionPresenter.this.view.get();
                        if (view != null) {
                            // A server error carries its message to the view; any other failure
                            // only resets the refreshing state for this kind of load.
                            if (e instanceof ApiException) {
                                view.showRecommendState(refresh, e.getMessage());
                            } else {
                                view.setRecommendRefreshing(refresh);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DailyQuestionRecommendView view = DailyQuestionPresenter.this.view.get();
                        // Reached only after a successful reply, because RxJava ends a stream with
                        // either onError or onComplete, never both.
                        if (view != null) view.setRecommendLoading(refresh);
                    }
                });
    }
}
