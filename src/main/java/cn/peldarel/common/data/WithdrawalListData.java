/*
 * Withdrawal entries with a count. The withdrawal list starts non-null, and nothing here keeps
 * withdrawalNum in step with it.
 */
package cn.peldarel.common.data;

import java.io.Serializable;
import java.util.LinkedList;

public class WithdrawalListData implements Serializable {
    public int withdrawalNum; //提现列表数量
    public LinkedList<WithdrawalData> withdrawal = new LinkedList<>(); //提现列表
}
