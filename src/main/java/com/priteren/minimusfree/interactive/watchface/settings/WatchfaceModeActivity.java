/*
 * Lets the user pick one of three watch face modes from a wearable list, stores the choice under
 * watchfacemodeswitcherlta in the private "settings" preferences, and then pushes the whole
 * settings set out. onCreate fills the list and scrolls to the stored choice. onClick saves the
 * tapped index and calls sendSettings, which rereads the other stored values, sends a local
 * broadcast and hands a DataMap to SendThread. SendThread runs on its own thread and sends the map
 * as a message on datapath to every connected node.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Context;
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

public class WatchfaceModeActivity extends Activity implements WearableListView.ClickListener {

    private static final String TAG = "ContentValues";

    /**
     * These fields mirror stored settings. sendSettings reloads all but Watchface_mode from
     * preferences just before each send, so their values only matter between that reload and the
     * DataMap fill.
     */
    int Clock_Hand_Switcher;
    int Hourly_sound_switch, Hourly_vibration_switch, Touch_sound_switch, Touch_vibration_switch;
    int Weather_Provider;
    int Weather_Unit;
    int Screen_Time;
    int Distance_Switcher;
    /**
     * Holds the list index: 0 for Analog Mode, 1 for Digital Mode and 2 for Dual Mode, following
     * the order items are added in onCreate.
     */
    int Watchface_mode;
    int Secondhandtail;
    int Marker_switcher;
    int DigitalBatteries;
    int HideWeather, HideSteps, HideMenu, HideStopwatch;

    private List<ListViewItem> viewItemList = new ArrayList<ListViewItem>();
    String datapath = "/message_path1";

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.watchface_modes_activity);
        WearableListView listView = findViewById(R.id.wearable_list_view);
        // The order of these three items fixes the number stored as the mode, so reordering them
        // changes what every saved value means.
        viewItemList.add(new ListViewItem(R.drawable.glow_line_icon, "Analog Mode"));
        viewItemList.add(new ListViewItem(R.drawable.digital_mode, "Digital Mode"));
        viewItemList.add(new ListViewItem(R.drawable.dual_mode, "Dual Mode"));

        SharedPreferences sharedPref = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // When the key is missing the default is 0, so a first run starts scrolled to Analog Mode.
        Watchface_mode= sharedPref.getInt("watchfacemodeswitcherlta", 0);
        listView.scrollToPosition(Watchface_mode);

        listView.setAdapter(new ListViewAdapter(WatchfaceModeActivity.this, viewItemList));
        listView.setClickListener(this);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        // The tapped row index is used directly as the mode value.
        int pos = viewHolder.getLayoutPosition();

        if (pos == 0) {
            Watchface_mode=0;
            // finish() only schedules the activity to close, so execution still continues to the
            // save and send below.
            finish();
        } else if (pos == 1) {
            Watchface_mode=1;
            finish();
        } else if (pos == 2) {
            Watchface_mode=2;
            finish();
        }
        // The save runs for every tap. A position outside 0..2 leaves the value read in onCreate,
        // which is written back unchanged.
        SharedPreferences preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("watchfacemodeswitcherlta", Watchface_mode);
        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // following reads see the new value.
        editor.apply();
        sendSettings();
    }

    /**
     * Builds the full snapshot sent to the watch. Every value except Watchface_mode is reread from
     * preferences with its own default. For example, an unset hideweatherlta sends HideWeather as
     * 1, and an unset TempSwitch sends Weather_Unit as 0.
     */
    private void sendSettings() {
        //for wear

        DataMap dataMap = new DataMap();
        SharedPreferences sharedPref = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Weather_Unit = sharedPref.getInt("TempSwitch", 0);
        Weather_Provider = sharedPref.getInt("weatherprovider", 0);
        Hourly_sound_switch = sharedPref.getInt("hourly_sound_switch", 1);
        Hourly_vibration_switch = sharedPref.getInt("hourly_vibration_switch", 1);
        Touch_sound_switch = sharedPref.getInt("touch_sound_switch", 1);
        Touch_vibration_switch = sharedPref.getInt("touch_vibration_switch", 1);
        Screen_Time = sharedPref.getInt("Screentime_switcher", 0);
        Distance_Switcher = sharedPref.getInt("distanceswitcher", 0);
        Clock_Hand_Switcher = sharedPref.getInt("clockhandswitcher", 0);
        Secondhandtail = sharedPref.getInt("secondhandtailswitcherlta", 1);
        Marker_switcher = sharedPref.getInt("markerswitcherlta", 0);
        DigitalBatteries = sharedPref.getInt("phonebatteryshowlta", 1);
        HideWeather = sharedPref.getInt("hideweatherlta", 1);
        HideSteps = sharedPref.getInt("hidestepslta", 1);
        HideMenu = sharedPref.getInt("hidemenulta", 1);
        HideStopwatch = sharedPref.getInt("hideStopwatchlta", 1);

        // This broadcast stays inside the app process and carries only the UpdateActivator flag,
        // not any setting values.
        Intent intent = new Intent("com.sandhu.digitalswag.watchface.AnalogWatchFaceService");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(WatchfaceModeActivity.this).sendBroadcast(intent);

        // These key strings are the names the receiving node finds in the DataMap, so renaming one
        // changes the message format.
        dataMap.putInt("Clock_Hand_Switcher_Wear", Clock_Hand_Switcher);
        dataMap.putInt("Weather_Unit_Switcher_Wear", Weather_Unit);
        dataMap.putInt("Weather_Provider_Switcher_Wear", Weather_Provider);
        dataMap.putInt("Hourly_Sound_Switcher_Wear", Hourly_sound_switch);
        dataMap.putInt("Hourly_Vibration_Switcher_Wear", Hourly_vibration_switch);
        dataMap.putInt("Touch_Sound_Switcher_Wear", Touch_sound_switch);
        dataMap.putInt("Touch_Vibration_Switcher_Wear", Touch_vibration_switch);
        dataMap.putInt("Screen_Time_Switcher_Wear", Screen_Time);
        dataMap.putInt("Distance_Switcher_Wear", Distance_Switcher);
        dataMap.putInt("Watchface_mode_Wear", Watchface_mode);
        dataMap.putInt("Secondhandtail_Wear", Secondhandtail);
        dataMap.putInt("Marker_switcher_Wear", Marker_switcher);
        dataMap.putInt("DigitalBatteries_Wear", DigitalBatteries);
        dataMap.putInt("HideWeather_Wear", HideWeather);
        dataMap.putInt("HideSteps_Wear", HideSteps);
        dataMap.putInt("HideMenu_Wear", HideMenu);
        dataMap.putInt("HideStopwatch_Wear", HideStopwatch);

        // The send runs off the main thread because SendThread blocks on Tasks.await.
        new SendThread(datapath, dataMap).start();
    }

    @Override
    public void onTopEmptyRegionClick() {
    }

    //Sending data to wear
    class SendThread extends Thread {
        String path;
        DataMap config = new DataMap();

        SendThread(String p, DataMap data) {
            path = p;
            config = data;
        }

        /**
         * Lists the connected nodes, then sends the serialized map to each node in turn, waiting
         * for each send to finish. An exception from one send is logged and the loop moves on to
         * the next node. A failure while listing nodes ends the run after one log line. With no
         * connected nodes, nothing is sent or logged.
         */
        public void run() {
            Task<List<Node>> nodeListTask = Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                List<Node> nodes = Tasks.await(nodeListTask);
                for (Node node : nodes) {
                    //Send the message
                    try {
                        // The message client is built from the outer activity, so this thread
                        // keeps a reference to the activity until the sends finish.
                        Task<Integer> sendMessageTask = Wearable.getMessageClient(WatchfaceModeActivity.this)
                                .sendMessage(node.getId(), path, config.toByteArray());
                        Tasks.await(sendMessageTask);
                        Log.v(TAG, "SendThread: message send to " + node.getDisplayName());
                    } catch (Exception exception) {
                        Log.e(TAG, "Task failed: " + exception);
                    }
                }
            } catch (ExecutionException exception) {
                Log.e(TAG, "Task failed: " + exception);
            } catch (InterruptedException exception) {
                Log.e(TAG, "Interrupt occurred: " + exception);
            }
        }
    }

}
