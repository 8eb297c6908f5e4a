/*
 * Drives the main screen through a full speed test against the local server and captures both
 * screens it passes through. The start test waits on the status text as PLMBHRALM_SpeedTestTest
 * does, then builds the result screen from the launched intent. show prints each screen's
 * non-empty texts through the recursive print, then measures, lays out and draws the window into a
 * bitmap saved as PNG.
 */
package com.prilafen.internetspeedtestspeedtestmeter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.speedtestserver.PLMBHRALM_SpeedTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: mvn -q test -Dtest=PLMBHRALM_Start
 * It starts the stand-in speed-test server, launches the main screen, prints its texts and writes
 * target/main-screen.png, then presses Start and prints the result screen (target/result-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PLMBHRALM_Start {

    @Test
    public void start() throws Exception {
        PLMBHRALM_SpeedTestServer server = new PLMBHRALM_SpeedTestServer(PLMBHRALM_SpeedTestServer.DEFAULT_PORT);
        server.start();
        try {
            PLMBHRALM_MainActivity main = Robolectric.setupActivity(PLMBHRALM_MainActivity.class);
            show(main, "main-screen");
            main.findViewById(R.id.start).performClick();
            final TextView status = main.findViewById(R.id.status);
            // The empty status text is the signal that the run has ended; the wait gives up after
            // 30 seconds.
            PLMBHRALM_Wait.until(() -> status.getText().length() == 0);
            Intent result = shadowOf(main).getNextStartedActivity();
            show(Robolectric.buildActivity(PLMBHRALM_ResultActivity.class, result).setup().get(), "result-screen");
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + name + " ==");
        print(screen);
        // 720 by 1280 pixels is the configured 360dp by 640dp at xhdpi's factor of 2, so the
        // picture matches the configured screen.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // Layout must follow measure and come before draw; without it the views keep zero size and
        // the picture stays blank.
        screen.layout(0, 0, 720, 1280);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // Buttons are TextViews too, so their labels are printed; empty texts are skipped to keep
        // the dump short.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Children are visited depth-first in child order, so texts come out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
