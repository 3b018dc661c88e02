// Stand-in for the analytics SDK's entry point (obfuscated names kept as the callers use them):
// aGb() is the instance, aGe() its default tracker.
package com.ut.mini;

public class c {
    private static final c instance = new c();
    private final Tracker tracker = new Tracker();

    public static c aGb() {
        return instance;
    }

    public Tracker aGe() {
        return tracker;
    }
}
