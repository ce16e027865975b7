/*
 * RxJava mapping function that unwraps a BaseBean2 response: any status other than "success"
 * throws an ApiException with the response message, so a stream mapped through it errors out.
 */
package com.miratix.sport.api;

import com.miratix.sport.bean.BaseBean2;
import io.reactivex.functions.Function;

/**
 * 状态为success时返回result，否则抛出ApiException
 */
public class BaseDataTransformer<T> implements Function<BaseBean2<T>,T> {

    @Override
    public T apply(BaseBean2<T> tBaseBean2) throws Exception {
        if (!tBaseBean2.status.equals("success")) {
            throw new com.miratix.sport.api.ApiException(tBaseBean2.message);
        }
        return tBaseBean2.result;
    }

}
