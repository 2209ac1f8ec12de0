/*
 * Stand-in for Baidu location (com.baidu.location), which no registry here serves: one fix. Types:
 * 61 from GPS, 161 from the network, 62 no fix, 167 not allowed.
 */
package com.baidu.location;

public class BDLocation {

    private final int mLocType;
    private final double mLatitude;
    private final double mLongitude;
    private final String mCountryCode;
    private final String mCountry;

    BDLocation(int locType, double latitude, double longitude, String countryCode, String country) {
        mLocType = locType;
        mLatitude = latitude;
        mLongitude = longitude;
        mCountryCode = countryCode;
        mCountry = country;
    }

    public int getLocType() {
        return mLocType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getCountry() {
        return mCountry;
    }
}
