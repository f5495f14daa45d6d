/*
 * Receives either a parsed server reply or a failure code and message from DBTNetUtil.post.
 */
package com.valdarix.common.pay;

/**
 * 网络请求结果回调, 在主线程调用
 */
public interface DBTNetCallback<T> {
    void onSuccess(T result);

    void onFailed(String code, String errorMsg);
}
