package com.quanovex.idauthentication.api.visitor;

import cn.com.aratek.idcard.IDCard;

import com.quanovex.idauthentication.contract.callback.ResultCallback;

/**
 * Chainable parameters for a visitor operation; execute() sends them with the request that the
 * request code picks.
 */
public interface VisitorParamsBuilder {
    /**
     * 设置请求码
     *
     * @param requestCode
     * @return
     */
    VisitorParamsBuilder setRequestCode(int requestCode);

    /**
     * 设置IDCard对象
     *
     * @param idCard
     * @return
     */
    VisitorParamsBuilder setIDCard(IDCard idCard);

    /**
     * 设置结果回调
     *
     * @param callback
     * @return
     */
    VisitorParamsBuilder setCallback(ResultCallback callback);

    /**
     * 设置请求参数
     *
     * @param params
     * @return
     */
    VisitorParamsBuilder setParams(Object params);

    /**
     * 设置脸部信息
     *
     * @param faceBytes
     * @return
     */
    VisitorParamsBuilder setFaceBytes(byte[] faceBytes);

    /**
     * 执行请求
     */
    void execute();

    /**
     * 设置请求方式
     *
     * @param requestMethod
     * @return
     */
    VisitorParamsBuilder setRequestMethod(int requestMethod);
}
