/*
 * Shows a message with up to two buttons and reports which one was pressed. The three setters only
 * store strings, prepareUI copies them into the bound views, and onClick forwards a press to the
 * Callback and then dismisses the dialog. The setters must therefore be called before prepareUI
 * reads the values.
 */
package com.ixbelio.android.kral.controller.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.base.BaseDialog;

public class AlertDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.btnPositive)
    Button btnPositive;
    @BindView(R.id.btnNegative)
    Button btnNegative;
    @BindView(R.id.tvMessage)
    TextView tvMessage;

    private String positiveButtonText;
    private String negativeButtonText;
    private String message;

    private Callback callback;

    public AlertDialog() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alert;
    }

    /**
     * Views are compared by reference with the bound buttons, and any click that reaches here
     * dismisses the dialog after the callback has run.
     */
    @Override
    public void onClick(View view) {
        if (btnPositive == view) {
            callback.onPositiveButtonClick();
        } else if (btnNegative == view) {
            callback.onNegativeButtonClick();
        }

        dismiss();
    }

    @Override
    public void prepareUI() {
        // A button with null or empty text is set to GONE, so it takes no space instead of showing
        // blank; for example, setting only the positive text gives a single-button dialog.
        if (TextUtils.isEmpty(positiveButtonText)) {
            btnPositive.setVisibility(View.GONE);
        } else {
            btnPositive.setText(positiveButtonText);
        }

        if (TextUtils.isEmpty(negativeButtonText)) {
            btnNegative.setVisibility(View.GONE);
        } else {
            btnNegative.setText(negativeButtonText);
        }
        tvMessage.setText(message);
    }

    @Override
    public void setListeners() {
        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
    }

    public void setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
    }

    /**
     * Both methods have empty bodies, so a caller can subclass and override just the button it
     * cares about.
     */
    public static class Callback {

        public void onPositiveButtonClick() {

        }

        public void onNegativeButtonClick() {

        }
    }

}
