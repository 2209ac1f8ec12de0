/*
 * Stand-in for ShareUtil (me.shaohui:shareutil), which no registry here serves: a platform's
 * sign-in token.
 */
package me.shaohui.shareutil.login.result;

public class BaseToken {

    private final String mAccessToken;
    private final String mOpenid;

    public BaseToken(String accessToken, String openid) {
        mAccessToken = accessToken;
        mOpenid = openid;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getOpenid() {
        return mOpenid;
    }
}
