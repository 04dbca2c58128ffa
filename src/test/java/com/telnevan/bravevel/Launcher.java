/*
 * Runs the app inside a single Robolectric test so it can be driven from a command line. main runs
 * that test through JUnit and exits with 0 on success or 1 on failure. start builds the manifest's
 * launcher activity. After that first screen and after each command line, follow builds every
 * activity the current one started and makes it current, so later commands act on the newest
 * screen. find, print and png look at the latest dialog first when it is showing.
 */
package com.telnevan.bravevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

/**
 * Starts the app the way Android does, with Robolectric as the host (README: the start command).
 * Starts the manifest's launcher activity, follows the activities it starts, prints the visible view
 * tree and writes a PNG of the screen. With -Dlauncher.commands=FILE it then follows the file's lines:
 * click ID | type ID TEXT | grant PERMISSION | back | wait MS | png FILE | print.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * The screen that commands act on; follow replaces it whenever an activity is started.
     */
    private Activity current;

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // The launch intent names the activity class, which is loaded by reflection and built with
        // that same intent.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(cls, launch).setup().get();
        follow();
        print();
        png(System.getProperty("launcher.png", "target/screen.png"));
        String commands = System.getProperty("launcher.commands");
        // An unset or empty property means no commands, so only the first print and PNG are
        // produced.
        List<String> lines = commands == null || commands.isEmpty() ? Collections.emptyList() : Files.readAllLines(Paths.get(commands));
        for (String line : lines) {
            // Splitting into at most three parts lets the text of a type command contain spaces.
            String[] p = line.trim().split(" ", 3);
            System.out.println("> " + line);
            switch (p[0]) {
                case "click": click(find(p[1])); break;
                case "type": ((TextView) find(p[1])).setText(p[2]); break;
                case "grant": shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(p[1]); break;
                case "back": current.onBackPressed(); break;
                case "wait": Thread.sleep(Long.parseLong(p[1])); break;
                case "png": png(p[1]); break;
                case "print": print(); break;
                // An unknown command word does nothing, but follow still runs after it.
                default: break;
            }
            follow();
        }
    }

    /** Runs posted work and goes on to the activity the current one started, if any. */
    private void follow() {
        // Idling first means a start posted by the current screen is recorded before the queue is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(current).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(cls, next).setup().get();
            } catch (Exception e) {
                // An intent that cannot be built, such as one without a component, is printed and
                // ends the chain with the previous screen still current.
                System.out.println("not started: " + next + " (" + e + ")");
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private View top() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog sits above the activity, so its window is searched first.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    private View find(String name) {
        // Turns an id name into the app package's resource id.
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        View v = top().findViewById(id);
        // Falls back to the activity window when the dialog does not hold the view.
        return v != null ? v : current.getWindow().getDecorView().findViewById(id);
    }

    /** Clicks the view, or the nearest clickable parent (a list row around its text). */
    private void click(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private void print() {
        System.out.println("== " + current.getClass().getName());
        dump(current.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog " + dialog.getClass().getName());
            dump(dialog.getWindow().getDecorView(), "");
        }
    }

    private void dump(View v, String indent) {
        // Hidden and gone views are left out, along with all of their children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only ids whose top byte is 0x7f, the app's own resource package, get a name printed, so
        // framework views print none.
        String id = v.getId() > 0 && v.getId() >>> 24 == 0x7f ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private void png(String file) throws Exception {
        View decor = current.getWindow().getDecorView();
        // The size is at least 1 by 1, because a bitmap cannot have zero size when the window has
        // not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            // A showing dialog is drawn centred over the activity, where its window would sit.
            canvas.translate((bitmap.getWidth() - d.getWidth()) / 2f, (bitmap.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + file);
    }
}
