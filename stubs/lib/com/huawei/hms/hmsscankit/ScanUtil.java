// Stand-in for HMS Scan Kit (com.huawei.hms.hmsscankit): startScan opens the scan screen for a result
// that carries the HmsScan under "SCAN_RESULT".
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class), requestCode);
        return 0;
    }
}
