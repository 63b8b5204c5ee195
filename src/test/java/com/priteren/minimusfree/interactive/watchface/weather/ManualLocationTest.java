/*
 * Drives the ManualLocation screen under Robolectric: a place of only spaces must be refused with
 * a toast, leaving the weather preferences without a ManualLocation entry and the screen open,
 * while a padded place is stored trimmed and closes the screen.
 */
package com.priteren.minimusfree.interactive.watchface.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.priteren.minimusfree.interactive.watchface.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManualLocationTest {

    @Test
    public void savesTheTrimmedPlaceTheWeatherIsAskedForAndRefusesABlankOne() {
        ManualLocation screen = Robolectric.buildActivity(ManualLocation.class).setup().get();
        SharedPreferences weather = screen.getSharedPreferences("weather", 0);
        EditText place = screen.findViewById(R.id.location_text);

        place.setText("   ");
        screen.findViewById(R.id.location_save).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(weather.contains("ManualLocation"));
        // Because the refused save leaves the screen running, the second click below acts on the
        // same live screen and the same preferences.
        assertFalse(screen.isFinishing());

        // Two leading spaces and one trailing space are stripped, so "  Oslo " is expected back as
        // "Oslo".
        place.setText("  Oslo ");
        screen.findViewById(R.id.location_save).performClick();
        assertEquals("Oslo", weather.getString("ManualLocation", null));
        assertTrue(screen.isFinishing());
    }
}
