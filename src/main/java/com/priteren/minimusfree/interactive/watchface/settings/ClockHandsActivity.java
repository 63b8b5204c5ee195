/*
 * Lets the user choose between two clock-hand styles, stores the pick under "clockhandswitcher" in
 * the "settings" preferences and sends the configuration to connected nodes. onCreate loads the
 * saved index and scrolls the list to it. A tap stores the row position and sends a local refresh
 * broadcast. It then builds a DataMap from the new index plus the other stored switches, and a
 * background thread sends it as a message on "/message_path1" to each connected node.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.priteren.minimusfree.interactive.watchface.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ClockHandsActivity extends Activity implements WearableListView.ClickListener {

    /**
     * Hand style index, always a row position, 0 or 1.
     */
    int Clock_Hand_Switcher;
    int Weather_Unit;
    int Weather_Provider;
    int Hourly_sound_switch;
    int Hourly_vibration_switch;
    int Touch_sound_switch;
    int Touch_vibration_switch;

    int Screen_Time;

    int Distance_Switcher;

    /**
     * These are filled only in sendSettings, from preference keys ending in "lta", and forwarded
     * unchanged.
     */
    int Watchface_mode;
    int Secondhandtail;
    int Marker_switcher;
    int DigitalBatteries;
    int HideWeather;
    int HideSteps;
    int HideMenu;
    int HideStopwatch;

    private List<ListViewItem> viewItemList = new ArrayList<ListViewItem>();

    String datapath = "/message_path1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_hands_activity);

        final WearableListView wearableListView = findViewById(R.id.wearable_list_view);

        // Both rows share one icon, so only the position tells them apart, and it is the stored
        // code.
        viewItemList.add(new ListViewItem(R.drawable.clock_hands_icon, "Minimal Hands 1"));
        viewItemList.add(new ListViewItem(R.drawable.clock_hands_icon, "Minimal Hands 2"));

        SharedPreferences watchface_state = getSharedPreferences("settings", MODE_PRIVATE);
        // Default 0 selects "Minimal Hands 1" when nothing is stored yet.
        Clock_Hand_Switcher = watchface_state.getInt("clockhandswitcher", 0);

        wearableListView.scrollToPosition(Clock_Hand_Switcher);

        ListViewAdapter listViewAdapter = new ListViewAdapter(this, viewItemList);
        wearableListView.setAdapter(listViewAdapter);
        wearableListView.setClickListener(this);

    }

    @Override
    public void onTopEmptyRegionClick() {

    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        int item = viewHolder.getLayoutPosition();

        // A position other than 0 or 1 leaves the loaded value, which is saved and sent again.
        if (item == 0) {
            Clock_Hand_Switcher = 0;
            // finish() only schedules the close; the save and send below still run after this
            // branch.
            finish();
        }

        else if (item == 1) {
            Clock_Hand_Switcher = 1;
            finish();
        }

        // Written before sendSettings so the preferences and the outgoing message hold the same
        // index.
        SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
        editor.putInt("clockhandswitcher", Clock_Hand_Switcher);
        editor.apply();

        sendSettings();
    }

    private void sendSettings() {

        // Unlike the background screen's payload, this one has no complication or texture keys but
        // adds the eight "lta" settings.
        DataMap config = new DataMap();

        SharedPreferences sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);

        Weather_Unit = sharedPreferences.getInt("TempSwitch", 0);
        Weather_Provider = sharedPreferences.getInt("weatherprovider", 0);
        Hourly_sound_switch = sharedPreferences.getInt("hourly_sound_switch", 1);
        Hourly_vibration_switch = sharedPreferences.getInt("hourly_vibration_switch", 1);
        Touch_sound_switch = sharedPreferences.getInt("touch_sound_switch", 1);
        Touch_vibration_switch = sharedPreferences.getInt("touch_vibration_switch", 1);

        Screen_Time = sharedPreferences.getInt("Screentime_switcher", 0);

        Distance_Switcher = sharedPreferences.getInt("distanceswitcher", 0);

        // These defaults, e.g. 1 for the second-hand tail and the hide switches, are sent until
        // another screen writes the keys.
        Watchface_mode = sharedPreferences.getInt("watchfacemodeswitcherlta", 0);
        Secondhandtail = sharedPreferences.getInt("secondhandtailswitcherlta", 1);
        Marker_switcher = sharedPreferences.getInt("markerswitcherlta", 0);
        DigitalBatteries = sharedPreferences.getInt("phonebatteryshowlta", 1);
        HideWeather = sharedPreferences.getInt("hideweatherlta", 1);
        HideSteps = sharedPreferences.getInt("hidestepslta", 1);
        HideMenu = sharedPreferences.getInt("hidemenulta", 1);
        HideStopwatch = sharedPreferences.getInt("hideStopwatchlta", 1);

        Intent intent = new Intent("com.sandhu.digitalswag.watchface.AnalogWatchFaceService");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // The hand index comes from the field set in onClick; it is not re-read from preferences.
        config.putInt("Clock_Hand_Switcher_Wear", Clock_Hand_Switcher);
        config.putInt("Weather_Unit_Switcher_Wear", Weather_Unit);
        config.putInt("Weather_Provider_Switcher_Wear", Weather_Provider);
        config.putInt("Hourly_Sound_Switcher_Wear", Hourly_sound_switch);
        config.putInt("Hourly_Vibration_Switcher_Wear", Hourly_vibration_switch);
        config.putInt("Touch_Sound_Switcher_Wear", Touch_sound_switch);
        config.putInt("Touch_Vibration_Switcher_Wear", Touch_vibration_switch);
        config.putInt("Screen_Time_Switcher_Wear", Screen_Time);
        config.putInt("Distance_Switcher_Wear", Distance_Switcher);
        config.putInt("Watchface_mode_Wear", Watchface_mode);
        config.putInt("Secondhandtail_Wear", Secondhandtail);
        config.putInt("Marker_switcher_Wear", Marker_switcher);
        config.putInt("DigitalBatteries_Wear", DigitalBatteries);
        config.putInt("HideWeather_Wear", HideWeather);
        config.putInt("HideSteps_Wear", HideSteps);
        config.putInt("HideMenu_Wear", HideMenu);
        config.putInt("HideStopwatch_Wear", HideStopwatch);

        // Runs off the main thread because Tasks.await blocks.
        new SendThread(datapath, config).start();

    }

    /**
     * Sends the serialized DataMap on the given path to each connected node in turn.
     */
    class SendThread extends Thread {

        String path;
        DataMap config = new DataMap();

        SendThread(String path, DataMap config) {
            this.path = path;
            this.config = config;
        }

        public void run() {

            Task<List<Node>> nodeListTask = Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();

            try {
                List<Node> nodes = Tasks.await(nodeListTask);

                // An empty node list sends nothing; the choice stays saved locally.
                for (Node node : nodes) {

                    Task<Integer> sendMessageTask = Wearable.getMessageClient(ClockHandsActivity.this).sendMessage(node.getId(), path, this.config.toByteArray());

                    try {
                        // Blocks on a Task and gets its result.
                        Tasks.await(sendMessageTask);
                        Log.v("ContentValues", "SendThread: message send to " + node.getDisplayName());

                    } catch (Exception exception) {
                        // Catching Exception here logs a failed send to one node and lets the loop
                        // continue with the rest.
                        Log.e("ContentValues", "Task failed: " + exception);
                    }

                }
            } catch (ExecutionException exception) {
                // If the node list cannot be fetched, no message is sent.
                Log.e("ContentValues", "Task failed: " + exception);

            } catch (InterruptedException exception) {
                Log.e("ContentValues", "Interrupt occurred: " + exception);
            }

        }
    }
}
