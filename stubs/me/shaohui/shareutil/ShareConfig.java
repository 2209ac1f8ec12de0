/*
 * Stand-in for ShareUtil (me.shaohui:shareutil), which no registry here serves: the platform ids the
 * share and sign-in calls use.
 */
package me.shaohui.shareutil;

public class ShareConfig {

    private String qqId;
    private String weiboId;
    private String wxId;
    private String weiboRedirectUrl;
    private String wxSecret;

    public static ShareConfig instance() {
        return new ShareConfig();
    }

    public ShareConfig qqId(String id) {
        qqId = id;
        return this;
    }

    public ShareConfig weiboId(String id) {
        weiboId = id;
        return this;
    }

    public ShareConfig wxId(String id) {
        wxId = id;
        return this;
    }

    public ShareConfig weiboRedirectUrl(String url) {
        weiboRedirectUrl = url;
        return this;
    }

    public ShareConfig wxSecret(String secret) {
        wxSecret = secret;
        return this;
    }

    public String getWxId() {
        return wxId;
    }
}
