/*
 * Login response: the uId to store, and needReg set to 1 when profile fill-in is required.
 */
package cn.peldarel.account.login.data;

import java.io.Serializable;

public class LoginData implements Serializable {
    public int needReg;
    public String uId;
}
