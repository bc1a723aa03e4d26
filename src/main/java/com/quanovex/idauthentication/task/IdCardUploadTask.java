/*
 * Turns an ID card read event into an upload. It builds an IDCardInfoEntity from the card and any
 * face bytes captured earlier, then serializes it with the read command as the action. The result
 * is POSTed through the shared sender to the configured URL with success code 203. Sender errors
 * are passed on to the callback given at construction, while successful responses stop here and
 * are not forwarded.
 */
package com.quanovex.idauthentication.task;

import cn.com.aratek.idcard.IDCard;

import com.quanovex.idauthentication.bean.IDCardInfoEntity;
import com.quanovex.idauthentication.api.card.CardReadCallback;
import com.quanovex.idauthentication.api.card.EntityBuilder;
import com.quanovex.idauthentication.contract.callback.ResultCallback;
import com.quanovex.idauthentication.api.request.RequestParams;
import com.quanovex.idauthentication.http.OkHttpSender;
import com.quanovex.idauthentication.utils.APPCommonUtil;
import com.quanovex.idauthentication.utils.JsonUtil;

import org.json.JSONException;

public class IdCardUploadTask implements ResultCallback, CardReadCallback {
    private ResultCallback callback;
    private EntityBuilder<IDCardInfoEntity> entityBuilder;
    private APPCommonUtil commonUtil;
    private RequestParams requestBuilder;
    /**
     * Set by onFaceRead. It must arrive before onCardRead for the face to be included; otherwise
     * the bytes stored earlier, or null, are used.
     */
    private byte[] faceBytes;
    private JsonUtil jsonUtil;

    public IdCardUploadTask(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * 身份证信息构建器
     */
    private IDCardInfoEntity buildEntity(IDCard idCard) {
        entityBuilder = new IDCardInfoEntity();
        return (IDCardInfoEntity) entityBuilder.setIDCard(idCard).setFaceBytes(faceBytes).build();
    }

    private String toJson(String action, IDCardInfoEntity entity) {
        // On a JSONException the empty string is returned, and it is still sent as the request
        // body.
        String result = "";
        try {
            result = jsonUtil.changeData(action, entity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void requestSuccess(int code, Object data) {
    }

    @Override
    public void onCardRead(String command, IDCard idCard) {
        commonUtil = APPCommonUtil.getInstance();
        jsonUtil = JsonUtil.getInstance();
        IDCardInfoEntity entity = buildEntity(idCard);
        requestBuilder = OkHttpSender.getInstance();
        // setMethod(1) selects POST.
        requestBuilder.setUrl(commonUtil.getURL())
                .setBody(toJson(command, entity))
                .setSuccessCode(203)
                .setMethod(1)
                .setCallback(this)
                .execute();
    }

    @Override
    public void onFaceRead(byte[] bytes) {
        this.faceBytes = bytes;
    }

    @Override
    public void errorIndex(int index) {
        callback.errorIndex(index);
    }
}
