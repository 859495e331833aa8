package com.crashlytics.android;

/**
 * Stand-in for the crash-reporting kit handed to Fabric at start; it reports nothing.
 */
public final class Crashlytics {
}
