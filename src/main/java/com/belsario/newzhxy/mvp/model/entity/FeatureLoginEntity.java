package com.belsario.newzhxy.mvp.model.entity;

/** The face server's answer to a face login: a token answer (code, message, access_token). */
public class FeatureLoginEntity extends ResponseAccessToken {
}
