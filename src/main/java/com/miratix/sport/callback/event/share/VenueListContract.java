/*
 * Cancelable callback that takes either a success flag with an info string, or a single report
 * URL.
 */
package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

public interface VenueListContract extends Cancelable {

    void onReportResult(boolean success, String info);

    void onReport(String url);
}
