package com.ixvinix.pt.customerservice.testsupport;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Gives each test JVM (surefire's listener, so every test class and the start command) the default handler for
 * uncaught exceptions that the Android runtime gives a phone's app process before the app starts. Crashlytics hands
 * each exception on to the default handler it found; with none it ends the JVM with System.exit(1) and says nothing.
 * This one prints the thread and the exception.
 */
public final class UncaughtExceptions extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("Uncaught exception in thread \"" + thread.getName() + "\":");
            e.printStackTrace();
        });
    }
}
