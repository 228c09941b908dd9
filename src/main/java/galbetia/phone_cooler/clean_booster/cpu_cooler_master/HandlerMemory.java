/*
 * Keeps one shared instance. init records the default handler in place at that moment.
 * uncaughtException logs the throwable with the thread's name, then passes it to that recorded
 * handler. If a crash comes before init, or no default was set, the exception is only logged.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.content.Context;
import android.util.Log;

/**
 * Crash handler that Splash sets on the main thread. It logs an uncaught exception with its stack
 * trace, then hands it on to the handler that was the default before, so that the crash still
 * ends the way the platform ends it.
 */
public class HandlerMemory implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "HandlerMemory";
    private static final HandlerMemory INSTANCE = new HandlerMemory();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private HandlerMemory() {
    }

    public static HandlerMemory getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        // Read once, so a later change to the default handler is not seen.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Uncaught exception in thread " + thread.getName(), throwable);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
