package cn.peldarel.common.util;

import cn.peldarel.common.R;
import cn.peldarel.devlib.DevLibInterface;

/**
 * Badges of the experience level: every 10 levels make a tier with its own pictures.
 */
public class UserHelper {

    private static final int[] GRADE_BG = {R.drawable.bg_grade_1, R.drawable.bg_grade_2,
            R.drawable.bg_grade_3, R.drawable.bg_grade_4};
    private static final int[] GRADE_ICON = {R.drawable.icon_grade_1, R.drawable.icon_grade_2,
            R.drawable.icon_grade_3, R.drawable.icon_grade_4};
    private static final int[] SMALL_GRADE_BG = {R.drawable.bg_grade_small_1, R.drawable.bg_grade_small_2,
            R.drawable.bg_grade_small_3, R.drawable.bg_grade_small_4};

    /**
     * Levels 1-10 are tier 0, 11-20 tier 1, 21-30 tier 2, higher levels tier 3; 0 and below count
     * as tier 0.
     */
    private static int getTier(int level) {
        int tier = (level - 1) / 10;
        if (tier < 0) {
            return 0;
        }
        return Math.min(tier, GRADE_BG.length - 1);
    }

    /**
     * Background of the level label; its left part holds the tier's icon.
     */
    public static int getGradeBg(int level) {
        return GRADE_BG[getTier(level)];
    }

    /**
     * Left padding of the level label in pixels, which keeps the text clear of the icon at the
     * left of every tier's background.
     */
    public static int getGradePadding(int level) {
        return DevLibInterface.getApplication().getResources().getDimensionPixelOffset(R.dimen.common_grade_padding);
    }

    public static int getGradeIcon(int level) {
        return GRADE_ICON[getTier(level)];
    }

    public static int getSmallGradeBg(int grade) {
        return SMALL_GRADE_BG[getTier(grade)];
    }
}
