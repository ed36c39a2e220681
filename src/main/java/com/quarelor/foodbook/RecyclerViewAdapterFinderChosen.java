/*
 * Shows each chosen ItemObjectFinder as a row inflated from list_finder_chosen, with its image
 * loaded by Glide and its name passed through Htmlencodingcleaner and set in the Roboto font. Each
 * row's close view gets a listener that keeps the row's position from bind time and passes it to
 * SmartRecipeFinder.itemsremoveonclick, so that object does the actual removal. The adapter keeps
 * a reference to the caller's list rather than a copy, so edits to that list change what
 * getItemCount and binding see.
 */
package com.quarelor.foodbook;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecyclerViewAdapterFinderChosen extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private List<Object> itemList;
    /**
     * Static, so every adapter of this class shares one typeface, and each constructor call sets
     * it again.
     */
    private static Typeface typeFace;
    private FragmentActivity context;

    /**
     * Overwritten on every bind, so it only holds whichever row was bound last.
     */
    ItemObjectFinder item;
    SmartRecipeFinder activ;

    public RecyclerViewAdapterFinderChosen(FragmentActivity context, List<Object> itemList,SmartRecipeFinder activ) {

        this.itemList = itemList;
        this.context = context;
        this.activ = activ;
        typeFace= ResourcesCompat.getFont(context, R.font.roboto);
    }
    @Override
    public int getItemCount() {
        return this.itemList.size();
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast relies on onCreateViewHolder, which builds only this holder type for every view
        // type.
        final RecyclerViewHoldersFinderChosen thumbholder = (RecyclerViewHoldersFinderChosen) holder;
        item = (ItemObjectFinder) this.itemList.get(position);

        Glide.with(context).load(item.getImgurl()).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).
                into(thumbholder.gphoto);
        Htmlencodingcleaner hcp= new Htmlencodingcleaner();
        String itemname=hcp.htmlcontentclearer(item.getLanging());
        thumbholder.gname.setText(itemname);
        thumbholder.gname.setTypeface(typeFace);
        // The position is fixed when the row is bound, so a click passes the index from this row's
        // latest bind.
        thumbholder.gclose.setOnClickListener(new OnItemClickListener(position));

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_finder_chosen, null);
        RecyclerViewHoldersFinderChosen rcv = new RecyclerViewHoldersFinderChosen(layoutView);
        return rcv;
    }


    private class OnItemClickListener implements View.OnClickListener {
        private int mposition;

        OnItemClickListener(int position) {
            mposition = position;
        }

        @Override
        public void onClick(View v)  {
            activ.itemsremoveonclick(mposition);

        }
    }



}
