package com.miratix.sport.bean;

/**
 * Envelope of the calls that answer with data: status is "success" or "error", result holds the
 * data and message the reason of an error.
 */
public class BaseBean2<T> {
    public String status;
    public String message;
    public T result;
}
