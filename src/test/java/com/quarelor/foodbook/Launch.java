/*
 * Renders the first screen with native graphics at a fixed 400 by 720 dp size. It prints the
 * action bar title and each card's name, duration and calories, then draws the window's decor view
 * into a bitmap and writes it as a PNG. It makes no assertions, so it fails only if a step throws.
 */
package com.quarelor.foodbook;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): runs the app in Robolectric against the server replacement,
 * prints what the first screen shows and saves it as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
public class Launch extends AppTest {
    @Test
    public void launch() throws Exception {
        start();
        System.out.println("Screen: " + activity.getSupportActionBar().getTitle());
        View root = screen().getView();
        RecyclerView list = (RecyclerView) root.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // row() scrolls each card into view first, because the holders of off-screen positions
            // do not exist and would be null.
            RecyclerViewHolders card = (RecyclerViewHolders) row(root, R.id.list, i);
            System.out.println("  " + card.gname.getText() + " | " + card.gduration.getText() + " | " + card.gcalorie.getText());
        }
        // Waits half a second for background work to post to the main looper, which idle() then
        // runs before drawing.
        Thread.sleep(500);
        idle();
        View window = activity.getWindow().getDecorView();
        // The decor view has been laid out by now, so its width and height are the screen size set
        // in @Config.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target directory must already exist; try-with-resources closes the stream even if
        // compressing fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
