/*
 * A single-thread executor, shared by every caller, runs the submitted jobs one at a time, in
 * submission order. They run on a daemon thread named "clean-task", which does not keep the
 * process alive.
 */
package clean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread for short jobs. */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "clean-task");
        t.setDaemon(true);
        return t;
    });

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
