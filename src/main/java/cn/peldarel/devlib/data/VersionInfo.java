package cn.peldarel.devlib.data;

/**
 * The app's version: versionName (shown and sent as appVersion) and the version code as text
 * (sent as apiVersion).
 */
public class VersionInfo {

    private final String mVersionName;
    private final String mInnerVersionName;

    public VersionInfo(String versionName, String innerVersionName) {
        mVersionName = versionName;
        mInnerVersionName = innerVersionName;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public String getInnerVersionName() {
        return mInnerVersionName;
    }
}
