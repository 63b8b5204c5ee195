/*
 * Checks every single-choice settings list on the watch against one table of expected behaviour,
 * plus one case where a message carries more than its own setting. For each screen the test saves
 * a row in the "settings" preferences, opens the list and checks that it starts centred on that
 * row. It then taps another row and expects the row saved under the same key, exactly one local
 * broadcast when the table names an action, and exactly one message to the paired device. That
 * message must carry the tapped row under the table's key. Recorded messages and broadcasts are
 * cleared before each screen so counts never carry over.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.wearable.view.WearableListView;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.wearable.PairedDevice;
import com.priteren.minimusfree.interactive.watchface.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Screens send either to the settings path or to PATH1, as the sixth column of the table says.
     */
    private static final String SETTINGS = "/message_path_settings", PATH1 = "/message_path1";
    /**
     * The two prefixes form the broadcast actions, used bare or with "Settings" appended.
     */
    private static final String EXAMPLE = "com.example.digitalswag.watchface.AnalogWatchFaceService";
    private static final String SANDHU = "com.sandhu.digitalswag.watchface.AnalogWatchFaceService";

    /** Screen, its key in "settings", saved row, tapped row, local broadcast (null: none), path, snapshot key. */
    private static final Object[][] SCREENS = {
            {SecondsActivity.class, "SecondhandSwitch", 0, 1, EXAMPLE + "Settings", SETTINGS, "Seconds_switcher_Wear"},
            {DigitalClockSwitcherActivity.class, "digitalclocklta", 0, 1, EXAMPLE + "Settings", SETTINGS, "Digital_Clock_switcher_Wear"},
            {TapIndicatorActivity.class, "hidetapindicatorlta", 1, 0, EXAMPLE + "Settings", SETTINGS, "Tap_Indicator_switcher_Wear"},
            {DigitalBatteriesActivity.class, "phonebatteryshowlta", 0, 1, SANDHU, PATH1, "DigitalBatteries_Wear"},
            {LedingZeroActivity.class, "leadingzerolta", 1, 0, SANDHU + "Settings", SETTINGS, "Leading_Zero_switcher_Wear"},
            {HideMenuActivity.class, "hidemenulta", 0, 1, SANDHU, PATH1, "HideMenu_Wear"},
            {HideStopwatchActivity.class, "hideStopwatchlta", 0, 1, SANDHU, PATH1, "HideStopwatch_Wear"},
            {WatchfaceModeActivity.class, "watchfacemodeswitcherlta", 2, 1, SANDHU, PATH1, "Watchface_mode_Wear"},
            {ClockHandsActivity.class, "clockhandswitcher", 1, 0, SANDHU, PATH1, "Clock_Hand_Switcher_Wear"},
            {SecondHandTailActivity.class, "secondhandtailswitcherlta", 2, 0, EXAMPLE, PATH1, "Secondhandtail_Wear"},
            {MarkerSwitcherActivity.class, "markerswitcherlta", 3, 4, SANDHU, PATH1, "Marker_switcher_Wear"},
            {Complication_Top_Activity.class, "Top_Complication", 7, 10, SANDHU, PATH1, "Top_Complication_Wear"},
            {Complication_Left_Activity.class, "Left_Complication", 3, 9, SANDHU, PATH1, "Left_Complication_Wear"},
            {Complication_Right_Activity.class, "Right_Complication", 4, 0, SANDHU, PATH1, "Right_Complication_Wear"},
            {Complication_Bottom_Activity.class, "Bottom_Complication", 6, 1, SANDHU, PATH1, "Bottom_Complication_Wear"},
            {WeatherUnitActivity.class, "TempSwitch", 1, 0, SANDHU, PATH1, "Weather_Unit_Switcher_Wear"},
            {HideWeatherActivity.class, "hideweatherlta", 0, 1, SANDHU, PATH1, "HideWeather_Wear"},
            {DistanceUnitActivity.class, "distanceswitcher", 1, 0, EXAMPLE, PATH1, "Distance_Switcher_Wear"},
            {HideStepsActivity.class, "hidestepslta", 0, 1, SANDHU, PATH1, "HideSteps_Wear"},
            {Sound_Touch_Activity.class, "touch_sound_switch", 0, 1, EXAMPLE, PATH1, "Touch_Sound_Switcher_Wear"},
            {Sound_Hourly_Activity.class, "hourly_sound_switch", 0, 1, EXAMPLE, PATH1, "Hourly_Sound_Switcher_Wear"},
            {Vibration_Touch_Activity.class, "touch_vibration_switch", 0, 1, EXAMPLE, PATH1, "Touch_Vibration_Switcher_Wear"},
            {Vibration_Hourly_Activity.class, "hourly_vibration_switch", 0, 1, EXAMPLE, PATH1, "Hourly_Vibration_Switcher_Wear"},
            {BackgroundTextureActivity.class, "Background_switcher", 12, 15, SANDHU, PATH1, "Background_texture_Wear"},
            {FullAmbientSwitcherActivity.class, "fullcolorambientmodelta", 0, 1, EXAMPLE + "Settings", SETTINGS, "Full_ambientmode_switcher_Wear"},
            {GlowLinesActivity.class, "hideglowlineslta", 1, 0, EXAMPLE + "Settings", SETTINGS, "Glow_Lines_switcher_Wear"},
            {ScreenTimeActivity.class, "Screentime_switcher", 5, 11, EXAMPLE, PATH1, "Screen_Time_Switcher_Wear"},
            {TapColorChangeActivity.class, "tapcolorchangelta", 1, 0, EXAMPLE + "Settings", SETTINGS, "Tap_Color_Change_Wear"},
            {WeatherProviderActivity.class, "weatherprovider", 1, 0, null, PATH1, "Weather_Provider_Switcher_Wear"},
    };

    @Test
    @SuppressWarnings("unchecked")
    public void eachListOpensOnSavedRowAndSavesBroadcastsAndSendsTappedRow() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        final List<String> broadcasts = new ArrayList<>();
        // Records only action names; one receiver is registered and unregistered again for each
        // screen.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        };
        for (Object[] row : SCREENS) {
            Class<? extends Activity> screen = (Class<? extends Activity>) row[0];
            String key = (String) row[1], action = (String) row[4], name = screen.getSimpleName();
            int saved = (Integer) row[2], tapped = (Integer) row[3];
            // commit() writes before the activity is built, so the list reads the saved row when
            // it starts.
            settings.edit().putInt(key, saved).commit();
            broadcasts.clear();
            // The receiver is registered only when the table names an action;
            // WeatherProviderActivity has none, so its broadcast count is not checked.
            if (action != null) {
                LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(action));
            }
            PairedDevice.clear();

            // setup() runs the full start-up, so the list is laid out and its rows can be clicked.
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            WearableListView list = activity.findViewById(R.id.wearable_list_view);
            // Rows sit inside the list's first child, so large indices such as 15 need that many
            // rows laid out; the click is followed by draining the main looper.
            assertEquals(name, saved, list.getCenterPosition());
            ((ViewGroup) list.getChildAt(0)).getChildAt(tapped).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The preference must hold the tapped row index, using -1 to show a missing key.
            assertEquals(name, tapped, settings.getInt(key, -1));
            if (action != null) {
                // Exactly one broadcast per tap; the receiver is removed here so the next screen
                // starts with none registered.
                assertEquals(name, 1, broadcasts.size());
                LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
            }
            // The message on the screen's path must hold the tapped row under its snapshot key,
            // and it must be the only message sent.
            PairedDevice.Message message = PairedDevice.awaitMessage((String) row[5], 5000);
            assertNotNull(name, message);
            assertEquals(name, tapped, message.dataMap().getInt((String) row[6]));
            assertEquals(name, 1, PairedDevice.messages().size());
        }
    }

    @Test
    public void distanceUnitSnapshotCarriesTheSavedClockHands() {
        // Another screen's saved value is written first to show that the distance unit message
        // includes it.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putInt("clockhandswitcher", 1).commit();
        PairedDevice.clear();
        Activity activity = Robolectric.buildActivity(DistanceUnitActivity.class).setup().get();
        WearableListView list = activity.findViewById(R.id.wearable_list_view);
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();

        // The message holds the saved clock hand choice of 1 next to the tapped distance unit.
        assertEquals(1, PairedDevice.awaitMessage(PATH1, 5000).dataMap().getInt("Clock_Hand_Switcher_Wear"));
    }
}
