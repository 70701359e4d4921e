/*
 * Prints any exception that escapes a thread to standard output instead of rethrowing it.
 */
package app.service;

public final class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread thread, Throwable exception) {
        System.out.println("Uncaught exception: " + exception);
    }
}
