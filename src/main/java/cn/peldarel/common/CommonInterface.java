/*
 * Declares an empty public class with no fields or methods.
 */
package cn.peldarel.common;

public class CommonInterface {

}
