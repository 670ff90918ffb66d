package com.ixbelio.android.kral.manager;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseManagerActivity;
import com.ixbelio.android.kral.controller.dialog.AlertDialog;
import com.ixbelio.android.kral.utility.IntentUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Requests a list of runtime permissions under its own request code. Handles both the system
 * dialog result and the return from the app settings page.
 */
public class PermissionManager extends BaseManager {

    public interface Callback {

        /**
         * Called if all permissions have been granted by user.
         */
        void onPermissionsGranted();

        void onPermissionsDismiss();
    }

    /**
     * Unique request code for permissions request
     */
    private int requestCode;

    private List<String> permissions;

    private Callback callback;

    /**
     * Message of rationale alert.
     */
    private int messageResId;

    /**
     * Flag to mark that permission request has been properly initiated
     */
    private boolean awaitingResult;

    /**
     * @param callback @see PermissionManager#Callback
     */
    public PermissionManager(BaseManagerActivity activity, Callback callback, int messageResId, String... initialPermissions) {
        super(activity);
        permissions = new ArrayList<>(Arrays.asList(initialPermissions));
        requestCode = nextRequestCode();
        this.callback = callback;
        this.messageResId = messageResId;
    }

    /**
     * Handles results of request. Either reports PERMISSION GRANTED or opens *SETTINGS* alert to guide user.
     */
    private void handleResult() {
        // Granted goes to onPermissionsGranted. The first denial after checkPermissions shows the
        // dialog. Any other denial, such as after returning from settings or a repeated request,
        // goes to onPermissionsDismiss.
        if (isPermissionsGranted()) {
            if (callback != null) {
                callback.onPermissionsGranted();
            }
        } else if (awaitingResult) {
            // Cleared before the dialog is shown, so a denial after its retry ends in
            // onPermissionsDismiss instead of another dialog.
            awaitingResult = false;
            // No rationale after a denial means the system will not ask again. In that case the
            // positive button opens app settings; otherwise it repeats the request.
            showSettingsDialog(!shouldShowRationale());
        } else {
            if (callback != null) {
                callback.onPermissionsDismiss();
            }
        }
    }

    /**
     * Checks if rationale should be shown.
     *
     * @return true if `shouldShowRequestPermissionRationale` indicates so.
     */
    private boolean shouldShowRationale() {
        boolean shouldShow = false;
        for (String permission : permissions) {
            // True as soon as one permission needs a rationale; false for an empty list.
            shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if (shouldShow) {
                break;
            }
        }
        return shouldShow;
    }

    /**
     * Requests permissions from user.
     */
    private void requestSystemPermissions() {
        String permissionsArray[] = new String[permissions.size()];
        permissions.toArray(permissionsArray);
        ActivityCompat.requestPermissions(activity, permissionsArray, requestCode);
    }

    /**
     * It will be triggered if permission has been requested and ends up being denied.
     *
     * @param openSettingsPage It will open `*SETTINGS*` page of system application details if true.
     */
    private void showSettingsDialog(final boolean openSettingsPage) {

        AlertDialog alertDialog = new AlertDialog();
        alertDialog.setMessage(activity.getString(messageResId));
        alertDialog.setPositiveButtonText(activity.getString(R.string.permission_manager_alert_positive_button));
        alertDialog.setNegativeButtonText(activity.getString(R.string.permission_manager_alert_negative_button));
        alertDialog.setCallback(new AlertDialog.Callback() {
            @Override
            public void onPositiveButtonClick() {
                if (openSettingsPage) {
                    // Opens *SETTINGS* page for current application.
                    IntentUtil.appDetailSettings(activity, requestCode);
                } else {
                    // Repeat the request.
                    requestSystemPermissions();
                }
            }

            @Override
            public void onNegativeButtonClick() {
                // Indicates event so that caller might read it.
                if (callback != null) {
                    callback.onPermissionsDismiss();
                }
            }
        });
        alertDialog.show(activity);

    }

    /**
     * Adds new permission
     *
     * @param permission New permission
     */
    public void addPermission(String permission) {
        // Used from the next request on; duplicates are not filtered.
        permissions.add(permission);
    }

    /**
     * Programmatically initiates permission request behind the scenes.
     */
    public void checkPermissions() {
        if (isPermissionsGranted()) {
            if (callback != null) {
                callback.onPermissionsGranted();
            }
        } else {
            // Set before requesting so that a denial leads to the settings dialog.
            awaitingResult = true;
            requestSystemPermissions();
        }
    }

    /**
     * Checks if all required permissions have been granted by the user.
     *
     * @return true, if all permissions are granted
     */
    public boolean isPermissionsGranted() {
        // An empty permission list counts as granted.
        boolean isPermissionsGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                isPermissionsGranted = false;
                break;
            }
        }
        return isPermissionsGranted;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The settings page is opened with this same request code. The grant state is re-read
        // rather than taken from resultCode.
        if (requestCode == this.requestCode) {
            handleResult();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.requestCode) {
            // The grant state is re-read for every permission in the list instead of taken from
            // grantResults.
            handleResult();
        }
    }

}
