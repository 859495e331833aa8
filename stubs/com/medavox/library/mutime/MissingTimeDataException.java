package com.medavox.library.mutime;

/**
 * Stand-in for the NTP library's error: no network time has been fetched yet.
 */
public final class MissingTimeDataException extends Exception {

    MissingTimeDataException() {
        super("no network time has been fetched");
    }
}
