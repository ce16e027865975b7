/*
 * RxJava mapping function for BaseBean1 responses whose payload is the message field: it is
 * returned on "success", otherwise it becomes the ApiException's text.
 */
package com.miratix.sport.api;

import com.miratix.sport.bean.BaseBean1;
import io.reactivex.functions.Function;

/**
 * 状态为success时返回message，否则抛出ApiException
 */
public class StringTransformer<T> implements Function<BaseBean1<T>, T> {

    @Override
    public T apply(BaseBean1<T> data) throws Exception {
        if (!data.status.equals("success")) {
            throw new com.miratix.sport.api.ApiException((String)data.message);
        }
        return data.message;
    }
}
