package cn.peldarel.common.data;

import java.io.Serializable;

public class CashLog implements Serializable {
    /**
     * e.g. a cashNum of 150 is 1.50 in yuan.
     */
    public int cashNum;     //单位：分
    public String time;
    public String type;
}
