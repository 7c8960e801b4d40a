/*
 * Opens one activity after Host.install(), using the launcher activity or the -Dactivity class. It
 * idles the main looper so posted work runs, then prints a text outline from describe and saves
 * the rendered decor view as target/screen.png. describe walks the view tree with walk, and each
 * RecyclerView row is handed to row, which collapses it into one line.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: opens an activity the way Android does (the launcher one from the manifest, or the
 * class named by -Dactivity=...), prints what the screen shows and writes target/screen.png.
 * Not part of the plain test run; README has the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Start {

    @Test
    public void start() throws Exception {
        Application app = Host.install();
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            // This intent is null when the manifest has no launcher activity, and the next line
            // then throws.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            name = intent.getComponent().getClassName();
        } else {
            intent = new Intent().setClassName(app, name);
        }
        // asSubclass throws ClassCastException when the named class is not an Activity. setup
        // drives the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(describe(activity));
        View root = activity.getWindow().getDecorView();
        // The size comes from the w411dp-h891dp qualifier. A decor view of zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        // The path is relative to the working directory, so mkdirs creates target/ there if it is
        // missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** The activity's title, then one line per list row (its texts and checked state) or text. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder("== " + activity.getClass().getName() + ": " + activity.getTitle() + "\n");
        walk(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void walk(View view, StringBuilder sb) {
        // A view that is not VISIBLE skips its whole subtree, including children that are
        // themselves visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A direct child of a RecyclerView becomes one indented line, such as "  Title | [x]", and
        // walk does not descend into it further.
        if (view.getParent() instanceof RecyclerView) {
            List<String> parts = new ArrayList<>();
            row(view, parts);
            if (!parts.isEmpty()) {
                sb.append("  ").append(String.join(" | ", parts)).append('\n');
            }
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), sb);
            }
        }
    }

    private static void row(View view, List<String> parts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Checkable is tested first because common checkable widgets are TextViews. A checked
        // switch therefore shows as "[x]" rather than its label text.
        if (view instanceof Checkable) {
            parts.add(((Checkable) view).isChecked() ? "[x]" : "[ ]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            parts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                row(group.getChildAt(i), parts);
            }
        }
    }
}
