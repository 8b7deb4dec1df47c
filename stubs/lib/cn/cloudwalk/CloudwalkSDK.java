// Stand-in for the Cloudwalk liveness SDK (cn.cloudwalk). Its licence check stays in force: this
// stand-in refuses every licence, as the licence server would, so detection never starts.
package cn.cloudwalk;

import android.content.Context;

public class CloudwalkSDK {
    /** The code the SDK gives for a licence that it does not accept. */
    public static final int CW_LICENCE_REFUSED = 20007;

    public int cwInit(Context context, String licence) {
        return CW_LICENCE_REFUSED;
    }

    public String cwGetVersionInfo() {
        return "CloudwalkSDK stand-in 1.0 (licence refused)";
    }

    public int cwReleaseDetector() {
        return 0;
    }
}
