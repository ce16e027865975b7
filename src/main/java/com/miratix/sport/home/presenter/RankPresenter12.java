package com.miratix.sport.home.presenter;

import c.a.j;
import c.a.n.b.a_2;

import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.home.RankListData;
import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.CountCallback;
import com.miratix.sport.contract.home.RankListPictureView;

import java.lang.ref.WeakReference;

/**
 * Chains share data and rank list requests, then passes both to the picture view.
 */
public class RankPresenter12 extends BasePresenter implements CountCallback {

    private WeakReference<RankListPictureView> view;

    private ShareData shareData;

    public RankPresenter12(RankListPictureView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void onCountChanged(int position, int rangeType) {
        ApiClient.getInstance().getApiService().getShareData("", 3, position, rangeType)
                .a(shareData -> {
                    // An "error" status stops the chain with the server message, so the rank list
                    // is not requested.
                    if (shareData.status.equals("error")) {
                        throw new ApiException(shareData.message);
                    }
                    // Assigned before the rank request since the success handler reads this field;
                    // the lambda parameter of the same name shadows it.
                    RankPresenter12.this.shareData = shareData.result;
                    // Arguments 1 and 2 follow the class name digits and are the only change from
                    // the sibling rank presenters.
                    return ApiClient.getInstance().getApiService().getRankList(1, 2, 0, 1);
                })
                .b(new BaseDataTransformer<>())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new j<RankListData>() {
                    @Override
                    public void a(c.a.o.b_2 d) {
                        addDisposable(d);
                    }

                    @Override
                    public void a(RankListData data) {
                        RankListPictureView view = RankPresenter12.this.view.get();
                        if (view != null) {
                            view.showRankPicture(data, shareData);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        RankListPictureView view = RankPresenter12.this.view.get();
                        if (view != null) {
                            if (e instanceof ApiException) {
                                view.showRankPictureError(e.getMessage());
                            } else {
                                view.showRankPictureEmpty();
                            }
                        }
                    }

                    @Override
                    public void a() {
                        RankListPictureView view = RankPresenter12.this.view.get();
                        if (view != null) view.hideRankPictureLoading();
                    }
                });
    }
}
