/*
 * Checks the round trip from the colour settings screen to the swatch picker and back. The test
 * opens the picker from the settings screen's button and hands the picker's result back to that
 * screen by hand, since no framework returns it here. A picked swatch must be split into RED1,
 * GREEN1 and BLUE1 and also stored packed as colr1, tint the button and be sent to the paired
 * device. Pressing back must leave all of this unchanged. The "settings" preferences and the
 * messages recorded by PairedDevice carry state between the two rounds.
 */
package com.priteren.minimusfree.interactive.watchface.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PairedDevice;
import com.priteren.minimusfree.interactive.watchface.R;
import com.priteren.minimusfree.interactive.watchface.settings.ColorSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ColorPickActivityTest {

    /** Taps the colour button, opens the picker it starts and returns the picker. */
    private static ColorPickActivity openPicker(ColorSelectionActivity selection) {
        // The button must start the picker for a result; getNextStartedActivityForResult takes
        // that request, and the assertion checks that it targets ColorPickActivity.
        selection.findViewById(R.id.color_image).performClick();
        Intent picker = shadowOf(selection).getNextStartedActivityForResult().intent;
        assertEquals(ColorPickActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is built from the intent the button sent, so it sees the same extras it would
        // see on a device.
        return Robolectric.buildActivity(ColorPickActivity.class, picker).setup().get();
    }

    /**
     * Feeds the picker's result code and data back into the selection screen's result handling,
     * which is where saving, tinting and sending happen.
     */
    private static void returnResult(ColorSelectionActivity selection, ColorPickActivity pick) {
        ShadowActivity picked = shadowOf(pick);
        shadowOf(selection).receiveResult(pick.getIntent(), picked.getResultCode(), picked.getResultIntent());
    }

    @Test
    public void pickedSwatchIsSavedShownAndSentAndBackChangesNothing() {
        Context app = RuntimeEnvironment.getApplication();
        int[] palette = app.getResources().getIntArray(R.array.color_pick_palette);
        SharedPreferences settings = app.getSharedPreferences("settings", 0);
        settings.edit().putInt("RED1", 0).putInt("GREEN1", 105).putInt("BLUE1", 216).apply();
        // Clears recorded messages so the later await finds the message from this pick and not one
        // left over from an earlier test.
        PairedDevice.clear();

        ColorSelectionActivity selection = Robolectric.buildActivity(ColorSelectionActivity.class).setup().get();
        ImageButton button = selection.findViewById(R.id.color_image);
        ColorPickActivity pick = openPicker(selection);
        ViewGroup swatches = pick.findViewById(R.id.color_pick_grid);
        assertEquals(palette.length, swatches.getChildCount());
        // The saved colour, rgb(0, 105, 216), is the palette's third swatch.
        assertTrue(swatches.getChildAt(2).isSelected());
        assertFalse(swatches.getChildAt(5).isSelected());
        // A single tap on a swatch both chooses it and finishes the picker; no confirm step is
        // needed.
        swatches.getChildAt(5).performClick();
        assertTrue(pick.isFinishing());
        returnResult(selection, pick);

        // Swatch index 5 matches palette[5] because the grid keeps the palette's order, as the
        // child-count check above implies.
        int color = palette[5];
        assertEquals(Color.red(color), settings.getInt("RED1", -1));
        assertEquals(Color.green(color), settings.getInt("GREEN1", -1));
        assertEquals(Color.blue(color), settings.getInt("BLUE1", -1));
        // colr1 holds the whole packed colour, alpha included, next to the three 0–255 channels.
        assertEquals(color, settings.getInt("colr1", 0));
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN), button.getColorFilter());
        DataMap sent = PairedDevice.awaitMessage("/message_path", 5000).dataMap();
        assertEquals(Color.red(color), sent.getInt("RED1"));
        assertEquals(Color.green(color), sent.getInt("GREEN1"));
        assertEquals(Color.blue(color), sent.getInt("BLUE1"));
        assertEquals(color, sent.getInt("colr1"));

        // The picker opens again on the colour that is now saved, so swatch 5 must be the selected
        // one.
        pick = openPicker(selection);
        assertTrue(((ViewGroup) pick.findViewById(R.id.color_pick_grid)).getChildAt(5).isSelected());
        // Back gives RESULT_CANCELED, and the selection screen must then keep the colour from the
        // first round.
        pick.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pick).getResultCode());
        returnResult(selection, pick);
        assertEquals(color, settings.getInt("colr1", 0));
        assertEquals(Color.red(color), settings.getInt("RED1", -1));
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN), button.getColorFilter());
    }
}
