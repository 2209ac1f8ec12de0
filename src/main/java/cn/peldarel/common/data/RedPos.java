/*
 * A red packet position index together with its x and y coordinates.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class RedPos implements Serializable {
    public int redPos; //红包位置
    public int redPosX; //红包x坐标
    public int redPosY; //红包y坐标
}
