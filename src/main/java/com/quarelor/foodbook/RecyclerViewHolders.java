package com.quarelor.foodbook;

import android.view.View;
import android.widget.TextView;

/**
 * The views of one New arrivals card (listview_row): the photo-and-name cell with duration,
 * calories and favourite count.
 */
public class RecyclerViewHolders extends RecyclerViewHoldersFav {
    public TextView gduration, gcalorie, gfavcount;

    public RecyclerViewHolders(View view) {
        // The parent constructor runs first, so listview_row must also contain gphoto, gname and
        // listcard. A missing id leaves that field null.
        super(view);
        this.gduration = (TextView) view.findViewById(R.id.gduration);
        this.gcalorie = (TextView) view.findViewById(R.id.gcalorie);
        this.gfavcount = (TextView) view.findViewById(R.id.gfavcount);
    }
}
