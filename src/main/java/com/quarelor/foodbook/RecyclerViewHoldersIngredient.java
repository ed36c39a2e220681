/*
 * Finds the text, button and container views of one ingredient row once per holder, for reuse each
 * time the row is bound. Only lookups happen here; what the button does is decided by whoever
 * binds the row.
 */
package com.quarelor.foodbook;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of one ingredient row (ingrediant_list).
 */
public class RecyclerViewHoldersIngredient extends RecyclerView.ViewHolder {
    public TextView ingname;
    public ImageView ingbtn;
    public View inglin;

    public RecyclerViewHoldersIngredient(View view) {
        super(view);
        this.ingname = (TextView) view.findViewById(R.id.ingname);
        this.ingbtn = (ImageView) view.findViewById(R.id.ingbtn);
        this.inglin = view.findViewById(R.id.inglin);
    }
}
