package com.quanovex.idauthentication.utils;

/**
 * A paused worker: the constructor starts a daemon thread that waits until resume(), then calls
 * process() every {@code sleep} ms until suspend() or stop().
 * It does not extend Thread; Thread's suspend/resume/stop are final and unsupported on Android.
 */
public abstract class BaseThreadUtil {

    private final Object lock = new Object();
    private final long sleep;
    /**
     * Starts suspended, so process() does not run until the first resume().
     */
    private boolean suspended = true;
    private boolean running;

    public BaseThreadUtil(String name, long sleep, boolean running) {
        this.sleep = sleep;
        // When false, the thread exits at once and resume() has no effect.
        this.running = running;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }, name);
        // A daemon thread does not keep the process alive on its own.
        thread.setDaemon(true);
        thread.start();
    }

    public abstract void process();

    private void loop() {
        while (true) {
            synchronized (lock) {
                // A loop, not an if, so a spurious wakeup does not let it run while suspended.
                while (running && suspended) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends the worker for good.
                        return;
                    }
                }
                if (!running) {
                    return;
                }
            }
            // Runs outside the lock so resume, suspend and stop never wait on it. A suspend or
            // stop takes effect only after it returns.
            process();
            synchronized (lock) {
                // wait(0) would wait forever, so a zero sleep only checks the state again.
                if (sleep > 0 && running && !suspended) {
                    try {
                        // Waits on the lock instead of sleeping, so resume() and stop() cut the
                        // pause short. suspend() does not notify, so it waits the pause out.
                        lock.wait(sleep);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    public void resume() {
        synchronized (lock) {
            suspended = false;
            lock.notifyAll();
        }
    }

    public void suspend() {
        synchronized (lock) {
            suspended = true;
        }
    }

    /** Ends the worker thread; it cannot be resumed afterwards. */
    public void stop() {
        synchronized (lock) {
            running = false;
            lock.notifyAll();
        }
    }
}
