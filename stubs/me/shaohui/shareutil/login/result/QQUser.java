/*
 * Stand-in for ShareUtil (me.shaohui:shareutil), which no registry here serves: the signed-in QQ
 * user.
 */
package me.shaohui.shareutil.login.result;

public class QQUser extends BaseUser {

    public QQUser(String nickname) {
        super(nickname);
    }
}
