// Stand-in for HMS Scan Kit (com.huawei.hms.ml.scan): the scan options (all code types here).
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public static class Creator {
        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
