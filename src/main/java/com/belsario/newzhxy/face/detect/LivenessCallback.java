package com.belsario.newzhxy.face.detect;

/**
 * The outcome of a liveness capture: the face, the environment and the best images with their extra
 * information, an error code, or a cancel.
 */
public interface LivenessCallback {
    void onSuccess(byte[] faceImgBytes, String faceExtraInfo, byte[] envImgBytes, String envExtraInfo, byte[] bestImgBytes);

    void onError(int code);

    void onCancel();
}
