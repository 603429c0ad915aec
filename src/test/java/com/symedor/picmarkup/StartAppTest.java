/*
 * Launches the app from its launcher entry and checks that it ends on MainActivity with the three
 * home buttons shown. Between those steps it relies on Screens, in this order: settle after setup,
 * let time pass for the first screen's timed work, answer its prompt, then build the screen it
 * started.
 */
package com.symedor.picmarkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.symedor.picmarkup.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * README's start command: launches the app as Android does, plays the device and the user (time
 * passes, the storage prompt is answered "allow"), prints the screen it ends on with its texts and
 * writes target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launchEndsOnHomeScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The first screen is looked up through the manifest's launcher entry rather than named in
        // the test, so the test follows whatever the manifest marks as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        Screens.settle();
        assertTrue(Screens.visibleTexts(splash).contains("Version 1.0.4"));

        // Ten seconds lets the first screen's timed work run before its prompt is answered and the
        // next started screen is read.
        Screens.idle(10_000);
        Screens.answerPermissions(splash, true);
        Activity screen = Screens.next(splash);

        List<String> texts = Screens.visibleTexts(screen);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + texts);
        // The picture is written before the asserts, so a failing run still leaves it to look at.
        Screens.screenshot(screen, "start");
        System.out.println("Picture: target/screens/start.png");

        assertEquals(MainActivity.class, screen.getClass());
        assertTrue(texts.containsAll(List.of("Gallery", "Camera", "My Work")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llMain).getVisibility());
    }
}
