/*
 * Turns one read ID card into a visitor record and posts it as a GET-style query string to a
 * remote web service. It reports the outcome to the caller's ResultCallback. If no activation code
 * is held yet, it first logs in (success code 1), stores the returned code in AppState and the
 * preferences, then sends the record under code 3. With a code already held, it sends the record
 * under code 2, and a refusal there triggers one login followed by a resend under 3. An accepted
 * record yields requestSuccess(106, inOut), and any other final outcome yields errorIndex(-106).
 */
package com.quanovex.idauthentication.task;

import android.content.SharedPreferences;
import android.net.Uri;

import cn.com.aratek.idcard.IDCard;

import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.contract.callback.ResultCallback;
import com.quanovex.idauthentication.api.request.RequestParams;
import com.quanovex.idauthentication.api.card.IdCardCallback;
import com.quanovex.idauthentication.http.OkHttpSender;
import com.quanovex.idauthentication.utils.APPCommonUtil;
import com.quanovex.idauthentication.utils.XmlAnalyticUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginTask implements IdCardCallback, ResultCallback {

    private ResultCallback callback;
    private RequestParams httpRequest;
    private APPCommonUtil utils;

    /**
     * Reads the credentials from AppState each time it is called, so a change of user takes effect
     * on the next request.
     */
    private static String loginUrl() {
        return "login?sn=" + "&uid=" + AppState.userName + "&pwd=" + AppState.userPwd + "&data=";
    }
    /**
     * Filled in by resultIDCardInformation() and read by buildPeopleQuery(); cmd, the area fields,
     * carId and photo are never set and go out as empty values.
     */
    private String intime, cmd = "", sfz, xm, csrq, zz, qfjg, cid, yxqStart, yxqEnd,
            areaCode = "", areaName = "", carId = "", photo = "";
    /**
     * Stays 0 unless the card's sex text matches one of the two compared values, giving 1 or 2.
     */
    private int xb = 0;
    /**
     * Sent as the inout parameter and handed back unchanged as the success payload.
     */
    private String mz, inOut = "1";
    private SharedPreferences prefs;


    /**
     * Each task builds its own OkHttpSender rather than sharing one, so its setUrl/setCallback
     * state is not mixed with other tasks.
     */
    public LoginTask(ResultCallback callback) {
        this.callback = callback;
        httpRequest = new OkHttpSender();
        utils = APPCommonUtil.getInstance();
    }


    @Override
    public void resultIDCardInformation(IDCard idCard) {
        // A nationality not found in this table makes mz null, which the string concatenation in
        // buildPeopleQuery() writes as the text null.
        Map<String, String> minZhu = new HashMap<String, String>();
        minZhu.put("汉", "1");
        minZhu.put("蒙古", "2");
        minZhu.put("回", "3");
        minZhu.put("藏", "4");
        minZhu.put("维吾尔", "5");
        minZhu.put("苗", "6");
        minZhu.put("彝", "7");
        minZhu.put("壮", "8");
        minZhu.put("布依", "9");
        minZhu.put("朝鲜", "10");
        minZhu.put("满", "11");
        minZhu.put("侗", "12");
        minZhu.put("瑶", "13");
        minZhu.put("白", "14");
        minZhu.put("土家", "15");
        minZhu.put("哈尼", "16");
        minZhu.put("哈萨克", "17");
        minZhu.put("傣", "18");
        minZhu.put("黎", "19");
        minZhu.put("傈僳", "20");
        minZhu.put("佤", "21");
        minZhu.put("畲", "22");
        minZhu.put("高山", "23");
        minZhu.put("拉祜", "24");
        minZhu.put("水", "25");
        minZhu.put("东乡", "26");
        minZhu.put("纳西", "27");
        minZhu.put("景颇", "28");
        minZhu.put("柯尔克孜", "29");
        minZhu.put("土", "30");
        minZhu.put("达斡尔", "31");
        minZhu.put("仫佬", "32");
        minZhu.put("羌", "33");
        minZhu.put("布朗", "34");
        minZhu.put("撒拉", "35");
        minZhu.put("毛难", "36");
        minZhu.put("仡佬", "37");
        minZhu.put("锡伯", "38");
        minZhu.put("阿昌", "39");
        minZhu.put("普米", "40");
        minZhu.put("塔吉克", "41");
        minZhu.put("怒", "42");
        minZhu.put("乌孜别克", "43");
        minZhu.put("俄罗斯", "44");
        minZhu.put("鄂温克", "45");
        minZhu.put("崩龙", "46");
        minZhu.put("保安", "47");
        minZhu.put("裕固", "48");
        minZhu.put("京", "49");
        minZhu.put("塔塔尔", "50");
        minZhu.put("独龙", "51");
        minZhu.put("鄂伦春", "52");
        minZhu.put("赫哲", "53");
        minZhu.put("门巴", "54");
        minZhu.put("珞巴", "55");
        minZhu.put("基诺", "56");
        minZhu.put("穿青人","61");
        minZhu.put("外国血统","98");
        minZhu.put("其他", "97");
        // One Date feeds both intime and cid, so the two values describe the same instant in
        // different formats.
        Date date = utils.getCurrentDate();
        intime = utils.dateFormat("yyyy-MM-dd HH:mm:ss", date);
        sfz = idCard.getNumber();
        xm = idCard.getName();
        // The sex and nationality values are compared through their toString() text.
        if (idCard.getSex().toString().equals("男")) {
            xb = 1;
        } else if (idCard.getSex().toString().equals("女")) {
            xb = 2;
        }
        mz = minZhu.get(idCard.getNationality().toString());
        csrq = utils.dateFormat("yyyy-MM-dd", idCard.getBirthday());
        zz = idCard.getAddress();
        qfjg = idCard.getAuthority();
        yxqStart = utils.dateFormat("yyyy-MM-dd", idCard.getValidFrom());
        yxqEnd = utils.dateFormat("yyyy-MM-dd", idCard.getValidTo());
        cid = utils.dateFormat("yyyyMMddHHmmss", date);
        // without an activation code, log in first; otherwise upload the record directly
        if (AppState.activeCode.equals("")) {
            httpRequest.setUrl("http://records.example:38200/tyh/webservice.asmx/" + loginUrl()).setMethod(2)
                    .setSuccessCode(1).setCallback(this).execute();
        } else {
            httpRequest.setUrl("http://records.example:38200/tyh/webservice.asmx/" + buildPeopleQuery())
                    .setMethod(2).setSuccessCode(2).setCallback(this).execute();
        }
    }

    /**
     * Only xm, zz and qfjg are passed through Uri.encode; every other value is appended as is. It
     * must run after resultIDCardInformation() has filled the fields.
     */
    public String buildPeopleQuery() {
        return "log_people?" +
                "activecode=" + AppState.activeCode +
                "&cid=" + cid +
                "&intime=" + intime +
                "&cmd=" + cmd +
                "&sfz=" + sfz +
                "&xm=" + Uri.encode(xm) +
                "&xb=" + xb +
                "&mz=" + mz +
                "&csrq=" + csrq +
                "&zz=" + Uri.encode(zz) +
                "&qfjg=" + Uri.encode(qfjg) +
                "&yxq_s=" + yxqStart +
                "&yxq_e=" + yxqEnd +
                "&inout=" + inOut +
                "&area_code=" + areaCode +
                "&area_name=" + areaName +
                "&carid=" + carId +
                "&photo=" + photo;
    }

    /**
     * Must be called before a login reply is handled, because case 1 of requestSuccess() writes
     * the new code through these preferences.
     */
    public void setPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void setInOut(String inOut) {
        this.inOut = inOut;
    }

    @Override
    public void errorIndex(int errIndex) {
        callback.errorIndex(errIndex);
    }

    /**
     * index is the success code set on the request that produced the reply, so it tells which step
     * of the flow just answered.
     */
    @Override
    public void requestSuccess(int index, Object o) {
        switch (index) {
            case 1:
                try {
                    // A null prefs or a non-String reply throws here and is caught below, so it
                    // ends as errorIndex(-106).
                    SharedPreferences.Editor editor = prefs.edit();
                    InputStream inputStream = new ByteArrayInputStream(((String) o).getBytes());
                    // The code parsed from the login reply becomes the activation code and is
                    // saved under the key activecode; commit() writes it before the record is
                    // resent.
                    String errorCode = XmlAnalyticUtil.getCode(inputStream);
                    AppState.activeCode = errorCode;
                    editor.putString("activecode", AppState.activeCode);
                    editor.commit();
                    // Under 3 a record refused right after this login is reported, not sent to log in again.
                    httpRequest.setUrl("http://records.example:38200/tyh/webservice.asmx/" + buildPeopleQuery()).setMethod(2)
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
                    // An errcode of "0" means the record was accepted.
                    if (errorCode.equals("0")) {
                        callback.requestSuccess(106, inOut);
                    } else if (index == 3) {
                        callback.errorIndex(-106);
                    } else {
                        // Under 2, a refusal is taken as a stale activation code and triggers one
                        // login. That login then resends under 3, so the sequence is 2 refused,
                        // then 1, then 3, and a second refusal ends at -106 with no loop.
                        httpRequest.setUrl("http://records.example:38200/tyh/webservice.asmx/" + loginUrl()).setMethod(2)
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
}
