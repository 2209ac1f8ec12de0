package cn.peldarel.devlib.network;

/**
 * Parsed answer: mData on success, mError (never null) on failure.
 */
public class ZXHttpResponse<T> {

    public T mData;

    public ZXHttpError mError;

    /**
     * Success depends on mError alone; mData may still be null on success.
     */
    public boolean isSuccess() {
        return mError == null;
    }
}
