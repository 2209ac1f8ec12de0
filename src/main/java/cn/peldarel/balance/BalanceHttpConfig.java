/*
 * Relative request paths for the balance and withdrawal calls; each is handed to a request's
 * setPath.
 */
package cn.peldarel.balance;

public class BalanceHttpConfig {

    public static final String MALL_CASHLIST = "mall/cashlist";
    public static final String MALL_WITHDRAWLIST = "mall/withdrawlist";
    public static final String MALL_WITHDRAW = "mall/withdraw";
    public static final String MALL_TRYWITHDRAW = "mall/trywithdraw";
    public static final String MALL_WITHDRAWINFO = "mall/withdrawinfo";
}
