package com.velravik.analysis.google;

/**
 * Which platform commands have their outcome reported: every call that names its command.
 */
public class PlatformInterfaceFilter {
    public static boolean filter(String cmd) {
        return cmd != null && !cmd.isEmpty();
    }
}
