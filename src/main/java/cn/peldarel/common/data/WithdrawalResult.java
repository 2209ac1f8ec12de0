/*
 * Withdrawal result holding bolRed and redId.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class WithdrawalResult implements Serializable {
    public int bolRed; //是否是红包提现
    public int redId; //红包id
}
