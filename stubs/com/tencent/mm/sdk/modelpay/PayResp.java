/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry here serves: the answer to a
 * payment (errCode 0 = paid).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
    public String extData;
}
