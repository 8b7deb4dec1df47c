package com.belsario.newzhxy.utils;

import com.google.gson.Gson;

/**
 *  object String 转换
 *
 */
public class GsonHelper {
    /**
     * json -> java object
     */
    public static <T> T stringToObject(String jsonText, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(jsonText, clazz);
    }

    /**
     * java object -> json 字符串
     */
    public static <T> String objectToString(T o) {
        return new Gson().toJson(o);

    }

    private GsonHelper() {
        /* cannot be instantiated */
    }

}
