/*
 * Converts between Java beans, maps and JSON: Gson parses JSON into a typed object, while the
 * other methods pair get and set methods with keys by lowercasing the first letter after the
 * prefix. toJSON goes bean to map to JSONObject, and toJavaBean goes JSON to a map of strings to
 * setters.
 */
package com.quanovex.idauthentication.utils;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * -------------------------------------------------
 * 类说明：JSON实体与json间的转换
 * -------------------------------------------------
 */


public class JsonHelperUtil {
    /**
     * 将json字符串转换成 type 对象
     * 1.保证实体类的属性值与json的key相对应(顺序无所谓)
     * 2.可以有属性，但必须要有get跟set方法
     *
     * @param <T>  type
     * @param json JSON字符串
     * @return 相对应的实体类
     */
    public static <T> T parseJsonWithGson(String json, Class<T> type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    /**
     * 实体转json
     *
     * @param bean 实体
     * @return json
     */
    public static JSONObject toJSON(Object bean) {
        return new JSONObject(toMap(bean));
    }

    /***
     * 将map装换为javabean对象
     *
     * @param bean javabean对象
     * @param map  值是泛型,源map数据
     * @return javabean对象
     */
    public static Object toJavaBean(Object bean, Map map) {
        // getDeclaredMethods sees only the bean's own class, so setters inherited from a
        // superclass are not filled.
        Method[] methods = bean.getClass().getDeclaredMethods();
        for (Method method : methods) {
            try {
                if (method.getName().startsWith("set")) {
                    String field = method.getName();
                    field = field.substring(field.indexOf("set") + 3);
                    // Lowercases the first letter only, e.g. setUserName gives the key userName.
                    field = field.toLowerCase().charAt(0) + field.substring(1);
                    // A missing key passes null, and a setter whose parameter cannot take the map
                    // value, such as an int setter given a String, throws and is skipped without
                    // notice.
                    method.invoke(bean, new Object[]{map.get(field)});
                }
            } catch (Exception e) {
            }
        }
        return bean;
    }

    /**
     * 将json装换为javabean对象
     *
     * @param bean javabean对象
     * @param json json字符串
     */
    public static void toJavaBean(Object bean, String json) throws ParseException, JSONException {
        JSONObject jsonObject = new JSONObject(json);
        toJavaBean(bean, toMap(jsonObject.toString()));
    }

    /***
     * 将javabean转换为map类型，然后返回一个map类型的值
     *
     * @param bean javabean对象
     * @return map
     */
    public static Map toMap(Object bean) {
        Map<String, String> returnMap = new HashMap<String, String>();
        Method[] methods = bean.getClass().getDeclaredMethods();
        for (Method method : methods) {
            try {
                if (method.getName().startsWith("get")) {
                    Log.i("TAG", method.getName());
                    String field = method.getName();
                    field = field.substring(field.indexOf("get") + 3);
                    field = field.toLowerCase().charAt(0) + field.substring(1);
                    // Only no-argument getters succeed; any other get method throws, is logged and
                    // left out, and a null result is stored as an empty string.
                    Object value = method.invoke(bean, (Object[]) null);
                    String val = (value == null ? "" : value.toString());
                    returnMap.put(field, val);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return returnMap;
    }

    /**
     * 将json转换为map类型，然后返回一个map类型的值
     *
     * @param json json字符串
     * @return map
     */
    public static Map toMap(String json) throws JSONException {
        JSONObject detailJsonObj = new JSONObject(json);
        Map<String, String> jsonMap = new HashMap<>();

        Iterator<String> keys = detailJsonObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // getString turns non-string values into text, so 5 becomes "5", and every map value,
            // and so every setter argument, is a String.
            jsonMap.put(key, detailJsonObj.getString(key));
        }
        return jsonMap;
    }
}
