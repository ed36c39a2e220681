/*
 * Lists the user's ItemObjectImage uploads from list_image, each labelled with a colour-coded
 * status. Tapping one opens a dialog themed from the "theme" preference. The dialog previews the
 * image and has two buttons. Delete passes the image id to RecipeImagesFragment.itemsonclick,
 * which does the removal. View recipe replaces frame_container with a DetailsSearchFragment for
 * the image's recipe id.
 */
package com.quarelor.foodbook;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecyclerViewAdapterImages extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> itemList;
    private FragmentActivity context;
    ItemObjectImage item;
    private static Typeface typeFace;
    /**
     * Receives delete requests from the dialog's neutral button.
     */
    RecipeImagesFragment activ;



    public RecyclerViewAdapterImages(FragmentActivity context, List<Object> itemList,RecipeImagesFragment activ) {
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
        final RecyclerViewHoldersFav thumbholder = (RecyclerViewHoldersFav) holder;
        item = (ItemObjectImage) this.itemList.get(position);

        Glide.with(context).load(item.getImageurl()).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).
                into(thumbholder.gphoto);
       // "0" is pending (teal), "1" approved (green), "2" rejected (red). Any other value changes
       // neither text nor background, so a recycled holder keeps the previous item's label.
       String status=item.getImagestatus();
       if(status.equals("0")){

           thumbholder.gname.setText(context.getString(R.string.pending_approve));
           thumbholder.gname.setBackgroundColor(Color.parseColor("#158996"));
       }else if(status.equals("1")){

           thumbholder.gname.setText(context.getString(R.string.approve));
           thumbholder.gname.setBackgroundColor(Color.parseColor("#1baa68"));
       }else if(status.equals("2")){

           thumbholder.gname.setText(context.getString(R.string.rejected));

           thumbholder.gname.setBackgroundColor(Color.parseColor("#f44636"));
       }


        thumbholder.gname.setTypeface(typeFace);
        // White text is applied to every status, over whichever background the branch above set.
        thumbholder.gname.setTextColor(Color.parseColor("#ffffff"));


        // The position is fixed at bind time and used on click to fetch the item again.
        thumbholder.listcard.setOnClickListener(new OnItemClickListener(position));

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_image, null);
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

            // The item is re-read from the captured position into a local, so a bind that happens
            // while the dialog is open does not change which item the buttons below act on.
            final ItemObjectImage item = (ItemObjectImage) itemList.get(mPosition);


            SharedPreferences sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);

            // AppTheme is the default when no theme is stored. Only DarkTheme selects the black
            // dialog style, and every other value gets the white one.
            int mode = sharedPreferences.getInt("theme", R.style.AppTheme);
            int style;


            if (mode == R.style.DarkTheme) {
                style = R.style.MyAlertDialogThemeblack;
            } else {
                style = R.style.MyAlertDialogThemewhite;
            }


            // Wrapping the context with the chosen style makes the dialog take that style instead
            // of the activity theme.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    new ContextThemeWrapper(context, style)

            );

            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogLayout = inflater.inflate(R.layout.image_preview, null);
            ImageView image = (ImageView) dialogLayout.findViewById(R.id.dialog_imageview);


            Glide.with(context).load(item.getImageurl()).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)).
                    into(image);


            builder.setView(dialogLayout);



            // The neutral button deletes. The parent fragment gets the image id rather than a
            // position, so the choice does not depend on list order.
            builder.setNeutralButton(context.getString(R.string.delete_image),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            activ.itemsonclick(item.getId());
                        }
                    }
            );
            builder.setPositiveButton(context.getString(R.string.view_recipe),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                            Fragment fragment = new DetailsSearchFragment();
                            Bundle args = new Bundle();
                            // The recipe id, not the image id, is what DetailsSearchFragment
                            // receives under "ids".
                            args.putString("ids", item.getRecipeid());
                            fragment.setArguments(args);
                            FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            // Uses commit(), so this throws if the activity has already saved its
                            // state when the button is pressed.
                            fragmentTransaction.replace(R.id.frame_container, fragment, "detailpage").addToBackStack("detailpage").commit();


                        }
                    });

            // Creates and shows the dialog. Each button press also closes it.
            builder.show();

        }
    }

}
