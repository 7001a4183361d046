package com.calrivo.tandoorifusion.util;

/**
 * Every call is a no-op, so messages passed here never reach the log.
 */
public final class DebugLogger {

    // Logging is disabled; messages are discarded.
    public static void logMessage(String tag, String message) {
    }
}
