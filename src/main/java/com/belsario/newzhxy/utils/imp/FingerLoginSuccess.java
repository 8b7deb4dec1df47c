package com.belsario.newzhxy.utils.imp;

/** The fingerprint was recognised: log in with the stored credentials. */
public interface FingerLoginSuccess {
    void onAuthenticated();
}
