/*
 * Part of the camera SDK stand-in (MNSDK): the listener list behind each SDK processor. Callbacks
 * run on the SDK's own background threads, never on the caller's. Not the vendor's code.
 */
package MNSDK.sim;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class Dispatcher<T> {

    /** The SDK's callback threads (daemon, so they never keep a JVM alive). */
    private static final ScheduledExecutorService SDK = Executors.newScheduledThreadPool(4, r -> {
        Thread t = new Thread(r, "MNSDK");
        t.setDaemon(true);
        return t;
    });

    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public void register(T listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(T listener) {
        listeners.remove(listener);
    }

    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    /** Calls every listener on the calling thread (an SDK thread). */
    public void each(Consumer<T> call) {
        for (T listener : listeners) {
            try {
                call.accept(listener);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** Calls every listener later on an SDK thread. */
    public void post(long delayMs, Consumer<T> call) {
        later(delayMs, () -> each(call));
    }

    public static void later(long delayMs, Runnable r) {
        SDK.schedule(r, delayMs, TimeUnit.MILLISECONDS);
    }
}
