// Stand-in for SnappyDB's SnappydbException (the real store is native code that only loads on Android devices).
package com.snappydb;

public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
