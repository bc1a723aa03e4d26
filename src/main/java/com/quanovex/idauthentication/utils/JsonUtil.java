package com.quanovex.idauthentication.utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * -------------------------------------------------
 * 类说明: JSON类工具
 * -------------------------------------------------
 */


public class JsonUtil {

    private static JsonUtil jsonUtil;


    /**
     * The double check with the lock on the class builds at most one instance across threads.
     */
    public static JsonUtil getInstance() {
        if (jsonUtil == null) {
            synchronized (JsonUtil.class) {
                if (jsonUtil == null) {
                    jsonUtil = new JsonUtil();
                }
            }
        }
        return jsonUtil;
    }

    //取出json数据中的一条数据
    public String JSONArrayTOJSONbject(Object arrayText, int i) {
        // Gives "" when the text is not an array or when index i is missing or not an object.
        String result = "";
        try {
            JSONArray jsonArray = new JSONArray(String.valueOf(arrayText));
            result = jsonArray.getJSONObject(i).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * jsonarray
     *
     * @param array 数组
     * @return jsonarray
     */
    public JSONArray arrayToJsonArray(String[] array) throws JSONException {
        return new JSONArray(array);
    }

    /**
     * 转换成JavaBean
     *
     * @param jsonObject json字符串
     * @param type       实体类型
     * @param <T>        泛型
     * @return 实体
     */
    public <T> T parseJsonWithGson(String jsonObject, Class<T> type) {
        return JsonHelperUtil.parseJsonWithGson(jsonObject, type);
    }

    /**
     * type的实体类转json
     *
     * @param t   实体
     * @param <T> type
     * @return json
     */
    public <T> JSONObject entityToJson(T t) {
        return JsonHelperUtil.toJSON(t);
    }

    /**
     * 转换类型
     *
     * @param object 对象
     * @return json
     */
    public JSONArray toJsonArray(Object object) {
        JSONArray jsonArray = null;
        try {
            // Returns null on bad input.
            jsonArray = new JSONArray(String.valueOf(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public <T> List<T> jsonArrayToList(Object data, Class<T> type) throws JSONException {
        // Text that is not an array throws the declared JSONException.
        JSONArray jsonArray = new JSONArray(String.valueOf(data));
        List<T> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(parseJsonWithGson(jsonArray.getJSONObject(i).toString(), type));
        }

        return list;
    }

    /**
     * 可以实现 String和json的转换
     *
     * @param cid  数据库中表名
     * @param entity 数据对象
     * @param <T>  泛型
     * @return json
     */
    public <T> String changeData(String cid, T entity) throws JSONException {
        // Produces a two-element array, e.g. ["table","{...}"], with the entity JSON escaped as a
        // string, not nested.
        String[] array = {cid, entityToJson(entity).toString()};
        JSONArray jsonArray = arrayToJsonArray(array);
        return jsonArray.toString();
    }


    /**
     * 可以实现 String , json , 空字符串的转换
     *
     * @param cid  数据库中表名
     * @param entity 数据对象
     * @param <T>  泛型
     * @return json
     */
    public <T> String changeData2(String cid, T entity) throws JSONException {
        // Same as changeData but with a third empty element, e.g. ["table","{...}",""].
        String[] array = {cid, entityToJson(entity).toString(), ""};
        JSONArray jsonArray = arrayToJsonArray(array);
        return jsonArray.toString();
    }

}
