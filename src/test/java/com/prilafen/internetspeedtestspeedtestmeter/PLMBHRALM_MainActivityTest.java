/*
 * Robolectric tests of the launcher. One checks that the home fragment is on screen, with both
 * meter images bound to the fragment's static fields and showing a drawable. Another checks that
 * each of the four buttons starts its own screen. The last checks that back opens the exit prompt,
 * whose no button returns to the main screen.
 */
package com.prilafen.internetspeedtestspeedtestmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.prilafen.fragment.PLMBHRALM_HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PLMBHRALM_MainActivityTest {

    @Test
    public void launchShowsTheHomeMeter() {
        PLMBHRALM_MainActivity main = Robolectric.setupActivity(PLMBHRALM_MainActivity.class);
        ImageView meter = main.findViewById(R.id.meter_bg);
        assertNotNull(meter.getDrawable());
        // The fragment's statics must be the very views in the activity's layout, because the
        // skins screen paints through them.
        assertEquals(meter, PLMBHRALM_HomeFragment.imageView);
        assertEquals(main.findViewById(R.id.meter_bar), PLMBHRALM_HomeFragment.barImageView);
        assertNotNull(PLMBHRALM_HomeFragment.barImageView.getDrawable());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        PLMBHRALM_MainActivity main = Robolectric.setupActivity(PLMBHRALM_MainActivity.class);
        ShadowActivity shadow = shadowOf(main);
        // The two arrays are parallel: clicking buttons[i] must start screens[i].
        int[] buttons = {R.id.btn_history, R.id.btn_skins, R.id.btn_volte, R.id.btn_usage};
        Class<?>[] screens = {PLMBHRALM_HistoryActivity.class, PLMBHRALM_SkinsActivity.class,
                PLMBHRALM_VolteChecker.class, PLMBHRALM_ApplicationActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes the intent it returns, so each click is checked only
            // against its own start.
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backAsksAndNoReturnsToTheMainScreen() {
        PLMBHRALM_MainActivity main = Robolectric.setupActivity(PLMBHRALM_MainActivity.class);
        main.onBackPressed();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(PLMBHRALM_ExitActivity.class.getName(), exit.getComponent().getClassName());
        // Back both starts the prompt and finishes the launcher.
        assertTrue(main.isFinishing());

        // The prompt is built from the exact intent the launcher sent; its no button must then
        // start the main screen again and finish the prompt.
        PLMBHRALM_ExitActivity prompt = Robolectric.buildActivity(PLMBHRALM_ExitActivity.class, exit).setup().get();
        prompt.findViewById(R.id.no).performClick();
        assertEquals(PLMBHRALM_MainActivity.class.getName(),
                shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prompt.isFinishing());
    }
}
