package cn.peldarel.devlib.network;

/**
 * Why a request failed: the server's errno/errmsg/usermsg, or a network failure of its own.
 */
public class ZXHttpError {
    public int errno;
    public String errmsg;
    /**
     * Text to show the user.
     */
    public String usermsg;
}
