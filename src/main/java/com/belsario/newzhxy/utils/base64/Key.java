package com.belsario.newzhxy.utils.base64;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The password as the schools that ask for it encoded take it: Base64 of its UTF-8 bytes. */
public class Key {
    public static String eCode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
