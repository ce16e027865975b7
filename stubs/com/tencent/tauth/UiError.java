/*
 * Stand-in for the QQ open SDK's UiError, because no registry serves the QQ SDK
 * (com.tencent.tauth). Written from the app's callers.
 */
package com.tencent.tauth;

/**
 * Why a QQ request did not go through.
 */
public class UiError {
    public final int errorCode;
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
