package com.miratix.sport.bean;

/**
 * Envelope of the calls that answer with a message only: status is "success" or "error", and the
 * message is the payload (StringTransformer hands it on) or the reason of the error.
 */
public class BaseBean1<T> {
    public String status;
    public T message;
}
