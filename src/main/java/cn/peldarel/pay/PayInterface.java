/*
 * Declares a public class with no fields or methods.
 */
package cn.peldarel.pay;

public class PayInterface {
}
