package com.belsario.newzhxy.face.detect;

/** Follows a liveness capture (LivenessConfig.callback). */
public interface LivenessListener {
}
