package org.qualaren.core.main;

/**
 * Reports errors to the user.
 */
public class BLMain {

    /** Reports an error on standard error, naming where it happened. */
    public static void error(String message, String location) {
        System.err.println(location + ": " + message);
    }

}
