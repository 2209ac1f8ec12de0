/*
 * Holds two string key constants, one for gId and one for game status.
 */
package cn.peldarel.common;

public class Config {

    public static final String GID = "gId";

    public static final String GAMESTATUS = "game_status";

}
