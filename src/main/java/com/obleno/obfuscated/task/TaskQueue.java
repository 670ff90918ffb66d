/*
 * Keeps a deque of pending tasks and the one running in current; a null current means idle.
 * enqueue registers the queue as each task's listener, so every finished task calls
 * onTaskFinished, which starts the next. A task that never reaches notifyListener holds up the
 * queue.
 */
package com.obleno.obfuscated.task;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Runs queued tasks one after another on a single-thread executor.
public class TaskQueue implements CallbackTask.TaskListener {
    public final ThreadPoolExecutor executor;
    public final ArrayDeque<CallbackTask> pending;
    public CallbackTask current;
    
    public TaskQueue() {
        this.pending = new ArrayDeque<CallbackTask>();
        this.current = null;
        // Core and maximum size of 1 with an unbounded queue, so at most one task runs at a time.
        this.executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }
    
    @Override
    public void onTaskFinished(final CallbackTask task) {
        // poll returns null when nothing is pending, leaving current null so the next enqueue
        // starts at once.
        this.current = this.pending.poll();
        if (this.current != null) {
            this.current.executeOn(this.executor);
        }
    }
    
    public void enqueue(final CallbackTask callbackTask) {
        callbackTask.setListener(this);
        this.pending.add(callbackTask);
        // While a task is running, the new one waits in pending.
        if (this.current == null) {
            this.current = this.pending.poll();
            if (this.current != null) {
                this.current.executeOn(this.executor);
            }
        }
    }
}
