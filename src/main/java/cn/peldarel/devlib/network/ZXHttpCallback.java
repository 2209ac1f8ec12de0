package cn.peldarel.devlib.network;

/**
 * Answer of a ZXHttpRequest, called on the main thread (also on failure); a cancelled request
 * never calls it.
 */
public interface ZXHttpCallback<T> {
    void onResponse(ZXHttpResponse<T> response);
}
