/*
 * Caches the views of one story row, so a RecyclerView adapter can fill them without looking them
 * up again on each bind.
 */
package com.quarelor.foodbook;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class FeedListRowHolderRec2 extends RecyclerView.ViewHolder{
    protected TextView title;
    protected TextView authername;
    public ImageView thumbnail;
    public LinearLayout linpersonal;
    ImageView autherimage;
    /**
     * Looks each view up once by id in the inflated row; an id not found in the layout leaves that
     * field null.
     */
    public FeedListRowHolderRec2(View view) {
        super(view);
        this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        this.autherimage = (ImageView) view.findViewById(R.id.autherimage);
        this.title = (TextView) view.findViewById(R.id.title);
        this.authername = (TextView) view.findViewById(R.id.authername);
        this.linpersonal = (LinearLayout) view.findViewById(R.id.linpersonal);
    }
}
