/*
 * Cancelable report contract whose one call shows the report content.
 */
package com.miratix.sport.contract.friends;

import com.miratix.sport.mvp.Cancelable;

public interface ClubReportView extends Cancelable {
    void showReportResult(String reportContent);

}
