/*
 * Integer constants for group types, numbered one through four.
 */
package cn.peldarel.chat.group;

public class GroupConfig {
    public static final int TYPE_NEWER = 1;
    public static final int TYPE_DRIVER = 2;
    public static final int TYPE_HIGH_LEVEL = 3;
    public static final int TYPE_UNIVERSITY = 4;
}
