package cn.peldarel.devlib.network;

/**
 * Settings callers give a ZXHttpRequest.
 */
public class ZXHttpConfig {

    public enum HTTP_METHOD {
        HTTP_GET, HTTP_POST
    }
}
