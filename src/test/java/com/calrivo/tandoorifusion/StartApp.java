/*
 * Waits until the app's startup caching has filled two preferences, finds the launcher activity
 * through the package manager, builds it with Robolectric and renders its decor view into a PNG.
 * The only state it shares with the app is those preferences, read through the helpers it
 * inherits.
 */
package com.calrivo.tandoorifusion;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as its host would (README: the start command): the backend stand-in runs, the
 * manifest's TandooriFusionApp caches the restaurant and menu, the launcher activity opens, and
 * its screen is written to target/start-screen.png. Not a test of anything.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        // The activity is built only after both keys hold a value, so the screen is never drawn
        // before the restaurant and menu are cached.
        waitFor(() -> pref("restaurantObj") != null && pref("foodMenuObj") != null);
        // getLaunchIntentForPackage gives null when no activity is marked as the launcher, and the
        // next line then throws a NullPointerException.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The class is looked up by name from the intent, so the test follows whichever activity
        // the manifest marks as the launcher.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        View screen = Robolectric.buildActivity(launcher.asSubclass(android.app.Activity.class), launch)
                .setup().get().getWindow().getDecorView();
        // setup() has taken the activity through create, start, resume and visible, so the decor
        // view has been laid out with a real size; createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the stream fails to open
        // if target does not exist.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launcher screen written to target/start-screen.png");
    }
}
