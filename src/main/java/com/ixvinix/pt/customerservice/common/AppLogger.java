/*
 * Writes app log lines both to Android logcat and to a java.util.logging Logger named CSLog. Each
 * line is prefixed with the current thread id and the calling code's class, method and line
 * number. Debug, info and warning calls build that prefix in buildLogPrefix, while the error-style
 * calls use writeLog, which can also log a formatted stack trace. Nothing is written until
 * initialize has created the Logger, and nothing is written while its flag is false. Every method
 * catches its own exceptions and reports them to logcat.
 */
package com.ixvinix.pt.customerservice.common;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class AppLogger {
    /**
     * Gives the static methods access to the private helpers; it carries no state, since both
     * fields are static.
     */
    public static final AppLogger INSTANCE;

    /**
     * Checked by every log method. It starts true in the static block and is overwritten by each
     * initialize call.
     */
    private static boolean debugEnabled;
    /**
     * Created at most once, by initialize. While it is null, every log method returns without
     * output, even with the flag on.
     */
    private static Logger logger;
    public static final int $stable = 8;

    private AppLogger() {
    }

    /**
     * A repeated call only updates the flag; an existing Logger is kept as it is.
     */
    public static void initialize(boolean isDebugMode) {
        Log.d("CSLog", "init, isDebugMode = " + isDebugMode);
        AppLogger.debugEnabled = isDebugMode;
        try {
            if (AppLogger.logger == null) {
                AppLogger.logger = Logger.getLogger("CSLog");
                // Needed because every record here is logged at Level.ALL; under an inherited
                // level such as INFO those records would be filtered out.
                logger.setLevel(Level.ALL);
            }
        } catch (Exception e) {
            Log.e("CSLog", e.getMessage(), e);
        }
    }

    public static void logDebug(String tag, String message) {
        if (AppLogger.debugEnabled && AppLogger.logger != null) {
            try {
                // Depth 4 selects the frame of whoever called logDebug, because buildLogPrefix
                // sits one call below it.
                String logMessage =
                        INSTANCE.buildLogPrefix(message, 4);
                Log.d(tag, logMessage);
                AppLogger.logger.log(Level.ALL, logMessage);
            } catch (Exception e) {
                Log.e(tag, e.getMessage(), e);
            }
        }
    }

    public static void logInfo(String tag, String message) {
        if (AppLogger.debugEnabled && AppLogger.logger != null) {
            try {
                String logMessage =
                        INSTANCE.buildLogPrefix(message, 4);
                Log.i(tag, logMessage);
                AppLogger.logger.log(Level.ALL, logMessage);
            } catch (Exception e) {
                Log.e(tag, e.getMessage(), e);
            }
        }
    }

    public static void logWarning(String message) {
        writeWarning("CSLog", message);
    }

    public static void logWarning(String tag, String message) {
        writeWarning(tag, message);
    }

    public static void logWarningTagged(String tag, String message) {
        writeWarning(tag, message);
    }

    private static void writeWarning(String tag, String message) {
        if (AppLogger.debugEnabled && AppLogger.logger != null) {
            try {
                String logMessage =
                        INSTANCE.buildLogPrefix(message, 5);
                Log.w(tag, logMessage);
                AppLogger.logger.log(Level.ALL, logMessage);
            } catch (Exception e) {
                Log.e(tag, e.getMessage(), e);
            }
        }
    }

    // ── Error logging ────────────────────────────

    public static void logMessage(String message) {
        INSTANCE.writeLog("CSLog", message, null);
    }

    public static void logException(String message, Exception exception) {
        INSTANCE.writeLog("CSLog", message, exception);
    }

    public static void logTagged(String tag, String message) {
        INSTANCE.writeLog(tag, message, null);
    }

    /**
     * The throwable must be non-null, or getMessage throws before writeLog runs. A null message is
     * printed as the text null.
     */
    public static void logThrowable(Throwable throwable) {
        INSTANCE.writeLog("CSLog", throwable.getMessage(), throwable);
    }

    private void writeLog(String tag, String message, Throwable throwable) {
        if (AppLogger.debugEnabled && AppLogger.logger != null) {
            // debug 的時候，加上thread id
            String threadId = this.buildThreadTag();
            try {
                // Index 4 is the caller of the public wrapper (logMessage and the others), which
                // sits directly above this method, matching the depth the debug and info paths
                // pass to buildLogPrefix.
                StackTraceElement element = Thread.currentThread().getStackTrace()[4];
                String className = element.getClassName();

                // Only the package is stripped here, so inner or lambda class names keep their $
                // suffix, unlike in buildLogPrefix.
                if (className.indexOf('.') != -1) {
                    className = className.substring(className.lastIndexOf('.') + 1);
                }
                String methodName = element.getMethodName();
                int lineNumber = element.getLineNumber();
                String content = threadId + "[" + className + "][" + methodName + "][" + lineNumber + "]" + message;
                if (throwable == null) {
                    Log.e(tag, content);
                    AppLogger.logger.log(Level.ALL, content);
                } else {
                    Log.e(tag, content, throwable);
                    // The throwable's toString is put in front of the line, and the whole trace
                    // then follows as a second record with the same thread tag.
                    AppLogger.logger.log(Level.ALL, throwable + content);
                    AppLogger.logger.log(Level.ALL, threadId + formatStackTrace(throwable));
                }
            } catch (Exception e) {
                Log.e(tag, e.getMessage(), e);
            }
        }
    }

    /**
     * stackDepth counts frames from the top of the current trace. Each call added between a public
     * method and this one shifts the needed value up by one.
     */
    private String buildLogPrefix(String message, int stackDepth) {
        StackTraceElement element = Thread.currentThread().getStackTrace()[stackDepth];
        String className = element.getClassName();

        if (className.contains("$")) {
            className = className.substring(0, className.indexOf("$"));
        }
        if (className.indexOf('.') != -1) {
            className = className.substring(className.lastIndexOf('.') + 1);
        }
        String methodName = element.getMethodName();
        int lineNumber = element.getLineNumber();
        String sb = this.buildThreadTag() + "[" + className + "][" + methodName + "][" + lineNumber + "]" + message;
        return sb;
    }

    private String formatStackTrace(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        try {
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            String indent = "";
            for (int i = 0; i < stackTrace.length; i++) {
                String className = stackTrace[i].getClassName();
                String methodName = stackTrace[i].getMethodName();
                int lineNumber = stackTrace[i].getLineNumber();

                if (i != 0) {
                    // Every frame after the first gets nine tabs, so continuation lines are set
                    // apart from the first frame; each frame ends with CRLF.
                    indent = "\t\t\t\t\t\t\t\t\t";
                }
                sb.append(indent);
                sb.append("[");
                sb.append(className);
                sb.append("][");
                sb.append(methodName);
                sb.append("][");
                sb.append(lineNumber);
                sb.append("]\r\n");
            }
        } catch (Exception e) {
            Log.e("CSLog", e.getMessage(), e);
        }
        String result = sb.toString();
        return result;
    }

    private String buildThreadTag() {
        return " -[" + Thread.currentThread().getId() + "]";
    }


    static {
        INSTANCE = new AppLogger();
        debugEnabled = true;

    }
}
