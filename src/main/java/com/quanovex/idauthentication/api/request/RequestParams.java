package com.quanovex.idauthentication.api.request;

import com.quanovex.idauthentication.contract.callback.ResultCallback;

/**
 * Builder-style parameter set: each setter returns this instance so calls can be chained before a
 * single execute() submits them.
 */
public interface RequestParams {
    /**
     * 设置key
     *
     * @param key
     * @return
     */
    RequestParams setKey(String key);

    /**
     * 设置value
     *
     * @param value
     * @return
     */
    RequestParams setValue(Object value);

    /**
     * 设置偏移量
     *
     * @param offset
     * @return
     */
    RequestParams setOffset(int offset);

    /**
     * 设置数量
     *
     * @param count
     * @return
     */
    RequestParams setCount(int count);

    /**
     * 设置执行条件
     *
     * @return
     */

    RequestParams setCondition(ResultCallback back);

    /**
     * 提交请求参数
     */
    void execute();
}
