/*
 * Error payload with an errno code and two message strings, errmsg and usermsg.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class ErrorData implements Serializable {
    public int errno;
    public String errmsg;
    public String usermsg;
}
