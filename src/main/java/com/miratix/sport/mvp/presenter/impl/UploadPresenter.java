/*
 * Sends a member application and uploads a file, reporting each to a VenuePictureView. onFileInfo
 * posts the user id, picture id and member info with a one-second delay. It calls onPictureCancel
 * on the view before the request and onPictureAdd when the request ends. onFile wraps a File as a
 * multipart "file" part and uploads it with no delay and no pre-request call. Both requests run on
 * the io scheduler and deliver callbacks on the Android main thread. Each callback looks up the
 * weakly held view and does nothing once it has been cleared.
 */
package com.miratix.sport.mvp.presenter.impl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.bean.UploadPictureVideoData;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.JoinMemberPresenter;
import com.miratix.sport.view.venue.VenuePictureView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadPresenter extends BasePresenter implements JoinMemberPresenter {
    /**
     * A weak reference shared by both requests, so neither request keeps the view alive.
     */
    private WeakReference<VenuePictureView> view;

    public UploadPresenter(VenuePictureView venuePictureView) {
        view = new WeakReference<>(venuePictureView);
    }

    @Override
    public void onFileInfo(String userId, String pictureId, String memberInfo) {
        // Called on the caller's thread before the request is built.
        view.get().onPictureCancel();
        // Each result is delayed one second before StringTransformer runs; under RxJava 2's
        // default delay, errors are not held back.
        ApiClient.getInstance().getApiService().addUserApply(userId, pictureId, memberInfo)
                .delay(1L, TimeUnit.SECONDS)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable b) {
                        addDisposable(b);
                    }

                    @Override
                    public void onNext(String picture) {
                        VenuePictureView pictureView = view.get();
                        if (pictureView != null) {
                            // onPictureAdd runs here and again in onComplete, so on success the
                            // view receives it once per emitted value and once more at completion.
                            pictureView.onPictureAdd();
                            pictureView.showPictureTitle(picture);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenuePictureView pictureView = view.get();
                        if (pictureView != null) {
                            pictureView.onPictureAdd();
                            if (e instanceof ApiException) {
                                pictureView.showPictureUrl(e.getMessage());
                            } else {
                                // Failures that are not ApiExceptions show the empty state with no
                                // message.
                                pictureView.showPictureEmpty();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenuePictureView pictureView = view.get();
                        if (pictureView != null) {
                            // On completion onPictureAdd is followed by clearPictures, after
                            // showPictureTitle has already run in onNext.
                            pictureView.onPictureAdd();
                            pictureView.clearPictures();
                        }
                    }
                });
    }

    @Override
    public void onFile(File file) {
        // The whole file becomes the part body with media type "multipart/form-data"; OkHttp reads
        // the file when the request body is written, not at this line.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form field name is "file" and the filename sent is File.getName(), the last path
        // component only.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        ApiClient.getInstance().getApiService().uploadPicture(part)
                .map(new BaseDataTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadPictureVideoData>() {
                    @Override
                    public void onSubscribe(Disposable b) {
                        addDisposable(b);
                    }

                    @Override
                    public void onNext(UploadPictureVideoData data) {
                        VenuePictureView pictureView = view.get();
                        if (pictureView != null) {
                            // The UploadPictureVideoData is passed to showPicture as a whole.
                            pictureView.showPicture(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenuePictureView pictureView = view.get();
                        if (pictureView != null) {
                            if (e instanceof ApiException) {
                                pictureView.showPictureCaption(e.getMessage());
                            } else {
                                // Any error other than an ApiException calls removePicture with no
                                // message.
                                pictureView.removePicture();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenuePictureView pictureView = view.get();
                        if (pictureView != null) {
                            // refreshPictures runs only after normal completion, never after
                            // onError.
                            pictureView.refreshPictures();
                        }
                    }
                });
    }
}
