/*
 * Base for holders that remember the adapter position they were last bound to. onBind stores the
 * position and then calls clear, so subclasses can reset their views before filling them again.
 */
package com.ixbelio.android.kral.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private int position;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void onBind(int position) {
        this.position = position;
        clear();
    }

    public int getCurrentPosition() {
        return position;
    }

    protected abstract void clear();

}
