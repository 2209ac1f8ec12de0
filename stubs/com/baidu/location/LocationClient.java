/*
 * Stand-in for Baidu location (com.baidu.location), which no registry here serves; Baidu's location
 * service is not rebuilt. requestLocation answers on the main thread with the device's last known
 * fix from the platform LocationManager (GPS when the option allows it, else the network; no
 * coordinate conversion), type 62 when there is none and 167 without the location permission.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context mContext;
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
    }

    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BDLocation fix = locate();
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
        return 0;
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location gps = mOption.openGps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            Location net = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            Location fix = gps != null ? gps : net;
            if (fix == null) {
                return new BDLocation(62, 0, 0, null, null);
            }
            Locale locale = Locale.getDefault();
            return new BDLocation(fix == gps ? 61 : 161, fix.getLatitude(), fix.getLongitude(),
                    locale.getCountry(), locale.getDisplayCountry());
        } catch (SecurityException e) {
            return new BDLocation(167, 0, 0, null, null);
        }
    }
}
