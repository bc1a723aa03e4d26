package com.quanovex.idauthentication.api.card;

import cn.com.aratek.idcard.IDCard;

/**
 * Receives the results of a card read: the card object with its fingerprint features as Base64,
 * and separately the captured face photo.
 */
public interface CardReadCallback {
    /**
     * 返回身份证对象和特征值
     *
     * @param base64FingerBytes 指纹特征值Base64
     * @param cardInfo          身份证信息
     */
    void onCardRead(String base64FingerBytes, IDCard cardInfo);

    /**
     * 获取脸部抓取的照片
     *
     * @param faceBytes 脸部信息
     */
    void onFaceRead(byte[] faceBytes);
}
