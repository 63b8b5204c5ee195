/*
 * Robolectric test of the path from the complications menu to the chooser. It opens
 * ComplicationsActivity, clicks its first row, and expects ComplicationConfigActivity to be
 * started. It then builds that activity from the same Intent and clicks each of its four rows. For
 * each row it checks the chooser action, the watch-face component, the slot id and that at least
 * one type is offered.
 */
package com.priteren.minimusfree.interactive.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.wearable.view.WearableListView;
import android.view.ViewGroup;

import com.priteren.minimusfree.interactive.watchface.livewallpaper.ClockWallpaperService;
import com.priteren.minimusfree.interactive.watchface.settings.ComplicationsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComplicationConfigActivityTest {

    /**
     * Shared start of the chooser's extra keys. The test adds each key name to it.
     */
    private static final String EXTRA = "android.support.wearable.complications.EXTRA_";

    /**
     * Takes the list view's first child as the parent of the row views. The child indexes in both
     * tests rely on that layout.
     */
    private static ViewGroup rows(Activity activity) {
        return (ViewGroup) ((WearableListView) activity.findViewById(R.id.wearable_list_view)).getChildAt(0);
    }

    @Test
    public void eachSlotOpensWearOsChooserForThatSlotOfTheWatchFace() {
        Activity menu = Robolectric.buildActivity(ComplicationsActivity.class).setup().get();
        // Row 0 of the menu is expected to open the slot configuration screen.
        rows(menu).getChildAt(0).performClick();
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(ComplicationConfigActivity.class.getName(), opened.getComponent().getClassName());

        Activity config = Robolectric.buildActivity(ComplicationConfigActivity.class, opened).setup().get();
        assertEquals(4, rows(config).getChildCount());
        for (int slot = 0; slot < 4; slot++) {
            rows(config).getChildAt(slot).performClick();
            // Each call removes the recorded start, so every loop pass sees only the Intent from
            // its own click.
            Intent chooser = shadowOf(config).getNextStartedActivityForResult().intent;
            assertEquals("com.google.android.clockwork.home.complications.ACTION_CHOOSE_PROVIDER", chooser.getAction());
            assertEquals(new ComponentName(config, ClockWallpaperService.class),
                    chooser.getParcelableExtra(EXTRA + "WATCH_FACE_COMPONENT_NAME"));
            // Using -1 as the default tells a missing extra apart from slot 0.
            assertEquals(slot, chooser.getIntExtra(EXTRA + "COMPLICATION_ID", -1));
            assertTrue(chooser.getIntArrayExtra(EXTRA + "SUPPORTED_TYPES").length > 0);
        }
    }
}
