/*
 * Shared RecyclerView.ViewHolder supertype for the IM holders; it only hands the row view to the
 * superclass.
 */
package com.solraro.ys.ran.custom.im.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EMBaseHolder extends RecyclerView.ViewHolder {
    public EMBaseHolder(@NonNull View itemView) {
        super(itemView);
    }
}
