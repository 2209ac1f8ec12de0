/*
 * Integer codes for sex: 0 unknown, 1 male, 2 female.
 */
package cn.peldarel.common.define;

public class Sex {
    public static final int SEX_UNKNOWN = 0;
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;
}
