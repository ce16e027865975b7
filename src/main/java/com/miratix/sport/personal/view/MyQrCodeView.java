/*
 * Delivers a MyQrCode or an error, with a loading call and a refresh hook.
 */
package com.miratix.sport.personal.view;

import com.miratix.sport.bean.personal.MyQrCode;

public interface MyQrCodeView {

    void showQrCode(MyQrCode qrCode);
    void showQrError(String error);

    void showQrLoading();
    void onQrCodeRefresh();

}
