package com.medavox.library.mutime;

/**
 * Stand-in for the NTP library's error: no network time has been fetched yet.
 */
public final class b_2 extends Exception {

    b_2() {
        super("no network time has been fetched");
    }
}
