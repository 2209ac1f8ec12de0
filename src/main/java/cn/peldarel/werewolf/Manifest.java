/*
 * Declares the string name of this app's custom MIPUSH_RECEIVE permission.
 */
package cn.peldarel.werewolf;

public  final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "cn.peldarel.werewolf.permission.MIPUSH_RECEIVE";
  }
}
