/*
 * Starts the app from a launcher intent, lets the splash delay pass and opens the screen the
 * splash chose. It then prints that screen's class, title and shown texts, and draws its decor
 * view into target/start.png. `Screens` does the launching, waiting and text collection; this
 * class only prints and saves the results.
 */
package com.selnenia.asiacup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selnenia.asiacup.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: launches the app as the launcher would, goes on into the screen the splash
 * starts, prints the texts shown there and saves the screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // A launcher intent with no notification extras, so the splash takes its ordinary start
        // path.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Screens.followSplash(Screens.launch(SplashActivity.class, launch));
        // Lets server answers reach the screen before its texts are printed and drawn.
        Screens.settle();

        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Title: " + Screens.title(screen));
        for (String text : Screens.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }

        View decor = screen.getWindow().getDecorView();
        // The bitmap matches the decor's laid-out size from the 411x820dp qualifier; the NATIVE
        // graphics mode makes `draw` produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
