package com.quanovex.idauthentication.api.card;

import cn.com.aratek.idcard.IDCard;

/**
 * Builder that collects a card object and a face photo and turns them into an entity of type T.
 */
public interface EntityBuilder<T> {
    /**
     * 设置身份证对象
     *
     * @param cardInfo
     * @return
     */
    EntityBuilder setIDCard(IDCard cardInfo);

    /**
     * 设置脸部照片
     *
     * @param faceBytes
     * @return
     */
    EntityBuilder setFaceBytes(byte[] faceBytes);

    /**
     * 创建对象
     *
     * @return
     */
    T build();
}
