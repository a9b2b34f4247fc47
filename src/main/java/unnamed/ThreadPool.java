package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

import com.tuya.smart.android.common.task.TuyaExecutor;

/**
 * Background work for the app: the SDK's pool, and one looper thread for handlers off the main
 * thread.
 */
public class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();
    private static HandlerThread looperThread;

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(runnable);
    }

    public static synchronized Looper getLooper() {
        if (looperThread == null) {
            looperThread = new HandlerThread("app-worker");
            looperThread.start();
        }
        return looperThread.getLooper();
    }
}
