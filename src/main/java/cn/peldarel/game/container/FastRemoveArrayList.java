package cn.peldarel.game.container;

import java.util.ArrayList;

/**
 * An ArrayList that can drop a run of items in one step.
 */
public class FastRemoveArrayList<E> extends ArrayList<E> {

    /** Removes count items from fromIndex on, e.g. (0, 3) drops the three oldest. */
    public void removeWithCount(int fromIndex, int count) {
        // Exposes ArrayList's protected removeRange. Throws when the range runs out of bounds.
        removeRange(fromIndex, fromIndex + count);
    }
}
