/*
 * Formats log records with a thread tag, sends them to logcat and to a named java.util.logging
 * logger, and for debug and info calls adds the caller's class, method and line. The logEnabled
 * switch is copied from CustomerParam once, when the class loads. For logDebug and logInfo, the
 * logcat output also depends on CustomerParam.logcatEnabled, which is read on every call.
 * getLogger supplies the shared logger, and stackTraceToString turns an exception's frames into
 * indented text for the SEVERE records.
 */
package com.ixvinix.pt.customerservice;

import android.util.Log;

import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static logging helpers that write to logcat and to the "com.ixvinix.pt.customerservice"
 * java.util.logging logger. Every method does nothing when logEnabled is false.
 */
public abstract class AppLog {
    private static Logger logger;
    private static FileHandler fileHandler;
    private static Formatter formatter;
    /**
     * Being static final, the switch keeps the value CustomerParam.logEnabled had when this class
     * was loaded; later changes to that field have no effect here.
     */
    private static final boolean logEnabled = CustomerParam.logEnabled;

    /**
     * logException
     *
     * @param ex Exception
     */
    public static final void logException(Exception ex) {
        if (logEnabled) {
            String threadId = threadTag();
            try {
                Log.e("CSAPP", ex.toString(), ex);
                // Records use Level.SEVERE, so parent handlers at their default level still
                // publish them.
                getLogger().log(Level.SEVERE, threadId + "-----------------   EXCEPTION ---------------------");
                getLogger().log(Level.SEVERE, threadId + ex.toString());
                getLogger().log(Level.SEVERE, threadId + stackTraceToString(ex));
                getLogger().log(Level.SEVERE, threadId + "-----------------   EXCEPTION END---------------------");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * logException
     *
     * @param message message
     * @param ex      Exception
     */
    public static final void logExceptionWithMessage(String message, Exception ex) {
        if (logEnabled) {
            String threadId = threadTag();
            try {
                Log.e("CSAPP", message, ex);
                getLogger().log(Level.SEVERE, threadId + "-----------------   EXCEPTION ---------------------");
                // The message is appended straight after ex.toString(), with no separator between
                // them.
                getLogger().log(Level.SEVERE, threadId + ex.toString() + message);
                getLogger().log(Level.SEVERE, threadId + stackTraceToString(ex));
                getLogger().log(Level.SEVERE, threadId + "-----------------   EXCEPTION END---------------------");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * logError
     *
     * @param tag   log tag
     * @param value log value
     */
    public static final void logError(String tag, String value) {
        if (logEnabled) {
            String threadId = threadTag();
            try {
                Log.e(tag, value);
                getLogger().log(Level.SEVERE, threadId + value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final void logDebug(String tag, String value) {
        String packageNmae = "";
        String methodName = "";
        String threadId = threadTag();
        try {
            if (!logEnabled)
                return;
            // On Android, frames 0 to 2 are the VM stack query, Thread.getStackTrace and logDebug
            // itself, so index 3 is the caller. A call routed through another wrapper method would
            // shift the frame reported here.
            StackTraceElement trace = Thread.currentThread().getStackTrace()[3];
            // Class Name
            packageNmae = trace.getClassName();
            // Strips the inner-class suffix and then the package.
            // "com.ixvinix.pt.customerservice.AccountAlertController$1" becomes
            // "AccountAlertController", so lambdas and anonymous listeners log under their
            // enclosing class.
            if (packageNmae.indexOf("$") != -1) {
                packageNmae = packageNmae.substring(0, packageNmae.indexOf("$"));
            }
            if (packageNmae.indexOf('.') != -1) {
                packageNmae = packageNmae.substring(packageNmae.lastIndexOf('.') + 1);
            }

            // Method Name
            methodName = trace.getMethodName();
            // Line Number
            int lineNumber = trace.getLineNumber();
            String output = threadId + "[" + packageNmae + "][" + methodName + "][" + lineNumber + "]" + value;
            if (CustomerParam.logcatEnabled) {
                Log.d(tag, output);
            }
            // Level.ALL has the lowest level value. The logger passes these records because
            // getLogger sets it to ALL, but a handler publishes them only if its own level is also
            // ALL.
            getLogger().log(Level.ALL, output);
        } catch (Exception ex) {
            // If any step above throws, the call still reaches logcat: first the error, with
            // whatever method name had been found (empty if the failure came earlier), then the
            // plain value.
            Log.e(tag, methodName, ex);
            Log.d(tag, value);
        }
    }

    /**
     * logInfo
     *
     * @param tag   log tag
     * @param value log value
     */
    public static final void logInfo(String tag, String value) {
        String packageNmae = "";
        String methodName = "";
        String threadId = threadTag();
        try {
            if (!logEnabled)
                return;
            StackTraceElement trace = Thread.currentThread().getStackTrace()[3];

            // Class Name
            packageNmae = trace.getClassName();
            if (packageNmae.indexOf("$") != -1) {
                packageNmae = packageNmae.substring(0, packageNmae.indexOf("$"));
            }
            if (packageNmae.indexOf('.') != -1) {
                packageNmae = packageNmae.substring(packageNmae.lastIndexOf('.') + 1);
            }

            // Method Name
            methodName = trace.getMethodName();
            // Line Number
            int lineNumber = trace.getLineNumber();
            String output = threadId + "[" + packageNmae + "][" + methodName + "][" + lineNumber + "]" + value;
            if (CustomerParam.logcatEnabled) {
                Log.i(tag, output);
            }
            getLogger().log(Level.ALL, output);
        } catch (Exception ex) {
            Log.e(tag, methodName, ex);
            Log.d(tag, value);
        }
    }


    /**
     * @return Logger
     */
    public static Logger getLogger() {
        try {
            // The lookup runs whenever any of the three fields is null. Logger.getLogger returns
            // the same instance for the same name, so repeated lookups reuse one logger. If the
            // lookup throws, the earlier value, possibly null, is returned.
            if (logger == null || formatter == null || fileHandler == null) {
                logger = java.util.logging.Logger.getLogger("com.ixvinix.pt.customerservice");
                logger.setLevel(Level.ALL);
            }
        } catch (Exception ex) {
        }
        return logger;
    }

    /**
     * @return tag
     */
    public static String threadTag() {
        // Example: on thread id 1 this returns " -[1]", the prefix used on every record.
        return " -" + "[" + Thread.currentThread().getId() + "]";
    }

    /**
     * @param ex throwable
     * @return stacktrace
     */
    public static String stackTraceToString(Throwable ex) {
        String msg = "";
        try {
            StackTraceElement[] elments = ex.getStackTrace();
            String tab = "";
            for (int i = 0; i < elments.length; i++) {
                StackTraceElement s = elments[i];
                String class_name = s.getClassName();
                String method_name = s.getMethodName();
                int line_number = s.getLineNumber();

                // The first frame has no indent; every later frame gets nine tabs, and every frame
                // ends with CRLF. An exception with an empty stack trace yields "".
                if (i != 0) {
                    tab = "\t\t\t\t\t\t\t\t\t";
                }
                msg += tab + "[" + class_name + "][" + method_name + "][" + line_number + "]" + "\r\n";
            }
        } catch (Exception ex_debug) {

        }
        return msg;
    }
}
