/*
 * Shows a list of ingredient strings and lets the user toggle each one on or off a shopping list
 * stored through DatabaseHandler. Each row shows the cleaned ingredient text. Its button icon
 * shows whether the database already holds an entry for this recipe id and the matching ccdata
 * value. A tap on the row checks the database again, then deletes or adds the entry, swaps the
 * icon and shows a Snackbar. After an add, the Snackbar action opens ShoppinglistFragment.
 */
package com.quarelor.foodbook;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

public class RecyclerViewAdapterIngredient extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private FragmentActivity context;

    /**
     * data holds the text to display, and ccdata at the same index is the value stored in the
     * database. Rows are counted from data.length, so ccdata must be at least as long as data.
     */
    private String[] data;
    /**
     * The recipe id scopes every database lookup and delete, and it is written into each added
     * entry together with name.
     */
    private String id;
    private String name;
    private String[] ccdata;
    DatabaseHandler db;
    /**
     * Static, so every instance of this adapter shares one font, and each new instance loads it
     * again.
     */
    private static Typeface typeFace;

    public RecyclerViewAdapterIngredient(FragmentActivity context, String[] data, String id, String name,final String[] ccdata) {

        this.data = data;
        this.id=id;
        this.name=name;
        this.ccdata=ccdata;

        this.context = context;

        typeFace= ResourcesCompat.getFont(context, R.font.roboto);

        db = new DatabaseHandler(context);

    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        RecyclerViewHoldersIngredient rcv = (RecyclerViewHoldersIngredient) holder;
        Htmlencodingcleaner htmlencodingcleaner= new Htmlencodingcleaner();
        rcv.ingname.setText(htmlencodingcleaner.htmlcontentclearer(data[position]));
        rcv.ingname.setTypeface(typeFace);


        // The icon is decided from the database on every bind because row views are recycled and
        // may still show another row's icon. A count above zero means the ingredient is already
        // listed.
        if(db.getIngCount(id,ccdata[position])>0) {
            rcv.ingbtn.setImageResource(R.drawable.tick);
        } else {
            rcv.ingbtn.setImageResource(R.drawable.add);
        }


        // The listener captures this bind's position and this row's button, so a click can flip
        // the icon without rebinding the row.
        rcv.inglin.setOnClickListener(new RecyclerViewAdapterIngredient.OnItemClickListener(position,rcv.ingbtn));
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;
        private ImageView imgp;

        OnItemClickListener(int position,ImageView imgP) {
            mPosition = position;
            imgp=imgP;
        }

        @Override
        public void onClick(View v) {

            // The click reads the stored state rather than the current icon, so the toggle follows
            // the database even if the icon is stale.
            if(db.getIngCount(id,ccdata[mPosition])>0) {
                imgp.setImageResource(R.drawable.add);
                db.deleteIng(id,ccdata[mPosition]);
                Snackbar.make(v, context.getString(R.string.itemremoved), Snackbar.LENGTH_LONG).show();
            } else {
                imgp.setImageResource(R.drawable.tick);
                db.addIng(new Contact(id, name,ccdata[mPosition]));

                // The Snackbar text starts with the ccdata value, and its action opens the
                // shopping list.
                Snackbar.make(v, ccdata[mPosition]+" "+context.getString(R.string.itemadded), Snackbar.LENGTH_LONG).setAction(context.getString(R.string.itemview), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Fragment fragment = new ShoppinglistFragment();
                        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_right);
                        // Replacing the content of frame_container and adding the change to the
                        // back stack lets Back return to this list.
                        fragmentTransaction.replace(R.id.frame_container, fragment,"shoppinglist")
                                .addToBackStack("shoppinglist")
                                .commit();
                    }
                }).show();
            }

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ingrediant_list, null);
        RecyclerViewHoldersIngredient rcv = new RecyclerViewHoldersIngredient(layoutView);
        return rcv;
    }


}
