/*
 * Publishes an activity in two network steps: the image at imagePath is uploaded as a multipart
 * part, then the image id from that reply is sent with the other form fields through
 * uploadRunData. Both requests run on the RxJava io scheduler, and every callback runs on the
 * Android main thread, so the view is touched only there. A failure in either step ends the chain
 * in onError, which offers a retry. On success, onNext shows the String made by StringTransformer
 * and then onComplete reports success.
 */
package com.miratix.sport.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.mvp.BasePresenter;
import com.miratix.sport.callback.event.upload.ActivityPublishPresenterContract;
import com.miratix.sport.run.view.RunStateView;

import java.io.File;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ActivityPublishPresenter extends BasePresenter implements ActivityPublishPresenterContract {
    /**
     * Weak, so a pending request does not keep the view alive; get() returns null once the view is
     * collected, which is why each callback checks it.
     */
    private WeakReference<RunStateView> viewRef;

    public ActivityPublishPresenter(RunStateView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void publishActivity(String userId, String title, String content, String lat, String lon,
                                String startTime, String endTime, String repeatStrategy, int priceId,
                                String address, String imagePath) {
        viewRef.get().showLoading();

        File file = new File(imagePath);

        // The whole file becomes the body of a form part named "file", carrying the file's own
        // name as its filename.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        // upload the image first, then publish with the returned image id
        ApiClient.getInstance().getApiService().uploadPicture(part).flatMap(userBaseBean -> {
            // Throwing inside flatMap ends the chain with this ApiException in onError, so
            // uploadRunData is never called when the upload status is "error".
            if (userBaseBean.status.equals("error"))
                throw new ApiException(userBaseBean.message);
            else {
                // The urlId from the upload reply is passed as the last argument of uploadRunData,
                // after address.
                String image_id = userBaseBean.result.urlId;
                return ApiClient.getInstance().getApiService().uploadRunData(
                        userId, title, content, lat, lon, startTime, endTime, repeatStrategy, priceId, address, image_id);
            }
        })
                .map(new StringTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registers the subscription with BasePresenter's addDisposable before any
                        // result arrives.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String value) {
                        RunStateView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            // onNext runs before onComplete, so this message appears first and
                            // showPublishSuccess follows it.
                            view.showMessage(value);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        RunStateView view = viewRef.get();
                        if (view != null) {
                            view.hideLoading();
                            // only an ApiException passes its message; both cases offer the retry
                            // dialog
                            if (throwable instanceof ApiException)
                                view.showPublishRetry(throwable.getMessage());
                            else
                                view.showPublishRetry();
                        }
                    }

                    @Override
                    public void onComplete() {
                        RunStateView view = viewRef.get();
                        // Reached only on success; after onError this callback does not run, so
                        // the retry dialog and the success report never both appear.
                        if (view != null)
                            view.showPublishSuccess();
                    }
                });
    }
}
