/*
 * A user's game seat: room id, sequence id, roles, and the offline, ready and started states.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class UserGame implements Serializable {
   public int gId;          //房间id
   public int seqId;
   public int showRole;
   public int selfRole;     //2:女生  1:男生
   public int isOffline;     //是否下线
   public int isReady;
   public int isStarted;

}
