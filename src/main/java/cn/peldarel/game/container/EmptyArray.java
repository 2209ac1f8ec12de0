package cn.peldarel.game.container;

/**
 * Shared zero-length arrays.
 */
public class EmptyArray {

    /**
     * An empty array instance useful for preventing unnecessary object
     * allocations.
     */
    public static final Object[] OBJECT = new Object[0];
}
