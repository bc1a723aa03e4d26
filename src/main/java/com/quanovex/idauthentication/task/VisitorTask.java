/*
 * Sends visitor requests through the shared HTTP sender and relays their results to the caller.
 * The caller sets the success code, method, card, face bytes, extra parameters and callback, then
 * calls execute(). execute() fetches the sender and helpers, then dispatches on the success code.
 * Responses come back to this object, which passes success and error codes to the stored callback
 * unchanged, on the sender's handler thread.
 */
package com.quanovex.idauthentication.task;

import cn.com.aratek.idcard.IDCard;

import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.bean.VisitorEntity;
import com.quanovex.idauthentication.contract.callback.ResultCallback;
import com.quanovex.idauthentication.api.request.RequestParams;
import com.quanovex.idauthentication.api.visitor.VisitorParamsBuilder;
import com.quanovex.idauthentication.http.OkHttpSender;
import com.quanovex.idauthentication.utils.APPCommonUtil;
import com.quanovex.idauthentication.utils.JsonUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Sends visitor requests through the shared sender. setRequestCode picks the success code, which
 * also selects the action (206 = commit, 207 = print style), and setRequestMethod the HTTP method.
 */
public class VisitorTask implements ResultCallback, VisitorParamsBuilder {

    private ResultCallback callback;
    private int successCode;
    private int method;
    private RequestParams requestBuilder;
    private JsonUtil jsonUtil;
    /**
     * Extra visitor fields. They are cast to a Map when the visitor record is built, so for the
     * commit action they must be a Map.
     */
    private Object data;
    private APPCommonUtil commonUtil;
    private IDCard idCard;
    private byte[] faceBytes;

    private String toJson(String action, VisitorEntity entity) {
        // On a JSONException the empty string is returned and posted as the body.
        String result = "";
        try {
            result = jsonUtil.changeData2(action, entity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 提交访客记录
     */
    private void sendCommit() {
        String json = toJson("Visit_Commit", buildVisitorEntity());
        // The sender is a shared singleton, so every field is set again here before execute and no
        // value from another task's request is reused.
        requestBuilder.setUrl(commonUtil.getURL())
                .setMethod(method)
                .setSuccessCode(successCode)
                .setBody(json)
                .setCallback(this)
                .execute();
    }

    /**
     * 获取打印样式
     */
    private void fetchPrintStyle() {
        try {
            // The body is a two-element JSON array: the action name followed by
            // AppState.visitorCode. No entity is serialized.
            requestBuilder.setUrl(commonUtil.getURL())
                    .setMethod(method)
                    .setSuccessCode(successCode)
                    .setBody(new JSONArray(new String[]{"Visit_GetPrintStyleDataOne", AppState.visitorCode}).toString())
                    .setCallback(this)
                    .execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private VisitorEntity buildVisitorEntity() {
        // Face bytes are attached first, then the card and parameter map are merged into a new
        // VisitorEntity.
        return new VisitorEntity().setFaceByte(faceBytes).resultVisitorEntity(idCard, (Map) data);
    }

    @Override
    public void execute() {
        jsonUtil = JsonUtil.getInstance();
        requestBuilder = OkHttpSender.getInstance();
        commonUtil = APPCommonUtil.getInstance();

        // Codes other than 206 and 207 send nothing and call back nothing.
        switch (successCode) {
            case 206:
                sendCommit();
                break;
            case 207:
                fetchPrintStyle();
                break;
        }
    }

    @Override
    public VisitorParamsBuilder setRequestCode(int value) {
        this.successCode = value;
        return this;
    }

    @Override
    public VisitorParamsBuilder setRequestMethod(int value) {
        this.method = value;
        return this;
    }


    @Override
    public VisitorParamsBuilder setIDCard(IDCard idCard) {
        this.idCard = idCard;
        return this;
    }

    @Override
    public VisitorParamsBuilder setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public VisitorParamsBuilder setParams(Object obj) {
        this.data = obj;
        return this;
    }

    @Override
    public void errorIndex(int index) {
        // Throws a NullPointerException if setCallback was never called.
        this.callback.errorIndex(index);
    }

    @Override
    public void requestSuccess(int code, Object obj) {
        this.callback.requestSuccess(code, obj);
    }

    @Override
    public VisitorParamsBuilder setFaceBytes(byte[] bytes) {
        this.faceBytes = bytes;
        return this;
    }
}
