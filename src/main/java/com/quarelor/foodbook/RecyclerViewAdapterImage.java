/*
 * Shows ItemObjectImg photos as cards from list_img, captioned with the photo_by string and the
 * name in bold white Roboto. Tapping a card opens an AlertDialog that previews the same image
 * scaled to fit instead of cropped. The dialog has a transparent background, a 0.4 dim and the
 * DialogTheme window animations. The item field is shared between binding and clicks, and each
 * reassigns it.
 */
package com.quarelor.foodbook;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecyclerViewAdapterImage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> itemList;
    private FragmentActivity context;
    ItemObjectImg item;
    private static Typeface typeFace;

    public RecyclerViewAdapterImage(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;

        typeFace= ResourcesCompat.getFont(context, R.font.roboto);
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final RecyclerViewHoldersFav thumbholder = (RecyclerViewHoldersFav) holder;
        // Overwritten on every bind, so it only holds the most recently bound row.
        item = (ItemObjectImg) this.itemList.get(position);

        Glide.with(context).load(item.getImageurl()).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).
                into(thumbholder.gphoto);
        String itemname=item.getName();
        // Two-line caption: for example the photo_by text, a line break, then the name.
        thumbholder.gname.setText(context.getString(R.string.photo_by)+"\n"+itemname);
        thumbholder.gname.setTypeface(typeFace, Typeface.BOLD);
        thumbholder.gname.setTextColor(Color.parseColor("#ffffff"));
        // The listener keeps the bind-time position and uses it to look the item up again on
        // click.
        thumbholder.listcard.setOnClickListener(new OnItemClickListener(position));

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_img, null);
        RecyclerViewHoldersFav rcv = new RecyclerViewHoldersFav(layoutView);
        return rcv;
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {

            // The item is fetched by the captured position, not from the item field, because it
            // is overwritten on every bind.
            item = (ItemObjectImg) itemList.get(mPosition);

            LayoutInflater inflater = context.getLayoutInflater();
            // Inflated without a parent, since the dialog supplies its own container through
            // setView.
            View dialogLayout = inflater.inflate(R.layout.image_preview, null);
            ImageView image = (ImageView) dialogLayout.findViewById(R.id.dialog_imageview);


            // fitCenter shows the whole image in the preview, while the grid uses centerCrop to
            // fill the card.
            Glide.with(context).load(item.getImageurl()).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)).
                    into(image);


            // show() builds and displays the dialog, so getWindow() below returns its window and
            // the settings apply to the dialog now on screen.
            AlertDialog ad = new AlertDialog
                    .Builder(context)
                    .setView(dialogLayout)
                    .show();



            Window window = ad.getWindow();
            // Darkens what is behind the dialog by 40 percent.
            window.setDimAmount(0.4f);
            WindowManager.LayoutParams wl = ad.getWindow().getAttributes();
            wl.windowAnimations = R.style.DialogTheme;
            ad.getWindow().setAttributes(wl);
            // A transparent background leaves only the image_preview layout visible, without the
            // default dialog frame.
            ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
    }

}
