/*
 * Checks that each watch settings menu opens the right screen from every row, and that the
 * open-on-phone screen confirms, messages the phone and closes on a timer. assertRowsOpen compares
 * a menu's row count with the expected screens, clicks each row in order and reads the activity
 * that each click started. The second test uses the main looper's clock to pin the moment the
 * screen finishes.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.view.WearableListView;
import android.view.ViewGroup;

import com.google.android.gms.wearable.PairedDevice;
import com.priteren.minimusfree.interactive.watchface.ComplicationConfigActivity;
import com.priteren.minimusfree.interactive.watchface.R;
import com.priteren.minimusfree.interactive.watchface.weather.ManualLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    /**
     * Rows are matched to screens by position, so the order of the arguments must follow the order
     * of the rows.
     */
    private static void assertRowsOpen(Class<? extends Activity> menu, Class<?>... screens) {
        Activity activity = Robolectric.setupActivity(menu);
        ViewGroup rows = (ViewGroup) ((WearableListView) activity.findViewById(R.id.wearable_list_view)).getChildAt(0);
        // The row count must match exactly, so an added or removed row fails even when every
        // listed row opens the right screen.
        assertEquals(menu.getSimpleName(), screens.length, rows.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            rows.getChildAt(i).performClick();
            // Each call takes the next recorded start, so each row's intent is checked on its own
            // and in click order.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(menu.getSimpleName() + " row " + i, screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void eachMenuRowOpensItsScreen() {
        assertRowsOpen(SettingsActivity.class, SecondsActivity.class, DigitalClockSwitcherActivity.class,
                TapIndicatorActivity.class, DigitalBatteriesActivity.class, LedingZeroActivity.class,
                HideMenuActivity.class, HideStopwatchActivity.class);
        assertRowsOpen(CustomizeActivity.class, WatchfaceModeActivity.class, ClockHandsActivity.class,
                SecondHandTailActivity.class, MarkerSwitcherActivity.class);
        // The first complications row opens the shared ComplicationConfigActivity, not a list from
        // this package.
        assertRowsOpen(ComplicationsActivity.class, ComplicationConfigActivity.class, Complication_Left_Activity.class,
                Complication_Top_Activity.class, Complication_Right_Activity.class, Complication_Bottom_Activity.class);
        assertRowsOpen(WeatherActivity.class, ManualLocation.class, WeatherUnitActivity.class, HideWeatherActivity.class);
        assertRowsOpen(GoogleFitActivity.class, GooglesignInActivity.class, DistanceUnitActivity.class,
                HideStepsActivity.class);
        assertRowsOpen(SoundVibrationActivity.class, Sound_Touch_Activity.class, Sound_Hourly_Activity.class,
                Vibration_Touch_Activity.class, Vibration_Hourly_Activity.class);
    }

    @Test
    public void openOnPhoneConfirmsSendsAndCloses() {
        // Clears recorded messages so the await below sees only the message from this tap.
        PairedDevice.clear();
        GooglesignInActivity screen = Robolectric.setupActivity(GooglesignInActivity.class);
        screen.findViewById(R.id.remote_open_button).performClick();

        Intent confirmation = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        // The confirmation must use the open-on-phone animation, passed under the wearable
        // animation-type extra.
        assertEquals(ConfirmationActivity.OPEN_ON_PHONE_ANIMATION,
                confirmation.getIntExtra("android.support.wearable.activity.extra.ANIMATION_TYPE", -1));
        // The request to open on the phone goes to "/message_path_open".
        assertNotNull(PairedDevice.awaitMessage("/message_path_open", 5000));
        // After 1200 ms of looper time the screen is still open; after 100 ms more it has
        // finished, so its delay falls after 1200 ms and no later than 1300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
    }
}
