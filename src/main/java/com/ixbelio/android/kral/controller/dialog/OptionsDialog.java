/*
 * Shows a full-screen list of actions for either a radio or a TV item. showDialog builds the
 * dialog with one of the two, prepareUI hides the radio-only rows when no radio is set and snaps
 * the content off-screen, and onLayoutReady slides it back in. A click records the view and
 * animates the content out, and when that animation ends, endAction starts the chosen screen and
 * dismisses.
 */
package com.ixbelio.android.kral.controller.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.activity.BroadcastActivity;
import com.ixbelio.android.kral.controller.activity.SendMessageActivity;
import com.ixbelio.android.kral.controller.activity.ShutdownServiceActivity;
import com.ixbelio.android.kral.controller.activity.WakeUpServiceActivity;
import com.ixbelio.android.kral.controller.base.BaseDialog;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.entity.TV;
import com.ixbelio.android.kral.utility.IntentUtil;
import com.ixbelio.android.kral.utility.UiUtil;

public class OptionsDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.flRoot)
    FrameLayout flRoot;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.llProgram)
    LinearLayout llProgram;
    @BindView(R.id.llSendMessage)
    LinearLayout llSendMessage;
    @BindView(R.id.llWakeMeUp)
    LinearLayout llWakeMeUp;
    @BindView(R.id.llAutoClose)
    LinearLayout llAutoClose;
    @BindView(R.id.llCancel)
    LinearLayout llCancel;

    /**
     * Downward offset in pixels that hides llContent, set in assignObjects from 400dp, so at a
     * density of 2.0 it is 800px.
     */
    private int hiddenTranslationY;
    /**
     * Set by onClick and read by endAction once the hide animation ends, it stays null until the
     * user clicks.
     */
    private View clickedView;

    private Radio radio;
    private TV tv;

    public static void showDialog(final FragmentActivity activity, Radio radio) {
        OptionsDialog dialog = new OptionsDialog();
        dialog.setRadio(radio);
        dialog.show(activity);
    }

    public static void showDialog(final FragmentActivity activity, TV tv) {
        OptionsDialog dialog = new OptionsDialog();
        dialog.setTV(tv);
        dialog.show(activity);
    }

    // Runs when the hide animation ends and performs the action of the clicked item
    private Runnable endAction = new Runnable() {
        @Override
        public void run() {
            // The null check skips the zero-length hide from prepareUI, which also ends here but
            // must not dismiss the dialog before it is shown.
            if (clickedView != null) {
                if (clickedView == llProgram) {
                    BroadcastActivity.start(activity, radio);
                } else if (clickedView == llSendMessage) {
                    // With a radio, a message goes to WhatsApp if that app is installed and to the
                    // in-app form otherwise; without a radio, the tv's email address is used.
                    if (radio != null) {
                        if (IntentUtil.isWhatsappInstalled(context)) {
                            IntentUtil.whatsapp(activity, getApp().getGetContactNumbersResponse().getRadioWhatsappNumber(radio));
                        } else {
                            SendMessageActivity.start(activity, radio);
                        }
                    } else {
                        IntentUtil.email(activity, getApp().getGetContactNumbersResponse().getTvEmail(tv));
                    }
                } else if (clickedView == llWakeMeUp) {
                    WakeUpServiceActivity.start(activity, radio);
                } else if (clickedView == llAutoClose) {
                    ShutdownServiceActivity.start(activity);
                } else if (clickedView == llCancel) {

                }

                dismiss();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.dialog_options;
    }

    @Override
    public void onClick(View view) {
        clickedView = view;
        animateOut(true);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate; the
        // dialog is drawn without the default frame.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_NoActionBar);
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        show();
    }

    @Override
    public void prepareUI() {
        if (radio == null) {
            llProgram.setVisibility(View.GONE);
            llWakeMeUp.setVisibility(View.GONE);
            llAutoClose.setVisibility(View.GONE);
        }
        // With zero duration the content jumps to its hidden position, so show can slide it in
        // from there.
        animateOut(false);
    }

    @Override
    public void setListeners() {
        // flRoot is the backdrop, so tapping outside the content also closes the dialog through
        // onClick.
        flRoot.setOnClickListener(this);
        llProgram.setOnClickListener(this);
        llSendMessage.setOnClickListener(this);
        llWakeMeUp.setOnClickListener(this);
        llAutoClose.setOnClickListener(this);
        llCancel.setOnClickListener(this);
    }

    @Override
    public void assignObjects() {
        hiddenTranslationY = UiUtil.dpToPx(context, 400);
    }

    private void setRadio(Radio radio) {
        this.radio = radio;
    }

    public void setTV(TV tv) {
        this.tv = tv;
    }

    private void animateOut(boolean animate) {
        int duration = 250;
        if (!animate) {
            duration = 0;
        }

        flRoot.animate()
                .setDuration(duration)
                .alpha(0)
                .start();

        // Only this animation carries endAction, so the action runs after the content has moved
        // out of view.
        llContent.animate()
                .setDuration(duration)
                .translationY(hiddenTranslationY)
                .withEndAction(endAction)
                .start();
    }

    /**
     * Reverses animateOut by fading the backdrop in and moving the content back to translation 0
     * over 250ms, with no end action.
     */
    private void show() {
        flRoot.animate()
                .setDuration(250)
                .alpha(1)
                .start();

        llContent.animate()
                .setDuration(250)
                .translationY(0)
                .start();
    }

}
