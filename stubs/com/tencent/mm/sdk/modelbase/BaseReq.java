/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry here serves: a request sent
 * to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
