/*
 * Pages through a people list for a status filter, 15 entries per request, and hands each page to
 * a view held by weak reference. The page counter is the only state kept between calls. onFlagSet
 * with start true resets it to 1, and each page delivered to a live view advances it, so the next
 * call with start false fetches the following page.
 */
package com.miratix.sport.home.presenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.BaseData;
import com.miratix.sport.bean.home.details.HactivityPeople;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.FlagCallback;
import com.miratix.sport.contract.home.HactivityPeopleView;

import java.lang.ref.WeakReference;

public class HactivityPeoplePresenterImpl extends BasePresenter implements FlagCallback {

    /**
     * 1-based page of the next request; it advances only in onNext while the view is still
     * reachable, so a page delivered after the view is gone is requested again on the next call.
     */
    private int page = 1;

    private WeakReference<HactivityPeopleView> viewRef;

    public HactivityPeoplePresenterImpl(HactivityPeopleView peopleView) {
        viewRef = new WeakReference<>(peopleView);
    }

    @Override
    public void onFlagSet(boolean start, String status) {
        if (start) {
            page = 1;
        }
        ApiClient.getInstance().getApiService().getHactivityPeople(status, page, 15)
                .map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseData<HactivityPeople>>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(BaseData<HactivityPeople> hactivityPeopleBaseData) {
                final HactivityPeopleView peopleView = viewRef.get();
                if (peopleView != null) {
                    page++;
                    // A page shorter than the page size of 15 means no more pages: 15 entries pass
                    // true and 7 pass false. A final page of exactly 15 still passes true, and the
                    // next call then gets a shorter page and passes false.
                    if (hactivityPeopleBaseData.data.size() < 15) {
                        peopleView.showPeopleList(hactivityPeopleBaseData.data, start, false);
                    } else {
                        peopleView.showPeopleList(hactivityPeopleBaseData.data, start, true);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                final HactivityPeopleView peopleView = viewRef.get();
                if (peopleView != null) {
                    if (throwable instanceof ApiException) {
                        // start is forwarded unchanged to every view callback, on success and
                        // failure alike.
                        peopleView.showPeopleState(start, throwable.getMessage());
                    } else {
                        peopleView.setPeopleLoading(start);
                    }
                }
            }

            @Override
            public void onComplete() {
                final HactivityPeopleView peopleView = viewRef.get();
                if (peopleView != null) {
                    peopleView.setPeopleRefreshing(start);
                }
            }

        });
    }

}
