package cn.peldarel.common.data;

import java.io.Serializable;

/**
 * Every field is a String, timeStamp included, and starts null.
 */
public class WechatOrderData implements Serializable {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
