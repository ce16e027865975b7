/*
 * Sends video posts and uploads video chunk files, reporting results to a VenueMediaView held
 * through a weak reference. onShareFinish uploads the local file first and then submits the post
 * with the returned urlId. onShareFail submits the post directly with videoPath and delays the
 * result by one second. onShareChunk uploads one file per call and keeps its Disposable in
 * pendingRequests instead of registering it through addDisposable. onShareStart disposes and
 * clears that list, so chunk uploads can be cancelled separately from post requests.
 */
package com.miratix.sport.mvp.presenter.impl;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.bean.UploadPictureVideoData;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.share.VideoUploadContract;
import com.miratix.sport.view.venue.VenueMediaView;
import com.miratix.sport.util.FileNameUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/*
 * 视频上传页的MVP-P层
 * */
public class VideoUploadPresenter extends BasePresenter implements VideoUploadContract {
    /**
     * Held weakly; each callback re-reads it and does nothing once it is null.
     */
    private WeakReference<VenueMediaView> view;
    /**
     * Holds only the Disposables of onShareChunk uploads. Entries are added on subscription and
     * removed only by onShareStart, so finished uploads stay in the list until then.
     */
    private List<Disposable> pendingRequests;

    public VideoUploadPresenter(VenueMediaView view) {
        this.view = new WeakReference<>(view);
        pendingRequests = new ArrayList<>();
    }

    @Override
    public void onShareFinish(boolean isFullVideo, String title, String description, String progress, String coverPath, String courseId, String type, String videoPath, int forwardType) {
        // The cancel notice is sent before any request and only when isFullVideo is true and the
        // view still exists.
        VenueMediaView cancelView = view.get();
        if (isFullVideo && cancelView != null) cancelView.onVenueMediaCancel();
        /* 创建RequestBody 封装file参数的 */
        File file = new File(videoPath);
        // OkHttp reads the file only when the request body is written, after subscription on the
        // io scheduler, so a file that cannot be read shows up as a failure of the upload rather
        // than here.
        RequestBody fileBody = RequestBody.create(
                MediaType.parse("multipart/form-data"), file
        );
        /* 将文件封装成 MultipartBody.Part */
        MultipartBody.Part imageFile = MultipartBody.Part.createFormData(
                "file", FileNameUtils.formatFileName(file.getName()), fileBody
        );
        /* 1.通过上传文件接口上传文件，获得服务器返回的文件id
         * 2.携带文件id及其余参数提交视频信息 */
        ApiClient.getInstance().getApiService().uploadPicture(imageFile).flatMap(bean -> {
            // An error status throws ApiException, so forwardDynamic is never sent and the message
            // reaches showVenueMediaCaption.
            if (bean.status.equals("error")) {
                throw new ApiException(bean.message);
            }
            // The urlId returned by the upload takes the place of the local path in submitVideo.
            // forwardType and the trailing 1 are forwarded unchanged.
            String fileId = bean.result.urlId;
            return ApiClient.getInstance().getApiService().forwardDynamic(title, description, progress, coverPath, courseId, type, fileId, forwardType, 1);
        })
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable t) {
                        addDisposable(t);
                    }

                    @Override
                    public void onNext(String s) {
                        VenueMediaView venueMediaView = view.get();
                        if (venueMediaView != null) {
                            // onVenueMediaAdd is called on success and on failure alike, before
                            // the call specific to the outcome.
                            venueMediaView.onVenueMediaAdd();
                            venueMediaView.showVenueMediaCover(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenueMediaView venueMediaView = view.get();
                        if (venueMediaView != null) {
                            venueMediaView.onVenueMediaAdd();
                            // ApiException messages are shown through showVenueMediaCaption; other
                            // failures clear the media.
                            if (e instanceof ApiException) {
                                venueMediaView.showVenueMediaCaption(e.getMessage());
                            } else {
                                venueMediaView.clearVenueMedia();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenueMediaView venueMediaView = view.get();
                        if (venueMediaView != null) {
                            // Runs only when both requests succeeded.
                            venueMediaView.hideVenueMediaPicker();
                        }
                    }
                });
    }

    @Override
    public void onShareFail(boolean isFullVideo, String title, String description, String progress, String coverPath, String courseId, String type, String videoPath, int forwardType) {
        VenueMediaView cancelView = view.get();
        if (isFullVideo && cancelView != null) cancelView.onVenueMediaCancel();
        // This path skips the file upload and sends videoPath itself as the video argument,
        // together with forwardType.
        ApiClient.getInstance().getApiService().forwardDynamic(title, description, progress, coverPath, courseId, type, videoPath, forwardType, 1)
                .delay(1L, TimeUnit.SECONDS)
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable t) {
                        addDisposable(t);
                    }

                    @Override
                    public void onNext(String s) {
                        VenueMediaView venueMediaView = view.get();
                        if (venueMediaView != null) {
                            // The success and failure handling matches onShareFinish, so the view
                            // cannot tell which path produced the result.
                            venueMediaView.onVenueMediaAdd();
                            venueMediaView.showVenueMediaCover(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenueMediaView venueMediaView = view.get();
                        if (venueMediaView != null) {
                            venueMediaView.onVenueMediaAdd();
                            if (e instanceof ApiException) {
                                venueMediaView.showVenueMediaCaption(e.getMessage());
                            } else {
                                venueMediaView.clearVenueMedia();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenueMediaView venueMediaView = view.get();
                        if (venueMediaView != null) {
                            venueMediaView.hideVenueMediaPicker();
                        }
                    }
                });
    }

    @Override
    public void onShareChunk(File newVideoFile, int videoIndex) {
        /* 创建RequestBody 封装file参数的 */
        RequestBody fileBody = RequestBody.create(
                MediaType.parse("multipart/form-data"), newVideoFile
        );
        /* 将文件封装成 MultipartBody.Part */
        MultipartBody.Part imageFile = MultipartBody.Part.createFormData(
                "file", FileNameUtils.formatFileName(newVideoFile.getName()), fileBody
        );
        ApiClient.getInstance().getApiService().uploadPicture(imageFile)
                .map(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadPictureVideoData>() {
                    @Override
                    public void onSubscribe(Disposable t) {
                        // Kept only in pendingRequests, not passed to addDisposable, so
                        // onShareStart is how this class cancels chunk uploads.
                        pendingRequests.add(t);
                    }

                    @Override
                    public void onNext(UploadPictureVideoData uploadPictureVideoData) {
                        VenueMediaView venueMediaView = view.get();
                        if (venueMediaView != null) {
                            // videoIndex is captured from the call, so each result is reported
                            // against the chunk that was sent, even if responses arrive out of
                            // order.
                            venueMediaView.showVenueMediaAt(uploadPictureVideoData, videoIndex);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VenueMediaView venueMediaView = view.get();
                        if (venueMediaView != null) {
                            if (e instanceof ApiException) {
                                // An ApiException message goes to showVenueMediaTitle; any other
                                // failure reopens the picker.
                                venueMediaView.showVenueMediaTitle(e.getMessage());
                            } else {
                                venueMediaView.showVenueMediaPicker();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        VenueMediaView venueMediaView = view.get();
                        if (venueMediaView != null) {
                            // Called only after a chunk upload succeeded.
                            venueMediaView.removeVenueMedia();
                        }
                    }
                });
    }

    @Override
    public void onShareStart() {
        // Requests that are already finished or disposed are skipped. The list is then emptied, so
        // it does not grow across rounds of uploads.
        for (Disposable disposable : pendingRequests) {
            if (!disposable.isDisposed()) disposable.dispose();
        }
        pendingRequests.clear();
    }
}
