/*
 * Saves whether the menu is hidden (0) or shown (1) and pushes that choice out together with every
 * other saved setting. onCreate loads the stored choice into HideMenu to place the list. onClick
 * overwrites HideMenu from the tapped row, stores it with apply() and calls sendSettings.
 * sendSettings rereads sixteen other values from the "settings" preferences, fires the local
 * update broadcast, packs seventeen ints into a DataMap and starts SendThread, which waits for the
 * connected node list and sends the bytes to each node. The preference keys and DataMap keys match
 * those in the other hide pickers, so each picker's saved value also travels in the others'
 * snapshots.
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

/**
 * Two-item picker for the menu's visibility. The chosen index is saved under "hidemenulta". A full
 * settings snapshot is then broadcast locally and messaged to every connected node on datapath.
 */
public class HideMenuActivity extends Activity implements WearableListView.ClickListener {

    private static final String TAG = "ContentValues";

    /**
     * The row order fixes the stored value: row 0 saves 0 and row 1 saves 1.
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();
    /**
     * The steps and stopwatch pickers send on this same path.
     */
    String datapath = "/message_path1";

    /**
     * Scratch copies that sendSettings refills before every send. Only HideMenu carries state from
     * onCreate to onClick.
     */
    int Weather_Unit,
            Watchface_mode,
            Hourly_sound_switch,
            Hourly_vibration_switch,
            Touch_sound_switch,
            Touch_vibration_switch,
            Screen_Time,
            Distance_Switcher,
            Weather_Provider,
            Clock_Hand_Switcher,
            Marker_switcher,
            DigitalBatteries,
            Secondhandtail,
            HideWeather,
            HideSteps;

    /**
     * HideMenu carries the chosen row index. HideStopwatch is refilled from preferences in
     * sendSettings.
     */
    int HideMenu,HideStopwatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hidemenu_list_activity);
        WearableListView listView = findViewById(R.id.wearable_list_view);

        viewItemList.add(new ListViewItem(R.drawable.hide_icon, "Hide"));
        viewItemList.add(new ListViewItem(R.drawable.show_icon, "Shown"));

        // scroll to the saved choice, shown by default
        final SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        // The stored value doubles as the list position to scroll to. For example, a saved 0
        // starts the list on the Hide row.
        HideMenu = preferences.getInt("hidemenulta", 1);
        listView.scrollToPosition(HideMenu);

        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);
    }

    // Only gets called when the top empty region is clicked; nothing to do here.
    @Override
    public void onTopEmptyRegionClick() {
    }

    // results of clicking an item
    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        // Positions 0 and 1 map straight to the stored value. Any other position leaves HideMenu
        // as loaded in onCreate, and that value is still saved and sent below.
        int position = viewHolder.getLayoutPosition();

        // Position 0: Hide
        if (position == 0) {
            HideMenu = 0;
            // finish() only asks for the activity to close, so execution carries on to the save
            // and send below.
            finish();
        }
        // Position 1: Shown
        else if (position == 1) {
            HideMenu = 1;
            finish();
        }

        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor edit1 = preferences.edit();
        edit1.putInt("hidemenulta", HideMenu);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // sendSettings takes HideMenu from the field and does not reread it.
        edit1.apply();

        sendSettings();
    }


    private void sendSettings() {

        // A new map is built on each call and holds exactly the seventeen values put below.
        DataMap config = new DataMap();

        // The other settings are reread on each send, so the snapshot includes changes saved by
        // other pickers. A key never written reads as 0, except the tail, battery and hide keys,
        // which default to 1.
        SharedPreferences prefs1 = getSharedPreferences("settings", MODE_PRIVATE);
        Weather_Unit = prefs1.getInt("TempSwitch", 0);
        Weather_Provider = prefs1.getInt("weatherprovider", 0);
        Hourly_sound_switch = prefs1.getInt("hourly_sound_switch", 0);
        Hourly_vibration_switch = prefs1.getInt("hourly_vibration_switch", 0);
        Touch_sound_switch = prefs1.getInt("touch_sound_switch", 0);
        Touch_vibration_switch = prefs1.getInt("touch_vibration_switch", 0);
        Screen_Time = prefs1.getInt("Screentime_switcher", 0);
        Distance_Switcher = prefs1.getInt("distanceswitcher", 0);
        Clock_Hand_Switcher = prefs1.getInt("clockhandswitcher", 0);
        Secondhandtail = prefs1.getInt("secondhandtailswitcherlta", 1);
        Marker_switcher = prefs1.getInt("markerswitcherlta", 0);
        Watchface_mode = prefs1.getInt("watchfacemodeswitcherlta", 0);
        DigitalBatteries = prefs1.getInt("phonebatteryshowlta", 1);
        HideWeather = prefs1.getInt("hideweatherlta", 1);
        HideSteps = prefs1.getInt("hidestepslta", 1);
        HideStopwatch=prefs1.getInt("hideStopwatchlta",1);

        Intent intent = new Intent("com.sandhu.digitalswag.watchface.AnalogWatchFaceService");
        intent.putExtra("UpdateActivator", "True");
        // The local broadcast reaches only receivers registered for this action inside this app's
        // process. It goes out before the message thread starts.
        LocalBroadcastManager.getInstance(HideMenuActivity.this).sendBroadcast(intent);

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
        // This is the value chosen in onClick, not one read back from preferences.
        config.putInt("HideMenu_Wear", HideMenu);
        config.putInt("HideStopwatch_Wear",HideStopwatch);

        // The thread keeps running after finish(). Each call gets its own map, so a later call
        // cannot change what an earlier thread sends.
        new SendThread(datapath, config).start();

    }

    class SendThread extends Thread {
        /**
         * The constructor replaces this empty map with the snapshot built in sendSettings.
         */
        DataMap config = new DataMap();
        String path;

        // Constructor to send a message to the data layer
        SendThread(String p, DataMap data) {
            path = p;
            config = data;
        }

        /**
         * Blocks on the node list, then sends config.toByteArray() to each node. If no node is
         * connected, nothing is sent.
         */
        public void run() {
            // Retrieve the connected devices, known as nodes
            Task<List<Node>> wearableList =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                List<Node> nodes = Tasks.await(wearableList);
                for (Node node : nodes) {

                    Task<Integer> sendMessageTask =
                            Wearable.getMessageClient(HideMenuActivity.this)
                                    .sendMessage(node.getId(), path, config.toByteArray());

                    // Any exception for one node, an interrupt included, is logged, and the loop
                    // continues with the next node.
                    try {
                        // Block on a task and get the result synchronously (because this is on a background thread)
                        Tasks.await(sendMessageTask);
                        Log.v(TAG, "SendThread: message send to " + node.getDisplayName());

                    } catch (Exception exception) {
                        Log.e(TAG, "Task failed: " + exception);

                    }
                }
            } catch (ExecutionException exception) {
                // Reached when the node lookup fails or is interrupted, before any message is
                // sent.
                Log.e(TAG, "Task failed: " + exception);

            } catch (InterruptedException exception) {
                Log.e(TAG, "Interrupt occurred: " + exception);
            }
        }
    }

}
