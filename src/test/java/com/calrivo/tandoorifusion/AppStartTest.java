/*
 * Checks that starting the app fetches the restaurant and menu into preferences, and that the
 * package's launcher intent opens the registration screen with its tabs shown.
 */
package com.calrivo.tandoorifusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calrivo.tandoorifusion.ui.UserRegistrationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestSupport {

    @Test
    public void startCachesRestaurantAndMenuAndOpensTheLauncher() {
        assertTrue(app() instanceof TandooriFusionApp);
        // The fetch answers on the main looper, so the cached entries appear only after waitFor
        // has run it for a while.
        waitFor(() -> pref("restaurantObj") != null && pref("foodMenuObj") != null);
        assertTrue(pref("restaurantObj").contains("\"City\""));
        assertTrue(pref("foodMenuObj").contains("\"TrendingItem\""));

        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(UserRegistrationActivity.class.getName(), launch.getComponent().getClassName());
        // The screen is built from the real launcher intent, so any extras or flags it carries
        // reach the activity.
        UserRegistrationActivity activity = Robolectric.buildActivity(UserRegistrationActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.usertabs).isShown());
    }
}
