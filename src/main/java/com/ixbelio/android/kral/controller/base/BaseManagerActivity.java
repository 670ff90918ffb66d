package com.ixbelio.android.kral.controller.base;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.ixbelio.android.kral.manager.BaseManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Forwards life cycle callbacks, activity results and permission results to registered managers,
 * in registration order. The activity's own handling always runs first. A manager that registers
 * or unregisters during a dispatch loop makes the ArrayList iteration throw
 * ConcurrentModificationException.
 */
public class BaseManagerActivity extends BaseApiActivity {
    private List<BaseManager> managers = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Return result to managers using this activity
        for (BaseManager baseManager : managers) {
            baseManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onCreated() {
        super.onCreated();

        // Dispatch onCreated event to all child managers
        for (BaseManager baseManager : managers) {
            baseManager.onCreated();
        }
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();

        // Dispatch onDestroyed event to all child managers, then destroy and unregister each of them
        Iterator<BaseManager> baseManagerIterator = managers.iterator();
        while (baseManagerIterator.hasNext()) {
            BaseManager baseManager = baseManagerIterator.next();
            // Each manager is notified, destroyed, dropped from the list and then detached as an
            // API listener. The list is empty afterwards.
            baseManager.onDestroyed();
            baseManager.destroy();
            baseManagerIterator.remove();
            removeApiListener(baseManager);
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();

        // Dispatch onLayoutReady event to all child managers
        for (BaseManager baseManager : managers) {
            baseManager.onLayoutReady();
        }
    }

    @Override
    public void onPaused() {
        super.onPaused();

        // Dispatch onPaused event to all child managers
        for (BaseManager baseManager : managers) {
            baseManager.onPaused();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Return permission results to all child managers
        for (BaseManager baseManager : managers) {
            baseManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResumed() {
        super.onResumed();

        // Dispatch onResumed event to all child managers
        for (BaseManager baseManager : managers) {
            baseManager.onResumed();
        }
    }

    @Override
    public void onStarted() {
        super.onStarted();

        // Dispatch onStarted event to all child managers
        for (BaseManager baseManager : managers) {
            baseManager.onStarted();
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();

        // Dispatch onStopped event to all child managers
        for (BaseManager baseManager : managers) {
            baseManager.onStopped();
        }
    }

    /**
     * Registers a manager to the activity to automatically pass activity life cycle methods to
     * these managers
     *
     * @param baseManager The manager to be registered to this activity
     */
    public void registerManager(BaseManager baseManager) {
        // Duplicates are not checked, so a manager added twice gets every callback twice.
        managers.add(baseManager);
    }

    /**
     * Removes a manager from the registered list
     *
     * @param baseManager The manager to be removed
     */
    public void unregisterManager(BaseManager baseManager) {
        // Removes only the first occurrence. The manager is neither destroyed nor detached as an
        // API listener here.
        managers.remove(baseManager);
    }

}
