package androidx.work.multiprocess;

/**
 * Stand-in for WorkManager's multi-process manager (androidx.work:work-multiprocess, not served
 * here): a type only.
 */
public abstract class RemoteWorkManager {
}
