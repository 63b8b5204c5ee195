/*
 * Lets the user choose whether weather is hidden or shown from a two-row wearable list, stores
 * that choice as an int in the "settings" preferences, and pushes it out. onCreate builds the rows
 * and opens the list at the stored index. onClick records the tapped row, saves it and calls
 * sendSettings. sendSettings rereads sixteen other values from the same preferences, fires a local
 * broadcast, packs all seventeen values into one DataMap and hands it to a SendThread, which
 * delivers it to every connected node off the main thread.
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

import static android.content.ContentValues.TAG;

public class HideWeatherActivity extends Activity implements WearableListView.ClickListener {
    /**
     * sendSettings refills these fields from preferences on each call. HideWeather is the
     * exception: it is set in onCreate and onClick, and sendSettings sends the field as it stands.
     */
    int Clock_Hand_Switcher;
    int Weather_Unit;
    int Weather_Provider;
    int Hourly_sound_switch;
    int Hourly_vibration_switch;
    int Touch_sound_switch;
    int Touch_vibration_switch;
    int HideWeather;
    /**
     * Path for the full settings payload that sendSettings builds.
     */
    String datapath = "/message_path1";
    int DigitalBatteries, Marker_switcher, Secondhandtail, Screen_Time, Distance_Switcher, Watchface_mode, HideSteps, HideMenu, HideStopwatch;

    /**
     * Row order fixes the stored value: row 0 "Hide" stores 0 and row 1 "Shown" stores 1.
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hideweather_list_activity);
        WearableListView listView = findViewById(R.id.wearable_list_view);
        ListViewItem item = new ListViewItem(R.drawable.hide_icon, "Hide");
        viewItemList.add(item);
        ListViewItem item1 = new ListViewItem(R.drawable.show_icon, "Shown");
        viewItemList.add(item1);
        SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // With a default of 1, a user who never chose sees the "Shown" row.
        HideWeather = sharedPreferences.getInt("hideweatherlta", 1);
        // The stored value is used directly as a list position, so it has to stay 0 or 1 to match
        // the two rows.
        listView.scrollToPosition(HideWeather);
        WearableListView.Adapter adapter = new ListViewAdapter(this, viewItemList);
        listView.setAdapter(adapter);
        listView.setClickListener(this);

    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        int item = viewHolder.getLayoutPosition();
        // finish() only asks the activity to close, so the save and send below still run. A
        // position outside 0..1 leaves HideWeather at the value loaded in onCreate, and that value
        // is saved and sent unchanged.
        if (item == 0) {
            HideWeather = 0;
            finish();
        } else if (item == 1) {
            HideWeather = 1;
            finish();
        }
        SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("hideweatherlta", HideWeather);
        editor.apply();
        sendSettings();

    }

    @Override
    public void onTopEmptyRegionClick() {

    }


    /**
     * Sends the whole settings set, not just the changed flag. Any key never written goes out with
     * its default here, for example Secondhandtail 1 and Weather_Unit 0.
     */
    private void sendSettings() {


        DataMap dataMap = new DataMap();

        SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Weather_Unit = sharedPreferences.getInt("TempSwitch", 0);
        Weather_Provider = sharedPreferences.getInt("weatherprovider", 0);
        Hourly_sound_switch = sharedPreferences.getInt("hourly_sound_switch", 0);
        Hourly_vibration_switch = sharedPreferences.getInt("hourly_vibration_switch", 0);
        Touch_sound_switch = sharedPreferences.getInt("touch_sound_switch", 0);
        Touch_vibration_switch = sharedPreferences.getInt("touch_vibration_switch", 0);
        Screen_Time = sharedPreferences.getInt("Screentime_switcher", 0);
        Distance_Switcher = sharedPreferences.getInt("distanceswitcher", 0);
        Clock_Hand_Switcher = sharedPreferences.getInt("clockhandswitcher", 0);
        Secondhandtail = sharedPreferences.getInt("secondhandtailswitcherlta", 1);
        Marker_switcher = sharedPreferences.getInt("markerswitcherlta", 0);
        Watchface_mode = sharedPreferences.getInt("watchfacemodeswitcherlta", 0);
        DigitalBatteries = sharedPreferences.getInt("phonebatteryshowlta", 1);
        HideSteps = sharedPreferences.getInt("hidestepslta", 1);
        HideMenu = sharedPreferences.getInt("hidemenulta", 1);
        HideStopwatch = sharedPreferences.getInt("hideStopwatchlta", 1);
        // The broadcast carries only an "UpdateActivator" flag, not the values. It is sent
        // in-process before the remote send thread starts.
        Intent intent = new Intent("com.sandhu.digitalswag.watchface.AnalogWatchFaceService");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // These keys are the names the values travel under, so changing one changes the payload
        // format on this path.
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

        // The send runs on a new thread because Tasks.await blocks and must not be called on the
        // main thread.
        new SendThread(datapath, dataMap).start();

    }

    /**
     * Blocking delivery worker: it waits for the list of connected nodes, then sends the
     * serialized config to each node in turn.
     */
    class SendThread extends Thread {
        /**
         * The constructor replaces this empty DataMap with the one passed in.
         */
        DataMap config = new DataMap();
        String path;

        SendThread(String p, DataMap data) {
            path = p;
            config = data;
        }

        public void run() {
            Task<List<Node>> wearableList =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                // If listing the nodes fails, the outer catches run and nothing is sent. An empty
                // list sends nothing and logs nothing.
                List<Node> nodes = Tasks.await(wearableList);
                for (Node node : nodes) {
                    // Each node has its own try, so a failed send to one node is logged and the
                    // loop moves on to the next.
                    try {
                        // toByteArray serializes the map for the message. The activity serves as
                        // the client context even though finish() has already been called.
                        Tasks.await(Wearable.getMessageClient(HideWeatherActivity.this).sendMessage(node.getId(), path, config.toByteArray()));
                        Log.v(TAG, "SendThread: message send to " + node.getDisplayName());
                    } catch (Exception exception) {
                        Log.e(TAG, "Task failed: " + exception);
                    }
                }
            } catch (ExecutionException exception) {
                Log.e(TAG, "Task failed: " + exception);
            } catch (InterruptedException exception) {
                // The interrupt is logged and the thread then ends.
                Log.e(TAG, "Interrupt occurred: " + exception);
            }

        }
    }

}
