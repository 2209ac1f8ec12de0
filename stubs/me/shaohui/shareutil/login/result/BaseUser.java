/*
 * Stand-in for ShareUtil (me.shaohui:shareutil), which no registry here serves: the signed-in
 * platform user.
 */
package me.shaohui.shareutil.login.result;

public class BaseUser {

    private final String mNickname;

    public BaseUser(String nickname) {
        mNickname = nickname;
    }

    public String getNickname() {
        return mNickname;
    }
}
