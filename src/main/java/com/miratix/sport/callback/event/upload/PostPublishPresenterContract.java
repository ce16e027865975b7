package com.miratix.sport.callback.event.upload;

import com.miratix.sport.mvp.Cancelable;

/**
 * Publishes a finished single run: the route, its figures and the picture at imagePath.
 */
public interface PostPublishPresenterContract extends Cancelable {
    void publishPost(String userId, String title, String content, String lat, String lon,
                     String startTime, String endTime, String repeatStrategy, int priceId,
                     String address, String imagePath);
}
