/*
 * Base for helpers tied to a BaseManagerActivity. The constructor registers each manager with its
 * activity as both API listener and managed object, and builds a PreferenceHelper from it.
 * Subclasses override only the empty lifecycle, API-response and result hooks they need, and take
 * request codes from nextRequestCode so they can pick out their own results.
 */
package com.ixbelio.android.kral.manager;

import android.content.Intent;

import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.base.BaseManagerActivity;
import com.ixbelio.android.kral.controller.base.BaseUtilityActivity;
import com.ixbelio.android.kral.helper.PreferenceHelper;
import com.ixbelio.android.kral.manager.api.ApiListener;
import com.ixbelio.android.kral.model.response.BaseResponse;

public abstract class BaseManager implements ApiListener {

    public BaseManagerActivity activity;

    public PreferenceHelper preferenceHelper;

    /**
     * Constructor
     *
     * @param activity Activity
     */
    public BaseManager(BaseManagerActivity activity) {
        // activity must be set first, because the two registrations and the PreferenceHelper below
        // all go through it.
        this.activity = activity;
        this.activity.addApiListener(this);
        this.activity.registerManager(this);
        preferenceHelper = new PreferenceHelper(activity);
    }


    /**
     * @see ApiListener#onApiResponseReceive(ApiMethod, BaseResponse, boolean)
     */
    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {

    }

    /**
     * Activity lifecycle
     */
    public void onCreated() {
    }

    /**
     * Every hook here is empty, so a subclass overrides only what it uses; LocationManager, for
     * example, uses onStarted and onStopped.
     */
    public void onStarted() {
    }

    public void onResumed() {
    }

    public void onPaused() {
    }

    public void onStopped() {
    }

    public void onDestroyed() {
    }

    public void onLayoutReady() {
    }

    /**
     * Activity result callbacks
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Fetches next request code.
     *
     * @return The next request code
     */
    final int nextRequestCode() {
        // Subclasses store this value and compare it with the requestCode passed to
        // onActivityResult.
        return BaseUtilityActivity.getNewRequestCode();
    }

    /**
     * Releases references.
     */
    public final void destroy() {
        // Only the activity reference is dropped; subclass code that uses activity after this gets
        // null.
        this.activity = null;
    }


    public PreferenceHelper getPreferenceHelper() {
        return preferenceHelper;
    }

}
