package com.miratix.sport.presenter;

import c.a.n.b.a_2;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.bean.UploadPictureVideoData;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.mvp.contract.run.UploadCallback;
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

/**
 * Presenter for run media uploads. The view is held weakly so pending requests do not keep it
 * alive. Every handler re-reads viewRef and skips the view once it has been collected.
 */
public class UploadPresenter extends BasePresenter implements UploadCallback {
    private WeakReference<RunMediaView> viewRef;
    /**
     * Holds only the values handed over in onChunk's pipelines. onFinish and onFail use
     * addDisposable instead, so onStart never reaches them.
     */
    private List<c.a.o.b_2> subscriptions;

    public UploadPresenter(RunMediaView view) {
        viewRef = new WeakReference<>(view);
        // 用于存储上传下一张图片时，上一张图片的subscription
        // 当调用presenter.onStart()时，就将这些subscription取消订阅
        // 相当于取消上传
        subscriptions = new ArrayList<>();
    }

    /**
     * Uploads filePath, then saves the run media record with the urlId the upload returned. When
     * isModifyEvent is true, onMediaCancel is called first. The String and Throwable handlers both
     * call onMediaAdd.
     */
    @Override
    public void onFinish(boolean isModifyEvent, String imgUrl, String type, String runId, String kId, String coachId, String coursePackageId, String filePath, int ratio) {
        if (isModifyEvent) {
            viewRef.get().onMediaCancel();
        }
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part prevBody = MultipartBody.Part.createFormData("file", FileNameUtils.formatFileName(file.getName()), requestFile);

        ApiClient.getInstance().getApiService()
                .uploadFile(prevBody)
                .a(uploadPictureVideoDataBaseBean -> {
                    // An "error" status throws ApiException with the server message. saveRunMedia
                    // is then never built, and the Throwable handler shows that message as a
                    // caption.
                    if(uploadPictureVideoDataBaseBean.status.equals("error")) {
                        throw new ApiException(uploadPictureVideoDataBaseBean.message);
                    } else {
                        // The uploaded file reaches saveRunMedia only through this urlId.
                        String urlId = uploadPictureVideoDataBaseBean.result.urlId;
                        return ApiClient.getInstance().getApiService()
                                .saveRunMedia(imgUrl, type, runId, kId, coachId, coursePackageId, urlId, ratio, 1);
                    }
                })
                .b(new StringTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<String>() {
                      @Override
                      public void a(c.a.o.b_2 d) {
                          addDisposable(d);
                      }

                      @Override
                      public void a(String coverUrl) {
                          RunMediaView view = viewRef.get();
                          if (view != null) {
                              view.onMediaAdd();
                              view.showMediaCover(coverUrl);
                          }
                      }

                      @Override
                      public void a(Throwable e) {
                          RunMediaView view = viewRef.get();
                          if (view != null) {
                              view.onMediaAdd();
                              // An ApiException's message is shown to the user. Any other
                              // Throwable clears the media instead.
                              if (e instanceof ApiException) {
                                  view.showMediaCaption(e.getMessage());
                              } else {
                                  view.clearMedia();
                              }
                          }
                      }

                      @Override
                      public void a() {
                          RunMediaView view = viewRef.get();
                          if (view != null) {
                              view.hideMediaPicker();
                          }
                      }
                  }

                );
    }

    /**
     * Saves the record without uploading anything. filePath goes in the slot where onFinish passes
     * the uploaded urlId. The view calls are the same as in onFinish.
     */
    @Override
    public void onFail(boolean isModifyEvent, String imgUrl, String type, String runId, String kId, String coachId, String coursePackageId, String filePath, int ratio) {
        if (isModifyEvent) {
            viewRef.get().onMediaCancel();
        }

        ApiClient.getInstance().getApiService()
                .saveRunMedia(imgUrl, type, runId, kId, coachId, coursePackageId, filePath, ratio, 1)
                .a(1L,TimeUnit.SECONDS)
                .b(new StringTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<String>() {
                      @Override
                      public void a(c.a.o.b_2 d) {
                          addDisposable(d);
                      }

                      @Override
                      public void a(String coverUrl) {
                          RunMediaView view = viewRef.get();
                          if (view != null) {
                              view.onMediaAdd();
                              view.showMediaCover(coverUrl);
                          }
                      }

                      @Override
                      public void a(Throwable e) {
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
                      public void a() {
                          RunMediaView view = viewRef.get();
                          if (view != null) {
                              view.hideMediaPicker();
                          }
                      }
                  }

                );
    }

    /**
     * Uploads one file and shows the returned data at ratio. Its handle goes into subscriptions,
     * so a later onStart can act on it.
     */
    @Override
    public void onChunk(File file, int ratio) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part prevBody = MultipartBody.Part.createFormData("file", FileNameUtils.formatFileName(file.getName()), requestFile);
        ApiClient.getInstance().getApiService()
                .uploadFile(prevBody)
                .b(new BaseDataTransformer())
                .b(c.a.u.b_2.b())
                .a(a_2.a())
                .a(new c.a.j<UploadPictureVideoData>() {
                      @Override
                      public void a(c.a.o.b_2 d) {
                          // Not addDisposable: only entries in subscriptions are reached by
                          // onStart.
                          subscriptions.add(d);
                      }

                      @Override
                      public void a(UploadPictureVideoData data) {
                          RunMediaView view = viewRef.get();
                          if (view != null) {
                              view.showMediaAt(data, ratio);
                          }
                      }

                      @Override
                      public void a(Throwable e) {
                          RunMediaView view = viewRef.get();
                          if (view != null) {
                              // API errors become the media title. Any other failure removes the
                              // media entry.
                              if (e instanceof ApiException) {
                                  view.showMediaTitle(e.getMessage());
                              } else {
                                  view.removeMedia();
                              }
                          }
                      }

                      @Override
                      public void a() {
                          RunMediaView view = viewRef.get();
                          if (view != null) {
                              view.onMediaUploadComplete();
                          }
                      }
                  }

                );
    }

    /**
     * Calls b() only on entries whose c() returns false. The list is then emptied either way, so
     * no entry is handled twice.
     */
    @Override
    public void onStart() {
        for (c.a.o.b_2 d : subscriptions) {
            if (!d.c()) {
                d.b();
            }
        }
        subscriptions.clear();
    }
}
