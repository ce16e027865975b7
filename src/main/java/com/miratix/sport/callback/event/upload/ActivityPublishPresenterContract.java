package com.miratix.sport.callback.event.upload;

import com.miratix.sport.mvp.Cancelable;

/**
 * Publishes a finished group run: the route, its figures and the picture at imagePath.
 */
public interface ActivityPublishPresenterContract extends Cancelable {
    void publishActivity(String userId, String title, String content, String lat, String lon,
                         String startTime, String endTime, String repeatStrategy, int priceId,
                         String address, String imagePath);
}
