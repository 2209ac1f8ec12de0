/*
 * Gets one location fix through the Baidu LocationClient and passes it to a caller-supplied
 * callback as an Address. A single shared instance is created on first use, and init then sets up
 * the client (high-accuracy mode, gcj02 coordinates, GPS on) and the platform LocationManager.
 * requestLocation stores the callback, starts the Baidu client and, when both location permissions
 * are granted, also registers a platform listener on the enabled GPS and network providers. The
 * first Baidu result stops both sources. Only result codes in the first group of the switch
 * produce an Address and a callback, and the other groups are just logged.
 */
package cn.peldarel.devlib.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.log.BBLog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.Serializable;
import java.util.Locale;

public class ZXLocationManager {

    private static final boolean VERBOSE = true;
    private static final String TAG = ZXLocationManager.class.getSimpleName();
    private static ZXLocationManager mInstance;
    private LocationClient mLocationClient = null;
    private LocationManager mLocationManager = null;
    private Address mAddress = null;
    /**
     * Holds only the callback from the most recent requestLocation, so an earlier caller's
     * callback is replaced.
     */
    private LocationCallBack mLocationCallBack = null;
    private BDLocationListener mBaiduListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Both sources are stopped before the code is checked, so an error result also ends
            // the request and no callback is made for it.
            mLocationClient.stop();
            mLocationManager.removeUpdates(mGoogleListener);
            switch (bdLocation.getLocType()){
                // location obtained
                case 61:
                case 65:
                case 66:
                case 68:
                case 161:
                {
                    if(VERBOSE)BBLog.i(TAG, "receive location");
                    // Only latitude, longitude, country code and country name are copied. Other
                    // Address fields keep their defaults.
                    mAddress=new Address(Locale.CHINA);
                    mAddress.setLatitude(bdLocation.getLatitude());
                    mAddress.setLongitude(bdLocation.getLongitude());
                    mAddress.setCountryCode(bdLocation.getCountryCode());
                    mAddress.setCountryName(bdLocation.getCountry());
                    if(mLocationCallBack!=null){
                        mLocationCallBack.callBack(mAddress);
                    }
                    break;
                }
                case 62:
                case 63:
                case 67:
                {
                    if(VERBOSE)BBLog.i(TAG, "location error:"+bdLocation.getLocType());
                    break;
                }
                case 162:
                case 167:
                case 502:
                case 505:
                case 601:
                case 602:
                {
                    if(VERBOSE)BBLog.e(TAG, "config error:"+bdLocation.getLocType());
                    break;
                }
                default:
                {
                    if(VERBOSE)BBLog.e(TAG, "other error:"+bdLocation.getLocType());
                    break;
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    /**
     * Every method here is empty, so platform updates are never used as results. Registering it
     * only keeps the providers requesting until the Baidu result removes it.
     */
    private final LocationListener mGoogleListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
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
    };

    private ZXLocationManager(){
        init();
    }

    /**
     * The instance is created on the first call and reused after that, so init normally runs once.
     */
    public static ZXLocationManager sharedInstance(){
        if(mInstance==null){
            mInstance=new ZXLocationManager();
        }
        return mInstance;
    }

    public void init(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        option.setOpenGps(true);
        mLocationClient=new LocationClient(DevLibInterface.getApplication());
        mLocationClient.registerLocationListener(mBaiduListener);
        mLocationClient.setLocOption(option);


        mLocationManager = (LocationManager) DevLibInterface.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Always returns null. The location arrives only through the callback.
     */
    public Location requestLocation(LocationCallBack locationCallBack){
        mLocationCallBack=locationCallBack;
        // Starting only when not already started avoids restarting a client left running by an
        // earlier request that has not produced a result yet.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        mLocationClient.requestLocation();

        // Both fine and coarse permission must be granted. Otherwise the platform providers are
        // skipped and only the Baidu client runs.
        if (ActivityCompat.checkSelfPermission(DevLibInterface.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(DevLibInterface.getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Updates are requested with a 10000 ms minimum interval and a 100 m minimum
                // distance, only for providers that are currently enabled.
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 100, mGoogleListener);
            }
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 100, mGoogleListener);
            }
        }
        return null;
    }

    public interface LocationCallBack{
        void callBack(Address address);
    }

    /**
     * Serializable holder for three strings and an Address. This class does not fill or read its
     * fields.
     */
    public static class CustomAddress implements Serializable {
        private static final long serialVersionUID = 7149029307028479360L;
        public String type;
        public String show;
        public String source;
        public Address address;

    }
}
