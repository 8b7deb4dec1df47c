// Stand-in for AMap location (com.amap.api.location): G sets the mode, J whether one fix is enough, F
// whether an address is wanted (short names).
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    boolean once;
    boolean needAddress = true;

    public AMapLocationClientOption G(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public AMapLocationClientOption J(boolean once) {
        this.once = once;
        return this;
    }

    public AMapLocationClientOption F(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }
}
