package com.cyrivan.chinapress.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The loading row shown at the end of a list while its next page loads.
 */
public class ProgressViewHolder extends RecyclerView.ViewHolder {

    public ProgressViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
