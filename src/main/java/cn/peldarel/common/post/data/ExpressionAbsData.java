/*
 * Serializable record of one sticker pack: its names, icon and download addresses, and new,
 * downloadable and downloaded flags.
 */
package cn.peldarel.common.post.data;

import java.io.Serializable;

public class ExpressionAbsData implements Serializable {

    public String activeIcon;

    public String downloadPicUrl;

    public String exprName;

    public String expression;

    public String icon;

    public String inactiveIcon;

    public int isNew;
    public int canDownload;     //表情包是否可以下载的标志
    public boolean hasDownLoad; //表情包是否下载的标志
}
