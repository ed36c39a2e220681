/*
 * Finds the photo, name and card views of one cell once, when the holder is created, so an adapter
 * can reuse them on each bind. RecyclerViewHolders extends it with the card's extra text views.
 */
package com.quarelor.foodbook;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of one photo-and-name cell (listview_rowold, list_img, list_image).
 */
public class RecyclerViewHoldersFav extends RecyclerView.ViewHolder {
    public ImageView gphoto;
    public TextView gname;
    public View listcard;

    public RecyclerViewHoldersFav(View view) {
        super(view);
        this.gphoto = (ImageView) view.findViewById(R.id.gphoto);
        this.gname = (TextView) view.findViewById(R.id.gname);
        // Kept as a plain View, so the layout may use any view type for the card.
        this.listcard = view.findViewById(R.id.listcard);
    }
}
