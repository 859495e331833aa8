package com.crashlytics.android;

/**
 * Stand-in for the crash-reporting kit handed to a.a.a.a.c at start; it reports nothing.
 */
public final class a_2 {
}
