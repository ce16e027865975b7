/*
 * Checked exception whose message is the failure text a response carried.
 */
package com.miratix.sport.api;

public class ApiException extends Exception {
    public ApiException(String resultInfo) {
        super(resultInfo);
    }
}
