/*
 * Process-wide holder of third-party platform ids and keys. They are read once from app metadata
 * under fixed key names and then served by plain getters.
 */
package cn.peldarel.common.app;

import cn.peldarel.devlib.app.PackageInfoMananger;

/**
 * 类似 "APP_ID_WECHAT"这些key从AndroidManifest.xml中获取
 */
public class AppIDManager {
    private static final String TAG = AppIDManager.class.getSimpleName();
    private static final boolean VERBOSE = false;

    /**
     * The instance is created eagerly during class initialization, so the metadata is read the
     * first time AppIDManager is touched and is not read again.
     */
    private static final AppIDManager mInstance = new AppIDManager();

    public static AppIDManager sharedInstance() {
        return mInstance;
    }

    private String mWechatAppId;
    private String mQQAppId;
    private String mWeiboAppKey;
    private String mWechatSecret;
    private String mWeiboRedirect;

    private AppIDManager() {
        mWechatAppId = null;
        mQQAppId = null;
        mWeiboAppKey = null;
        mWechatSecret = null;
        mWeiboRedirect = null;
        // Each field maps to one metadata key, and the getters return these values unchanged, so a
        // key that getMetaData does not find shows up as whatever it returns.
        mWechatAppId = PackageInfoMananger.getInst().getMetaData("APP_ID_WECHAT");
        mQQAppId = PackageInfoMananger.getInst().getMetaData("APP_ID_QQ");
        mWeiboAppKey = PackageInfoMananger.getInst().getMetaData("APP_KEY_WEIBO");
        mWechatSecret = PackageInfoMananger.getInst().getMetaData("APP_SECRET_WECHAT");
        mWeiboRedirect = PackageInfoMananger.getInst().getMetaData("APP_REDIRECT_WEIBO");
    }

    public String getWechatAppID() {
        return mWechatAppId;
    }

    public String getQQAppID() {
        return mQQAppId;
    }

    public String getWeiboKey() {
        return mWeiboAppKey;
    }

    public String getWechatSecret() {
        return mWechatSecret;
    }

    public String getWeiBoRedirect() {
        return mWeiboRedirect;
    }

}
