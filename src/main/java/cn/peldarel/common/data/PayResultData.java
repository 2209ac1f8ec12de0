/*
 * Payment result holding a code, a message and an item name.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class PayResultData implements Serializable {
    public int result; //结果码
    public String result_msg; //结果信息
    public String itemName;

}
