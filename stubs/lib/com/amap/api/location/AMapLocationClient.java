// Stand-in for AMap location (com.amap.api.location) AMapLocationClient, handing on to android.location:
// setLocationListener, setLocationOption, startLocation, stopLocation, and onDestroy lets go of it
// all. updatePrivacyShow and updatePrivacyAgree record the privacy consent that the real SDK asks
// for; this stand-in needs none.
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient implements LocationListener {
    private final Context context;
    private final LocationManager manager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static void updatePrivacyShow(Context context, boolean shown, boolean contains) {
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        // Hight_Accuracy and Device_Sensors both start from GPS alone here, whereas AMap's
        // Hight_Accuracy uses network and GPS together. Only Battery_Saving starts from the
        // network provider.
        String provider = option.mode == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        try {
            if (!manager.isProviderEnabled(provider)) {
                provider = LocationManager.NETWORK_PROVIDER.equals(provider) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            }
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                onLocationChanged(last);
                if (option.once) {
                    return;
                }
            }
            manager.requestLocationUpdates(provider, 2000, 0, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            report(new AMapLocation(12, "缺少定位权限"));
        } catch (IllegalArgumentException e) {
            report(new AMapLocation(13, "定位失败，没有可用的定位方式"));
        }
    }

    public void stopLocation() {
        manager.removeUpdates(this);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        Address address = null;
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                address = found == null || found.isEmpty() ? null : found.get(0);
            } catch (Exception ignored) {
                address = null;
            }
        }
        if (option.once) {
            stopLocation();
        }
        report(new AMapLocation(location, address));
    }

    private void report(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
