/*
 * Stand-in for ShareUtil (me.shaohui:shareutil), which no registry here serves: a finished sign-in
 * (platform, token, user).
 */
package me.shaohui.shareutil.login;

import me.shaohui.shareutil.login.result.BaseToken;
import me.shaohui.shareutil.login.result.BaseUser;

public class LoginResult {

    private final int mPlatform;
    private final BaseToken mToken;
    private final BaseUser mUserInfo;

    public LoginResult(int platform, BaseToken token, BaseUser userInfo) {
        mPlatform = platform;
        mToken = token;
        mUserInfo = userInfo;
    }

    public int getPlatform() {
        return mPlatform;
    }

    public BaseToken getToken() {
        return mToken;
    }

    public BaseUser getUserInfo() {
        return mUserInfo;
    }
}
