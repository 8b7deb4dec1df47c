package com.belsario.newzhxy.utils;

/** Reloads the home page (after a new token). */
public interface ReloadHomeInterface {
    void reloadUrl();
}
