package com.quarelor.foodbook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Runs the app as the launcher does, against the server replacement in stubs/ started on a free
 * port with a copy of its sample data; Java's proxy setting points the app's HTTP at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    Process server;
    File data;
    MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // Each test works on its own copy, so whatever the app writes never reaches
        // stubs/data.json and every test starts from the same sample data.
        data = File.createTempFile("foodbook", ".json");
        data.deleteOnExit();
        Files.copy(Paths.get("stubs/data.json"), data.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        server = new ProcessBuilder("python3", "stubs/server.py", data.getPath()).start();
        // The server prints "PORT <n>" as its first line once it listens, and readLine blocks
        // until then. If the server dies first, line is null and substring throws.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        proxy(line.substring("PORT ".length()));
        // The app's AsyncTasks run at once; their onPostExecute waits for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.destroy();
    }

    /** Points the app's HTTP at this port on this machine. */
    static void proxy(String port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        // Java leaves local addresses out of the proxy by default, so with an empty list these
        // requests also go to the server.
        System.setProperty("http.nonProxyHosts", "");
    }

    /** Stops the server, so that the app finds no network. */
    void serverDown() throws Exception {
        server.destroy();
        // destroy returns before the process ends, and waitFor makes sure the port is closed
        // before the app makes its next request.
        server.waitFor();
    }

    MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Runs what waits on the main thread, the screen's layout and drawing included. */
    static void idle() {
        // The paused looper's clock moves on 100 ms, so messages posted with a short delay also
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    void open(Fragment fragment) {
        activity.open(fragment, "test");
        idle();
    }

    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The list's row at that position, scrolled into view. */
    static RecyclerView.ViewHolder row(View root, int listId, int position) {
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        // findViewHolderForAdapterPosition gives null for rows that were never laid out, so the
        // row is scrolled to and laid out first.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The stored server data as text, to see what the app sent. */
    String serverData() throws Exception {
        return new String(Files.readAllBytes(data.toPath()), "UTF-8");
    }
}
