/*
 * Uploads a visitor entry for a read ID card to a gather web service, getting a token first when
 * none is stored. resultIDCardInformation() keeps the ID number. It then either requests a token
 * (success code 1) or sends the entry (success code 2), depending on whether AppState.activeCode
 * is empty. A token reply is saved to AppState and the preferences, and the entry is sent under
 * code 3. A refused entry under 2 fetches a new token once, and a refusal under 3 ends with
 * errorIndex(-106). setPrefs() must run before any request, since it also loads the JSON helper
 * that buildGatherQuery() needs.
 */
package com.quanovex.idauthentication.task;

import android.content.SharedPreferences;

import cn.com.aratek.idcard.IDCard;

import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.contract.callback.ResultCallback;
import com.quanovex.idauthentication.api.request.RequestParams;
import com.quanovex.idauthentication.api.card.IdCardCallback;
import com.quanovex.idauthentication.bean.PublicSecurityDockingBeiYangEntity;
import com.quanovex.idauthentication.bean.PublicSecurityDockingBeiYangSubclassEntity;
import com.quanovex.idauthentication.http.OkHttpSender;
import com.quanovex.idauthentication.utils.APPCommonUtil;
import com.quanovex.idauthentication.utils.JsonUtil;
import com.quanovex.idauthentication.utils.XmlAnalyticUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Date;

public class TokenTask implements ResultCallback, IdCardCallback {

    private ResultCallback callback;
    private RequestParams httpRequest;
    private APPCommonUtil utils;

    private SharedPreferences prefs;
    private JsonUtil jsonUtil;

    /**
     * idNumber comes from the last card read, and inOut is copied into each entry and returned as
     * the success payload.
     */
    private String inOut = "1", cachedValue = "", idNumber = "";

    /**
     * Begins with a slash because the base URL it is appended to has no trailing one.
     */
    private static String tokenUrl() {
        return "/token?" + "uid=" + AppState.userName + "&pwd=" + AppState.userPwd + "&userstate=";
    }


    public TokenTask(ResultCallback callback) {
        this.callback = callback;
        httpRequest = new OkHttpSender();
        utils = APPCommonUtil.getInstance();
    }

    /**
     * Also fetches JsonUtil, so without this call buildGatherQuery() has no helper to serialize
     * with.
     */
    public void setPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
        jsonUtil = JsonUtil.getInstance();
    }

    public void setInOut(String inOut) {
        this.inOut = inOut;
    }

    /**
     * Builds the entry as two entities: the parent carries the interface name and a placeholder
     * string, and the child carries the ID number, times and inOut. cid uses a millisecond
     * timestamp and ontime a readable one, both from the same Date.
     */
    private String buildGatherQuery() {
        PublicSecurityDockingBeiYangEntity publicSecurityDocking = new
                PublicSecurityDockingBeiYangEntity();
        PublicSecurityDockingBeiYangSubclassEntity subclass = new
                PublicSecurityDockingBeiYangSubclassEntity();
        Date date = utils.getCurrentDate();
        subclass.setPcid("");
        subclass.setCid(utils.dateFormat("yyyyMMddHHmmssSSS", date));
        subclass.setSfzhm(idNumber);
        subclass.setOntime(utils.dateFormat("yyyy-MM-dd HH:mm:ss", date));
        subclass.setOpened("0");
        subclass.setInout(inOut);
        subclass.setCmd("");
        subclass.setFace("");
        subclass.setPhoto("");
        publicSecurityDocking.setmInterface("visitors");
        publicSecurityDocking.setData("sunclassJsonData");
        String sub = jsonUtil.entityToJson(subclass).toString();
        // rename the "mInterface" key and embed the subclass JSON in place of the placeholder string
        String parent = jsonUtil.entityToJson(publicSecurityDocking).toString()
                .replaceAll("mInterface", "interface")
                .replaceAll("\"sunclassJsonData\"", sub);
        return "token=" + AppState.activeCode + "&userstate=&json=" + parent;
    }

    @Override
    public void errorIndex(int errIndex) {
        callback.errorIndex(errIndex);
    }

    /**
     * index is the success code attached to the request, so it marks which step answered.
     */
    @Override
    public void requestSuccess(int index, Object o) {
        switch (index) {
            case 1:
                try {
                    // A null prefs or a non-String reply throws and is caught below as
                    // errorIndex(-106).
                    SharedPreferences.Editor editor = prefs.edit();
                    InputStream inputStream = new ByteArrayInputStream(((String) o).getBytes());
                    // The token parsed from the reply is stored as activeCode under the key
                    // activecode, so later cards skip the token request.
                    String token = XmlAnalyticUtil.getToken(inputStream);
                    AppState.activeCode = token;
                    editor.putString("activecode", AppState.activeCode);
                    editor.commit();
                    // Under 3 an entry refused right after this token is reported, not sent for a new token.
                    httpRequest.setUrl("http://gather.example:9999/gather/webservice.asmx/gather?" + buildGatherQuery()).setMethod(2)
                            .setSuccessCode(3).setCallback(this).execute();
                } catch (Throwable e) {
                    e.printStackTrace();
                    callback.errorIndex(-106);
                }
                break;
            case 2:
            case 3:
                try {
                    InputStream inputStream = new ByteArrayInputStream(((String) o).getBytes());
                    String errorCode = XmlAnalyticUtil.getErrcode(inputStream);
                    // An errcode of "0" means the entry was accepted.
                    if (errorCode.equals("0")) {
                        callback.requestSuccess(106, inOut);
                    } else if (index == 3) {
                        callback.errorIndex(-106);
                    } else {
                        // Under 2, a refusal fetches a fresh token, which resends the entry under
                        // 3. The sequence is 2, then 1, then 3, so there is at most one retry.
                        httpRequest.setUrl("http://gather.example:9999/gather/webservice.asmx" + tokenUrl()).setMethod(2)
                                .setSuccessCode(1).setCallback(this).execute();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    callback.errorIndex(-106);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void resultIDCardInformation(IDCard idCard) {
        // Kept in a field so the entry can be rebuilt after a token round trip.
        idNumber = idCard.getNumber();
        if (AppState.activeCode.equals("")) {
            httpRequest.setUrl("http://gather.example:9999/gather/webservice.asmx" + tokenUrl()).setMethod(2)
                    .setSuccessCode(1).setCallback(this).execute();
        } else {
            httpRequest.setUrl("http://gather.example:9999/gather/webservice.asmx/gather?" + buildGatherQuery())
                    .setMethod(2).setSuccessCode(2).setCallback(this).execute();
        }
    }
}
