/*
 * Finds the photo, name and close views of one chosen ingredient once per holder. The close view
 * is the control whose tap removes the ingredient through SmartRecipeFinder.itemsremoveonclick.
 */
package com.quarelor.foodbook;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of one chosen ingredient in the smart finder (list_finder_chosen).
 */
public class RecyclerViewHoldersFinderChosen extends RecyclerView.ViewHolder {
    public ImageView gphoto, gclose;
    public TextView gname;

    public RecyclerViewHoldersFinderChosen(View view) {
        super(view);
        this.gphoto = (ImageView) view.findViewById(R.id.gphoto);
        this.gname = (TextView) view.findViewById(R.id.gname);
        this.gclose = (ImageView) view.findViewById(R.id.gclose);
    }
}
