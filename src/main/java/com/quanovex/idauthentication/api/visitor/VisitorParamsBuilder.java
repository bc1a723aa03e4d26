package com.quanovex.idauthentication.api.visitor;

import cn.com.aratek.idcard.IDCard;

import com.quanovex.idauthentication.contract.callback.ResultCallback;

/**
 * Chainable parameters for a visitor operation; reset() clears them so the same builder can serve
 * the next visitor.
 */
public interface VisitorParamsBuilder {
    /**
     * 设置size
     *
     * @param size
     * @return
     */
    VisitorParamsBuilder setSize(int size);

    /**
     * 设置IDCard对象
     *
     * @param idCard
     * @return
     */
    VisitorParamsBuilder setIDCard(IDCard idCard);

    /**
     * 设置条件
     *
     * @param condition
     * @return
     */
    VisitorParamsBuilder setCondition(ResultCallback condition);

    /**
     * 设置值
     *
     * @param value
     * @return
     */
    VisitorParamsBuilder setValue(Object value);

    /**
     * 设置脸部信息
     *
     * @param faceBytes
     * @return
     */
    VisitorParamsBuilder setFaceBytes(byte[] faceBytes);

    /**
     * 重置参数
     */
    void reset();

    /**
     * 设置超时时间
     *
     * @param timeout
     * @return
     */
    VisitorParamsBuilder setTimeout(int timeout);
}
