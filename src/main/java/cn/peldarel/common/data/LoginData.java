/*
 * Login result holding a user id and a needReg value.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class LoginData implements Serializable {
    public String uId;

    public int needReg;
}
