/*
 * Medal with a name, a description, two pictures, its achievement state, a reward and two time
 * fields.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class Medal implements Serializable, Cloneable {
    public int medalId;
    public String medalName; //勋章名称
    public String medalDesc; //勋章描述
    public String grayPic; //未获得时的显示图片
    public String colorPic; //获得后的显示
    public boolean isAchieved; //是否获得
    public int medalReward; //奖品
    public String strAchievedTime; //获得勋章的时间
    public int intAchievedTime; //颁发勋章时间

    /**
     * A field-by-field copy is enough here. Every field is a primitive or an immutable String, so
     * the copy shares no mutable state with the original.
     */
    @Override
    public Medal clone() {
        Medal medal = null;
        try {
            medal = (Medal) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return medal;
    }
}
