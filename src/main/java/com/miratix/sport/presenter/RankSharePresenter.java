package com.miratix.sport.presenter;

import c.a.n.b.a_2;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.running.AtyRankListData;
import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.upload.RankSharePresenterContract;
import com.miratix.sport.run.view.RunRankShareView;

import java.lang.ref.WeakReference;

/**
 * fetches share data and the rank list in one chain and hands both to the view together
 */
public class RankSharePresenter extends BasePresenter implements RankSharePresenterContract {
    private WeakReference<RunRankShareView> viewRef;
    // share info from the first request, handed to the view with the rank list
    private ShareData shareData;

    public RankSharePresenter(RunRankShareView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onError(final String type) {
        // the same type drives both requests, so the share data and rank list always belong to one
        // type
        ApiClient.getInstance().getApiService().getShareData(type, 7)
                .a(baseBean -> {
                    // an "error" status stops the chain here, so the rank list is never requested
                    if (baseBean.status.equals("error"))
                        throw new ApiException(baseBean.message);
                    else {
                        // stored before the rank request starts, so the success callback sees this
                        // chain's share data unless another onError call overwrites the field
                        // first
                        shareData = baseBean.result;
                        return ApiClient.getInstance().getApiService().getAtyRankList(type, 0, 1);
                    }
                })
                .b(new BaseDataTransformer<AtyRankListData>())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<AtyRankListData>() {
                    @Override
                    public void a(c.a.o.b_2 disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void a(AtyRankListData value) {
                        RunRankShareView view = viewRef.get();
                        if (view != null)
                            view.showRankAndShare(value, shareData);
                    }

                    @Override
                    public void a(Throwable throwable) {
                        RunRankShareView view = viewRef.get();
                        if (view != null) {
                            // only an ApiException's message is shown; other errors show the empty
                            // rank state
                            if (throwable instanceof ApiException)
                                view.showRankTitle(throwable.getMessage());
                            else
                                view.showRankEmpty();
                        }
                    }

                    @Override
                    public void a() {
                        RunRankShareView view = viewRef.get();
                        if (view != null)
                            view.hideRankList();
                    }
                });
    }
}
