/*
 * Stand-in for ShareUtil (me.shaohui:shareutil), which no registry here serves: how a sign-in ended.
 */
package me.shaohui.shareutil.login;

public abstract class LoginListener {
    public abstract void loginSuccess(LoginResult result);

    public abstract void loginFailure(Exception e);

    public abstract void loginCancel();
}
