/*
 * Order result holding an order id, an ali string and a weixin object of type WechatOrderData.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class OrderData implements Serializable {
    public String orderId;
    public String ali;
    public WechatOrderData weixin;

}
