/*
 * Withdrawal history holding a total amount string and the entry list.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class WithdrawalList implements Serializable {

    public String totalWithdrawal; //历史总共提现金额
    public WithdrawalListData withdrawalList; //提现列表
}
