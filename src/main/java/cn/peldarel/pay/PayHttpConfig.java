/*
 * Server paths for creating a payment order and reporting its result.
 */
package cn.peldarel.pay;

public class PayHttpConfig {
    public static final String PAY_NEW = "pay/new";
    public static final String PAY_RESULT = "pay/result";
}
