/*
 * Sends contact-related JSON requests and turns their replies into entities for a caller. The
 * caller sets the request code, HTTP method, params and callback through the chained setters, then
 * calls execute(). execute() posts the params to the configured URL, with the request code as the
 * success code. OkHttpSender then calls back into requestSuccess() or errorIndex(), which pass the
 * converted result, or the error index, on to the stored listener.
 */
package com.quanovex.idauthentication.task;

import cn.com.aratek.idcard.IDCard;

import com.quanovex.idauthentication.contract.callback.ResultCallback;
import com.quanovex.idauthentication.api.request.RequestParams;
import com.quanovex.idauthentication.api.visitor.VisitorParamsBuilder;
import com.quanovex.idauthentication.bean.ContactsEntity;
import com.quanovex.idauthentication.bean.ResultEntity;
import com.quanovex.idauthentication.http.OkHttpSender;
import com.quanovex.idauthentication.utils.APPCommonUtil;
import com.quanovex.idauthentication.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ContactsTask implements VisitorParamsBuilder, ResultCallback {

    private ResultCallback listener;
    private RequestParams httpRequest;
    private JsonUtil jsonUtil;
    private APPCommonUtil utils;

    /**
     * taskCode picks the action in execute() and is also sent as the success code, so the reply
     * comes back under the same index.
     */
    private int taskCode, mode;
    private Object data;
    private IDCard card;

    public ContactsTask() {
    }

    @Override
    public VisitorParamsBuilder setRequestCode(int requestCode) {
        taskCode = requestCode;
        return ContactsTask.this;
    }

    @Override
    public VisitorParamsBuilder setIDCard(IDCard iDCard) {
        card = iDCard;
        return ContactsTask.this;
    }

    @Override
    public VisitorParamsBuilder setCallback(ResultCallback callback) {
        listener = callback;
        return ContactsTask.this;
    }

    @Override
    public VisitorParamsBuilder setRequestMethod(int method) {
        mode = method;
        return ContactsTask.this;
    }

    @Override
    public VisitorParamsBuilder setParams(Object value) {
        data = value;
        return ContactsTask.this;
    }

    /**
     * The bytes are ignored; only the builder is returned so chaining still works.
     */
    @Override
    public VisitorParamsBuilder setFaceBytes(byte[] bytes) {
        return ContactsTask.this;
    }

    @Override
    public void errorIndex(int errIndex) {
        listener.errorIndex(errIndex);
    }

    /**
     * On a JSONException the request body becomes an empty string rather than the call failing.
     */
    private String toJsonArray(String[] data) {
        try {
            return jsonUtil.arrayToJsonArray(data).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A reply that cannot be parsed yields an empty list, so the listener always gets a list under
     * 205.
     */
    private List<ContactsEntity> parseContacts(Object data) {
        try {
            return jsonUtil.jsonArrayToList(data, ContactsEntity.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Under 204 the raw reply must be a String and is parsed to a ResultEntity. Under 205 it is
     * parsed to a list of ContactsEntity. Any other index is dropped without calling the listener.
     */
    @Override
    public void requestSuccess(int index, Object o) {
        switch (index) {
            case 204:
                ResultEntity resultEntity = jsonUtil.parseJsonWithGson((String) o, ResultEntity.class);
                listener.requestSuccess(index, resultEntity);
                break;
            case 205:
                listener.requestSuccess(index, parseContacts(o));
                break;
            default:
                break;
        }
    }

    /**
     * The shared helpers are fetched here rather than in the constructor, so they are null until
     * execute() runs. Codes other than 204 and 205 send nothing.
     */
    @Override
    public void execute() {
        jsonUtil = JsonUtil.getInstance();
        httpRequest = OkHttpSender.getInstance();
        utils = APPCommonUtil.getInstance();
        switch (taskCode) {
            case 204:
                sendRequest();
                break;
            case 205:
                sendRequest();
                break;
            default:
                break;
        }
    }

    /**
     * data must be a String[] or the cast throws. The task registers itself as the callback so
     * that replies pass through requestSuccess() for parsing.
     */
    private void sendRequest() {
        httpRequest.setUrl(utils.getURL())
                .setBody(toJsonArray((String[]) data))
                .setSuccessCode(taskCode)
                .setMethod(mode)
                .setCallback(this).execute();
    }
}
