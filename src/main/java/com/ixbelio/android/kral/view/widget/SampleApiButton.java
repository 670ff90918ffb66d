/*
 * Registers the button as an API listener on the hosting activity while it is attached to a
 * window, and unregisters it when it is detached, so responses reach it only during that time.
 */
package com.ixbelio.android.kral.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.ixbelio.android.kral.constant.ApiMethod;
import com.ixbelio.android.kral.controller.base.BaseApiActivity;
import com.ixbelio.android.kral.manager.api.ApiListener;
import com.ixbelio.android.kral.model.response.BaseResponse;

public class SampleApiButton extends AppCompatButton implements ApiListener {
    private BaseApiActivity apiActivity;

    public SampleApiButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must be hosted by a BaseApiActivity, or this cast throws ClassCastException during
        // inflation.
        apiActivity = (BaseApiActivity) getContext();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        apiActivity.addApiListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        apiActivity.removeApiListener(this);
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse response, boolean isFromCache) {
    }
}
