/*
 * Drives the app from launch to its home screen against the local ApiServer and reports what a
 * user would see. The launcher intent comes from the package manager. Robolectric starts nothing
 * by itself, so each activity is built and set up from the intent recorded by the one before it,
 * and the looper clock is moved so delayed work can fire. loadClass turns an intent's component
 * name into a class. texts walks the view tree depth first and collects the visible texts in
 * layout order.
 */
package com.ixbelio.android.kral;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command, not a test: the API stand-in starts and the app is pointed at it,
 * the launcher activity starts and hands over to the next one, and once the home screen has its
 * content, the texts on screen are printed and the screen is drawn to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Runs as a JUnit test only so the Robolectric runner supplies the sandbox. It asserts nothing
     * and fails only on a timeout or an exception.
     */
    @Test
    public void start() throws Exception {
        System.out.println("API stand-in: " + ApiStub.start());
        // The cast needs the sandbox's application to be an App or one of its subclasses.
        App app = (App) RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, resume and visible in a single call.
        Activity splash = Robolectric.buildActivity(loadClass(intent), intent).setup().get();
        System.out.println("Started " + splash.getLocalClassName());
        // Moves the looper's clock three seconds so any delayed hand-off posted by the launcher
        // runs. If no activity was started by then, the next intent is null and building from it
        // throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        intent = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(loadClass(intent), intent).setup().get();
        System.out.println("Then " + main.getLocalClassName());
        View screen = main.getWindow().getDecorView();
        // Home content arrives asynchronously. The wait ends only when both App responses are
        // stored and the channels view exists in the window.
        ApiStub.idleUntil(() -> app.getPages() != null && app.getGetContactNumbersResponse() != null
                && screen.findViewById(R.id.tvChannels) != null);
        // One more second lets work posted after the data arrived run before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.print(texts(screen, new StringBuilder()));
        // Uses the decor view's laid-out size. NATIVE graphics mode makes draw produce real
        // pixels. A zero width or height would make createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. The target directory must already exist,
        // or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start.png");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadClass(Intent intent) throws ClassNotFoundException {
        // Class.forName uses this class's loader, which is the sandbox's loader. The cast is
        // unchecked, so a class that is not an activity fails later, when Robolectric builds it.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** The texts of the shown text views that lie on the screen, one a line. */
    private static StringBuilder texts(View view, StringBuilder out) {
        // Prunes whole subtrees that are hidden or have no visible area on screen, such as rows
        // scrolled out of view.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        // Buttons are TextViews too, so their labels are printed. Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Visits children in index order after the parent, so the output follows layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
