package com.app.tadbirsoft.personal_accounting;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host (README): the launcher activity, its delayed start, then the main screen, whose texts
 * are printed and whose picture is saved as target/main-screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity screen = AppLauncher.start(6000);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppLauncher.texts(screen)) {
            System.out.println("  " + text);
        }
        new java.io.File("target").mkdirs();
        AppLauncher.savePng(screen, "target/main-screen.png", 720, 1280);
        System.out.println("Picture: target/main-screen.png");
    }
}
