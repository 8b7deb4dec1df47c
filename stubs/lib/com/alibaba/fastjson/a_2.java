// Stand-in for fastjson's JSON (com.alibaba.fastjson), short-named, handing on to the real fastjson:
// c parses text into a class, g turns an object into JSON.
package com.alibaba.fastjson;

public class a_2 {
    public static <T> T c(String text, Class<T> type) {
        return JSON.parseObject(text, type);
    }

    public static Object g(Object object) {
        return JSON.toJSON(object);
    }
}
