package com.quanovex.idauthentication.api.request;

import com.quanovex.idauthentication.contract.callback.ResultCallback;

/**
 * Builder-style parameter set: each setter returns this instance so calls can be chained before a
 * single execute() submits them.
 */
public interface RequestParams {
    /**
     * 设置请求地址
     *
     * @param url
     * @return
     */
    RequestParams setUrl(String url);

    /**
     * 设置请求内容
     *
     * @param body
     * @return
     */
    RequestParams setBody(Object body);

    /**
     * 设置成功返回码
     *
     * @param successCode
     * @return
     */
    RequestParams setSuccessCode(int successCode);

    /**
     * 设置请求方式（1为POST，2为GET）
     *
     * @param method
     * @return
     */
    RequestParams setMethod(int method);

    /**
     * 设置结果回调
     *
     * @return
     */

    RequestParams setCallback(ResultCallback back);

    /**
     * 提交请求参数
     */
    void execute();
}
