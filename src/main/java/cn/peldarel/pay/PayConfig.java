/*
 * Integer codes sent as pType; this screen uses the Alipay and WeChat ones.
 */
package cn.peldarel.pay;

public class PayConfig {
    // ios
    public static final int PAY_TYPE_APPLE = 1;

    // 支付宝
    public static final int PAY_TYPE_ALI = 2;

    // 微信
    public static final int PAY_TYPE_WECHAT = 3;

}
