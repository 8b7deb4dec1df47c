// Stand-in for AMap location (com.amap.api.location) AMapLocationListener, short-named: G gets a fix.
package com.amap.api.location;

public interface b_2 {
    void G(AMapLocation location);
}
