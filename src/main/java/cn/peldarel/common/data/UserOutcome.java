/*
 * Win and loss statistics and experience-level fields, including colors, titles and progress
 * toward the next level, plus a display flag.
 */
package cn.peldarel.common.data;

import java.io.Serializable;

public class UserOutcome implements Serializable {
    public int winNum;
    public int loseNum;
    public int winRate;
    public int totalNum;

    public int experience;
    public int bgColor;
    public int textColor;
    public String expLevel;
    public String expTitle;
    public int experienceToNext;
    public int experienceFromLast;
    public int expLevelNum;

    public int bolDisplayIcon;

}
