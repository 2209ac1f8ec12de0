/*
 * Holds the server path used to request a phone verification code.
 */
package cn.peldarel.account.login.phonelogin;

public class PhoneLoginConfig {

    public final static String PHONE_NUM_VCODE = "sys/vcode";

}
