/*
 * Relative request paths for the login, verification-code and logout calls.
 */
package cn.peldarel.account.login;

public class LoginHttpConfig {
    // 登录
    public static final String SYS_LOGIN = "sys/login";
    // 手机号码验证码
    public static final String PHONE_NUM_VCODE = "sys/vcode";
    public static final String SYS_LOGOUT = "sys/logout";
}
