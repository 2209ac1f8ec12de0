package android.databinding;

/**
 * Helper the generated bindings call; the data-binding runtime 1.3.1 lacks it.
 */
public class DynamicUtil {

    /** The value, or 0 for null. */
    public static int safeUnbox(Integer boxed) {
        // Unboxing a null Integer would throw a NullPointerException, so null gives 0 instead.
        return boxed == null ? 0 : boxed;
    }
}
