/*
 * Inflates a fixed layout into itself and makes the whole frame its own click target.
 */
package com.ixbelio.android.kral.view.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ixbelio.android.kral.R;
import com.ixbelio.android.kral.controller.activity.CatchSongActivity;

/**
 * The home screen's way into catching a song: a tap opens CatchSongActivity. It must be built
 * with an Activity context.
 */
public class CatchSongButton extends FrameLayout implements View.OnClickListener {

    public CatchSongButton(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_catch_song_button, this);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getContext returns the context given to the constructor. Any other context, including
        // one wrapped around an activity, fails this cast.
        CatchSongActivity.start((Activity) getContext());
    }
}
