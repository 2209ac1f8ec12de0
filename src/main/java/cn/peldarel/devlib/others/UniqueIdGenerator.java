package cn.peldarel.devlib.others;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out distinct, increasing ids (activities, services and managers tag their requests with
 * them).
 */
public class UniqueIdGenerator {

    private static final UniqueIdGenerator sInstance = new UniqueIdGenerator();

    /**
     * Starts at 1. The atomic increment keeps ids distinct across threads.
     */
    private final AtomicInteger mNext = new AtomicInteger(1);

    public static UniqueIdGenerator getInstance() {
        return sInstance;
    }

    public int getId() {
        return mNext.getAndIncrement();
    }
}
