/*
 * Stand-in for ShareUtil (me.shaohui:shareutil), which no registry here serves: QQ's sign-in token.
 */
package me.shaohui.shareutil.login.result;

public class QQToken extends BaseToken {

    public QQToken(String accessToken, String openid) {
        super(accessToken, openid);
    }
}
