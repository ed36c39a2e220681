/*
 * Hosts every screen. onCreate seeds the "advar" preference, sets up the toolbar and search icon,
 * builds the drawer and, on a fresh start, puts NewArrivals into frame_container. The drawer, the
 * search icon and the fragments all navigate through open(). The static result and search fields
 * are assigned in onCreate, so fragments can use them only after it has run. They are replaced
 * each time the activity is re-created.
 */
package com.quarelor.foodbook;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

/**
 * The launcher: a toolbar with the search icon and the drawer, and the screens in frame_container.
 * The fragments reach the drawer and the search icon through the static fields.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The fragments call setSelection on this with their own drawer identifier to mark the current
     * item.
     */
    public static Drawer result;
    /**
     * SmartRecipeFinder hides this icon, and every drawer click shows it again.
     */
    public static View search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The list adapters parse "advar" on every tap; -1 means no ad has been shown yet.
        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
        // The existence check keeps a value that was already saved from being reset to -1 on each
        // start.
        if (!pref.contains("advar")) {
            pref.edit().putString("advar", "-1").apply();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.toolbarname));

        search = findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon is a shortcut to the same finder screen as drawer item 4.
                open(new SmartRecipeFinder(), "smartfinder");
            }
        });

        // Identifiers 1 and 8 are the ones NewArrivals and Feedback select.
        result = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .addDrawerItems(
                        new PrimaryDrawerItem().withIdentifier(1).withName(R.string.banner2),
                        new PrimaryDrawerItem().withIdentifier(2).withName(R.string.favourites),
                        new PrimaryDrawerItem().withIdentifier(3).withName(R.string.shoppinglist),
                        new PrimaryDrawerItem().withIdentifier(4).withName(R.string.smartfinder),
                        new PrimaryDrawerItem().withIdentifier(5).withName(R.string.my_images),
                        new PrimaryDrawerItem().withIdentifier(6).withName(R.string.privacy_policy),
                        new PrimaryDrawerItem().withIdentifier(8).withName(R.string.review))
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Undoes the hiding done by SmartRecipeFinder, whichever screen is opened
                        // next.
                        search.setVisibility(View.VISIBLE);
                        // The identifier is a long, cast to int for the switch. An identifier with
                        // no case opens nothing.
                        switch ((int) drawerItem.getIdentifier()) {
                            case 1:
                                open(new NewArrivals(), "newarrivals");
                                break;
                            case 2:
                                open(new FindPeopleFragment(), "favorites");
                                break;
                            case 3:
                                open(new ShoppinglistFragment(), "shoppinglist");
                                break;
                            case 4:
                                open(new SmartRecipeFinder(), "smartfinder");
                                break;
                            case 5:
                                open(new RecipeImagesFragment(), "myimages");
                                break;
                            case 6:
                                open(new PrivacyPolicy(), "privacypolicy");
                                break;
                            case 8:
                                open(new Feedback(), "feedback");
                                break;
                        }
                        // Returning false leaves the event unconsumed, so the drawer applies its
                        // default handling and closes.
                        return false;
                    }
                })
                .build();

        // After a re-creation the fragment manager restores the current screen by itself; adding
        // NewArrivals again would stack a second screen.
        if (savedInstanceState == null) {
            // The first screen is not put on the back stack, so back from it leaves the activity.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new NewArrivals(), "newarrivals").commit();
        }
    }

    /**
     * Replaces the screen the way the fragments do: the slide animations, on the back stack.
     */
    void open(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit, so going back plays the
        // slide in reverse.
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.replace(R.id.frame_container, fragment, tag);
        // Each opened screen goes on the back stack, so back returns to the previous one.
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }
}
