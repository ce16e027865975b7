package com.miratix.sport.mvp.presenter.impl;

import c.a.n.b.a_2;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.bean.share.ShareData;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.CourseOrderInteractor;
import com.miratix.sport.view.venue.VenueSimpleView;

import java.lang.ref.WeakReference;

/**
 * Fetches share data for targetId and passes only its h5Url to the view, which is held weakly.
 */
public class SharePresenter extends BasePresenter implements CourseOrderInteractor {
    private WeakReference<VenueSimpleView> viewRef;

    public SharePresenter(VenueSimpleView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onTag(String targetId) {
        ApiClient.getInstance().getApiService()
                .getShareData(targetId, 11)
                .b(new BaseDataTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<ShareData>() {
                      @Override
                      public void a(c.a.o.b_2 d) {
                          addDisposable(d);
                      }

                      @Override
                      public void a(ShareData shareData) {
                          VenueSimpleView view = viewRef.get();
                          if (view != null) {
                              // Only h5Url is used. The rest of ShareData is dropped here.
                              view.showSimpleTitle(shareData.h5Url);
                          }
                      }

                      @Override
                      public void a(Throwable e) {
                          VenueSimpleView view = viewRef.get();
                          if (view != null) {
                              // API errors show the server message as content. Any other failure
                              // hides the message.
                              if (e instanceof ApiException) {
                                  view.showSimpleContent(e.getMessage());
                              } else {
                                  view.hideSimpleMessage();
                              }
                          }
                      }

                      @Override
                      public void a() {
                          VenueSimpleView view = viewRef.get();
                          if (view != null) {
                              view.showSimpleMessage();
                          }
                      }
                  }
                );
    }

}
