/*
 * Uploads run media for a RunMediaView and forwards it as a dynamic post. onFinish uploads the
 * file at filePath and, in a single chain, calls forwardDynamic with the urlId from that upload.
 * onFail skips the upload and, after a one-second delay, forwards with filePath in that urlId
 * position. onChunk uploads a file on its own and reports the result with its ratio. Subscriptions
 * from onFinish and onFail go to the base presenter, while those from onChunk are kept in a local
 * list that onStart disposes and clears, so only onChunk uploads can be cancelled through onStart.
 */
package com.miratix.sport.presenter;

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
import com.miratix.sport.callback.event.upload.UploadCallback;
import com.miratix.sport.run.view.RunMediaView;
import com.miratix.sport.util.FileNameUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadPresenter extends BasePresenter implements UploadCallback {
    private WeakReference<RunMediaView> viewRef;
    /**
     * Used only by this presenter: onChunk's onSubscribe fills it and onStart empties it. The base
     * presenter's disposables are tracked separately.
     */
    private List<Disposable> subscriptions;

    public UploadPresenter(RunMediaView view) {
        viewRef = new WeakReference<>(view);
        // 用于存储上传下一张图片时，上一张图片的subscription
        // 当调用presenter.onStart()时，就将这些subscription取消订阅
        // 相当于取消上传
        subscriptions = new ArrayList<>();
    }

    @Override
    public void onFinish(boolean isModifyEvent, String imgUrl, String type, String runId, String kId, String coachId, String coursePackageId, String filePath, int ratio) {
        // With isModifyEvent true, the view gets onMediaCancel before anything is sent, and
        // onMediaAdd in onNext or onError later closes that pair. With false, only the closing
        // call happens.
        if (isModifyEvent) {
            RunMediaView modifyView = viewRef.get();
            if (modifyView != null) {
                modifyView.onMediaCancel();
            }
        }
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file name goes through FileNameUtils.formatFileName before becoming the filename of
        // the "file" form part. The body is the file's content with media type
        // multipart/form-data.
        MultipartBody.Part prevBody = MultipartBody.Part.createFormData("file", FileNameUtils.formatFileName(file.getName()), requestFile);

        ApiClient.getInstance().getApiService()
                .uploadPicture(prevBody)
                .flatMap(uploadPictureVideoDataBaseBean -> {
                    if(uploadPictureVideoDataBaseBean.status.equals("error")) {
                        throw new ApiException(uploadPictureVideoDataBaseBean.message);
                    } else {
                        String urlId = uploadPictureVideoDataBaseBean.result.urlId;
                        return ApiClient.getInstance().getApiService()
                                .forwardDynamic(imgUrl, type, runId, kId, coachId, coursePackageId, urlId, ratio, 1);
                    }
                })
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          addDisposable(d);
                      }

                      @Override
                      public void onNext(String coverUrl) {
                          RunMediaView view = viewRef.get();
                          if (view != null) {
                              // onMediaAdd runs before showMediaCover here, and in onError before
                              // the error branch, so the view receives it whether the chain ends
                              // with a value or an error.
                              view.onMediaAdd();
                              view.showMediaCover(coverUrl);
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          RunMediaView view = viewRef.get();
                          if (view != null) {
                              view.onMediaAdd();
                              if (e instanceof ApiException) {
                                  // An ApiException from either the upload check or the forward
                                  // step shows its message through showMediaCaption. Other
                                  // failures call clearMedia.
                                  view.showMediaCaption(e.getMessage());
                              } else {
                                  view.clearMedia();
                              }
                          }
                      }

                      @Override
                      public void onComplete() {
                          RunMediaView view = viewRef.get();
                          if (view != null) {
                              view.hideMediaPicker();
                          }
                      }
                  }

                );
    }

    @Override
    public void onFail(boolean isModifyEvent, String imgUrl, String type, String runId, String kId, String coachId, String coursePackageId, String filePath, int ratio) {
        if (isModifyEvent) {
            RunMediaView modifyView = viewRef.get();
            if (modifyView != null) {
                modifyView.onMediaCancel();
            }
        }

        // Nothing is uploaded here. filePath goes straight into the argument slot where onFinish
        // passes the uploaded urlId, and the trailing 1 is the same fixed value.
        ApiClient.getInstance().getApiService()
                .forwardDynamic(imgUrl, type, runId, kId, coachId, coursePackageId, filePath, ratio, 1)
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
                      public void onNext(String coverUrl) {
                          RunMediaView view = viewRef.get();
                          if (view != null) {
                              // Same reporting order as onFinish: onMediaAdd first, then the
                              // server's string to showMediaCover.
                              view.onMediaAdd();
                              view.showMediaCover(coverUrl);
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          RunMediaView view = viewRef.get();
                          if (view != null) {
                              view.onMediaAdd();
                              if (e instanceof ApiException) {
                                  view.showMediaCaption(e.getMessage());
                              } else {
                                  view.clearMedia();
                              }
                          }
                      }

                      @Override
                      public void onComplete() {
                          RunMediaView view = viewRef.get();
                          if (view != null) {
                              view.hideMediaPicker();
                          }
                      }
                  }

                );
    }

    @Override
    public void onChunk(File file, int ratio) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part prevBody = MultipartBody.Part.createFormData("file", FileNameUtils.formatFileName(file.getName()), requestFile);
        ApiClient.getInstance().getApiService()
                .uploadPicture(prevBody)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadPictureVideoData>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          // Stored in the local list instead of addDisposable, so onStart can
                          // cancel it. The entry stays in the list after the upload finishes until
                          // onStart clears it.
                          subscriptions.add(d);
                      }

                      @Override
                      public void onNext(UploadPictureVideoData data) {
                          RunMediaView view = viewRef.get();
                          if (view != null) {
                              // ratio is captured from the call and passed back unchanged, so each
                              // result arrives paired with the ratio its call was made with.
                              view.showMediaAt(data, ratio);
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          RunMediaView view = viewRef.get();
                          if (view != null) {
                              if (e instanceof ApiException) {
                                  // An ApiException shows its message through showMediaTitle. Any
                                  // other failure calls removeMedia.
                                  view.showMediaTitle(e.getMessage());
                              } else {
                                  view.removeMedia();
                              }
                          }
                      }

                      @Override
                      public void onComplete() {
                          RunMediaView view = viewRef.get();
                          if (view != null) {
                              // Unlike onFinish and onFail, completion here calls showMediaPicker
                              // rather than hideMediaPicker.
                              view.showMediaPicker();
                          }
                      }
                  }

                );
    }

    /**
     * Calls dispose() only on entries whose isDisposed() returns false. The list is then emptied
     * either way, so no entry is handled twice.
     */
    @Override
    public void onStart() {
        // Disposing an entry stops a pending onChunk upload and its later callbacks. Uploads
        // started by onFinish or onFail are not in this list and keep running.
        for (Disposable d : subscriptions) {
            if (!d.isDisposed()) {
                d.dispose();
            }
        }
        subscriptions.clear();
    }
}
