package cn.peldarel.devlib.others;

/**
 * Request codes for activities started through ZXActivityJumpHelper. They stay in 4000-4999,
 * the block BaseActivity.onActivityResult hands to the jump helper, and wrap around inside it.
 */
public class RequestCode {

    private static final int START = 4000;
    private static final int END = 4999;

    private static int sNext = START;

    public static synchronized int getNextRequestCode() {
        int code = sNext;
        // After 4999 the next code is 4000 again, so codes repeat every 1000 calls.
        sNext = code >= END ? START : code + 1;
        return code;
    }
}
