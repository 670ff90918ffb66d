/*
 * A dialog with the progress layout whose cancelability comes from a project setting;
 * BaseApiActivity shows it and dismisses it.
 */
package com.ixbelio.android.kral.controller.dialog;

import android.widget.TextView;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.constant.ProjectSettings;
import com.ixbelio.android.kral.controller.base.BaseDialog;

/**
 * "Please wait" dialog, shown by the activity while a request sent with progress is pending.
 */
public class ProgressDialog extends BaseDialog {

    @BindView(R.id.textView)
    TextView textView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_progress;
    }

    @Override
    public void prepareUI() {
        // When the dialog is cancelable, the user can close it while requests are still pending.
        setCancelable(ProjectSettings.PROGRESS_DIALOG_CANCELABLE_ENABLED);
    }
}
