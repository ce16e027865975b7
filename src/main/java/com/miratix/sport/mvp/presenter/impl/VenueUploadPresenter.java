/*
 * Serves a venue edit screen with two requests. showUploadFile uploads one picture as a multipart
 * form part and hands the upload result to the view. showUploadResult submits a venue application
 * from the venue id, phone, name and logo URL. It tells the view onEditCancel before sending and
 * onEditSave when a result or an error arrives, so those two calls bracket the request. Both
 * requests run on the IO scheduler, report on the main thread through a weakly held VenueEditView
 * and register their subscriptions with the base presenter.
 */
package com.miratix.sport.mvp.presenter.impl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.bean.UploadPictureVideoData;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.view.venue.VenueEditView;
import com.miratix.sport.view.venue.VenueFileUploadView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VenueUploadPresenter extends BasePresenter implements VenueFileUploadView {
    private WeakReference<VenueEditView> viewRef;

    public VenueUploadPresenter(VenueEditView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void showUploadFile(File file) {
        // The whole file becomes the request body with media type multipart/form-data.
        // createFormData then wraps it as the form field named "file", with the file's own name as
        // the filename, and uploadPicture receives that part.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part prevBody = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        ApiClient.getInstance().getApiService()
                .uploadPicture(prevBody)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadPictureVideoData>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          addDisposable(d);
                      }

                      @Override
                      public void onNext(UploadPictureVideoData uploadPictureVideoData) {
                          VenueEditView view = viewRef.get();
                          if (view != null) {
                              // The transformed upload result is passed to the view unchanged.
                              view.showEditPicture(uploadPictureVideoData);
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          VenueEditView view = viewRef.get();
                          if (view != null) {
                              if (e instanceof ApiException) {
                                  // The server message is shown only for ApiException. Any other
                                  // failure calls clearEditForm.
                                  view.showEditAddress(e.getMessage());
                              } else {
                                  view.clearEditForm();
                              }
                          }
                      }

                      @Override
                      public void onComplete() {
                          VenueEditView view = viewRef.get();
                          if (view != null) {
                              view.resetEditForm();
                          }
                      }
                  }
                );
    }

    @Override
    public void showUploadResult(String venueId, String userTel, String venueName, String venueLogoUrl) {
        // Runs before the request is built, so the view hears onEditCancel first. onEditSave in
        // onNext or onError closes that pair.
        viewRef.get().onEditCancel();
        ApiClient.getInstance().getApiService()
                .addVenueApply(venueId, userTel, venueName, venueLogoUrl)
                .delay(1L,TimeUnit.SECONDS)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          addDisposable(d);
                      }

                      @Override
                      public void onNext(String venueId) {
                          VenueEditView view = viewRef.get();
                          if (view != null) {
                              view.onEditSave();
                              view.showEditName(venueId);
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          VenueEditView view = viewRef.get();
                          if (view != null) {
                              // onEditSave runs before the branch on the error type, matching
                              // onNext, so the view gets it on both outcomes.
                              view.onEditSave();
                              if (e instanceof ApiException) {
                                  view.showEditPhone(e.getMessage());
                              } else {
                                  view.showEditForm();
                              }
                          }
                      }

                      @Override
                      public void onComplete() {
                          VenueEditView view = viewRef.get();
                          if (view != null) {
                              // Reached after onNext on success. Completion itself does not call
                              // onEditSave.
                              view.hideEditForm();
                          }
                      }
                  }
                );
    }

}
