/*
 * One withdrawal entry: the status and amount as strings, and the creation time as an int.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class WithdrawalData implements Serializable {

    public String status; //提现状态
    public String withdrawal; //提现金额
    public int createTime; //提现申请时间
}
