package cn.peldarel.common.data;

import java.io.Serializable;

public class Zroom implements Serializable {
    public int zId;         //房间号
    /**
     * Defaults to 0, which is outside the noted values 1 to 3.
     */
    public int type;        //房间类型 1,2,3
    public int readyNum;
    public int property;    //1表示私密房间
    public int mode;        //1表示纯语音
    public String disTextTitle;
    public String disTextSubtitle;
    public String disLogoUrl;
}
