package com.quanovex.idauthentication.api.visitor;

import cn.com.aratek.idcard.IDCard;

import com.quanovex.idauthentication.bean.VisitorEntity;

import java.util.Map;

/**
 * Combines a face photo set beforehand with card data and an extra map into a visitor entity.
 */
public interface VisitorHandler {
    /**
     * 脸部信息字节数组
     *
     * @param faceByte
     * @return
     */
    VisitorHandler setFaceByte(byte[] faceByte);

    /**
     * 返回访客对象
     *
     * @param idCard
     * @param map
     */
    VisitorEntity resultVisitorEntity(IDCard idCard, Map<String, Object> map);
}
