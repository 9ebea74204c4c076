package com.solraro.ys.ran.custom.baseadapter.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the header, footer and empty rows, which need no binding.
 */
public class BaseHolder extends RecyclerView.ViewHolder {
    /**
     * Only wraps the view; state changes are drawn by the Iview that owns it.
     */
    public BaseHolder(@NonNull View itemView) {
        super(itemView);
    }
}
