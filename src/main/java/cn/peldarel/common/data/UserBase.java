/*
 * Basic profile holding an id, a nickname, a portrait, sex, werewolfId, a position, and flags for
 * phone binding and for hiding the position.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class UserBase implements Serializable{
    public String uId;
    public String nickName;
    public String portraitUrl;
    public int sex;

    public int werewolfId; //狼人杀的姓名
    public String position;//毕业去向
    public int hasBindTel;
    public int bolHidePosition;

}
