package com.belsario.newzhxy.face.detect;

/** Watches what may interrupt a liveness capture (LivenessConfig.screenMonitor). */
public interface LivenessMonitor {
}
