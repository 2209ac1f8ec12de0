/*
 * Stand-in for SnappyDB (com.snappydb:snappydb-lib), whose served AAR is native Android code that
 * cannot load on the JVM: the error a store operation throws.
 */
package com.snappydb;

public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
