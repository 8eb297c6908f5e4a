/*
 * Robolectric test of picking a skin, run with native graphics so bitmaps hold real pixels. It
 * first opens the main screen so the home fragment's static image views exist. It then clicks the
 * second of two grid cells on the skins screen and waits for the progress dialog to close. Finally
 * it checks that both preferences point at the app's private imageDir folder, that both JPEG files
 * are there, and that the meter shows the skin's colours, both at once and on a newly launched
 * main screen.
 */
package com.prilafen.internetspeedtestspeedtestmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.prilafen.fragment.PLMBHRALM_HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PLMBHRALM_SkinsActivityTest {
    /** The colours of assets/bg/skin_2.png and assets/bar/skin_2.png. */
    private static final int SKIN_2_BG = 0xFF004D40;
    private static final int SKIN_2_BAR = 0xFFFF3D00;

    private static int middle(ImageView view) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Samples the centre pixel; a 400 by 300 bitmap is read at (200, 150).
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private static int rightEdge(ImageView view) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Samples at 19/20 of the width, halfway down; a 400-wide bar is read at x = 380.
        return shown.getPixel(shown.getWidth() * 19 / 20, shown.getHeight() / 2);
    }

    @Test
    public void pickingTheSecondSkinSavesItAndTheMeterShowsIt() throws Exception {
        Robolectric.setupActivity(PLMBHRALM_MainActivity.class);
        PLMBHRALM_SkinsActivity skins = Robolectric.setupActivity(PLMBHRALM_SkinsActivity.class);
        GridView grid = skins.findViewById(R.id.PipGrid);
        assertEquals(2, grid.getAdapter().getCount());
        // The cell is built fresh and clicked directly, so its listener hands position 1 to the
        // skins screen.
        grid.getAdapter().getView(1, null, grid).performClick();

        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences pref = app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The progress dialog closes when the skin is saved and shown.
        PLMBHRALM_Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        String folder = app.getDir("imageDir", Context.MODE_PRIVATE).getAbsolutePath();
        assertEquals(folder, pref.getString("meter_bg", null));
        assertEquals(folder, pref.getString("bar_bg", null));
        assertTrue(new File(folder, "meter_bg.jpg").isFile());
        assertTrue(new File(folder, "bar_bg.jpg").isFile());
        assertEquals(SKIN_2_BG, middle(PLMBHRALM_HomeFragment.imageView));
        assertEquals(SKIN_2_BAR, rightEdge(PLMBHRALM_HomeFragment.barImageView));

        // A fresh main screen reloads both images from the saved files, so the colours must
        // survive a relaunch.
        Robolectric.setupActivity(PLMBHRALM_MainActivity.class);
        assertEquals(SKIN_2_BG, middle(PLMBHRALM_HomeFragment.imageView));
        assertEquals(SKIN_2_BAR, rightEdge(PLMBHRALM_HomeFragment.barImageView));
    }
}
