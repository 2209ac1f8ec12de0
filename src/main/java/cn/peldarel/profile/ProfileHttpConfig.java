/*
 * Relative request paths for the profile module's HTTP calls; for example, U_UPDATE is the path
 * used by both the nickname and sex updates.
 */
package cn.peldarel.profile;

public class ProfileHttpConfig {
    public static final String FL_ADD = "fl/add";
    public static final String FL_DEL = "fl/del";
    public static final String FL_LIST = "fl/followlist";
    public static final String FL_FANS = "fl/fanslist";
    public static final String U_PROFILE = "u/profile";
    public static final String U_GROUPLIST = "u/grouplist";
    public static final String U_UPDATE = "u/update";
    public static final String FL_GAME = "fl/game";
    public static final String SYNC_MEDAL = "sync/medal";
    public static final String U_MEDALNOTIFIED = "u/medalnotified";
    public static final String FL_INVITELIST = "fl/invitelist";
    public static final String FL_DONATERECORD = "fl/donaterecord";
}
