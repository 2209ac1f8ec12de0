package cn.peldarel.common.data;

import java.io.Serializable;

/**
 * Both fields start null until something fills them.
 */
public class CashLogListData implements Serializable {
    public CashLogList cashLogList;
    public String totalCash;
}
