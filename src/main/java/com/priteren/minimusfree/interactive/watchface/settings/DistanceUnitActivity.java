/*
 * Lets the user choose kilometres or miles, saves the choice and pushes a larger settings group to
 * connected devices. onCreate reads the saved unit and shows a two-row list. onClick turns the
 * tapped row into 0 or 1, saves it under "distanceswitcher" and calls sendSettings. sendSettings
 * reloads sixteen other values from the same preferences file and sends a local broadcast. It then
 * packs them with the chosen unit into a DataMap and starts SendThread, which delivers it to each
 * connected node on a background thread. The int fields carry values between these steps.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

import static android.content.ContentValues.TAG;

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

public class DistanceUnitActivity extends Activity implements WearableListView.ClickListener{

    /**
     * Row order sets the stored value: "KMs" saves 0 and "Miles" saves 1.
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();

    /**
     * This path carries the seventeen keys built in sendSettings. The "/message_path_settings" screens
     * send a different set of eight keys.
     */
    String datapath = "/message_path1";

    /**
     * Every field but Distance_Switcher is filled in sendSettings from preferences.
     * Distance_Switcher comes from onCreate and is then overwritten in onClick.
     */
    int Clock_Hand_Switcher, Weather_Unit, Weather_Provider,  Hourly_sound_switch, Hourly_vibration_switch, Touch_sound_switch, Touch_vibration_switch, Screen_Time, Distance_Switcher, Watchface_mode, Secondhandtail, Marker_switcher, DigitalBatteries, HideWeather, HideSteps, HideMenu, HideStopwatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distance_unit_activity);

        WearableListView wl = findViewById(R.id.wearable_list_view);

        viewItemList.add(new ListViewItem(R.drawable.km_icon, "KMs"));
        viewItemList.add(new ListViewItem(R.drawable.mi_icon, "Miles"));

        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // Default 0 means that with nothing saved the index is 0, the "KMs" row. The same number
        // is passed to scrollToPosition.
        Distance_Switcher = prefs.getInt("distanceswitcher", 0);

        wl.scrollToPosition(Distance_Switcher);

        wl.setAdapter(new ListViewAdapter(this, viewItemList));
        wl.setClickListener(this);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {

        // The row index in the list as laid out; with two items only 0 and 1 occur.
        int i = viewHolder.getLayoutPosition();

        // finish() does not end this method, so saving and sending below still happen. A position
        // other than 0 or 1 keeps the value loaded in onCreate, which is saved and sent without
        // closing the screen.
        if(i == 0){ Distance_Switcher = 0; finish(); }else if(i == 1){ Distance_Switcher = 1; finish(); }

        SharedPreferences prefs2 = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs2.edit();
        edit.putInt("distanceswitcher", Distance_Switcher);
        // apply() updates the in-memory preferences at once, so sendSettings reads the value just chosen
        // even before the disk write finishes.
        edit.apply();

        sendSettings();
    }

    private void sendSettings() {

        final DataMap config = new DataMap();

        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Keys never saved fall back to the defaults written here. For example,
        // "hourly_sound_switch" with no saved entry is sent as 1 and "clockhandswitcher" as 0.
        Clock_Hand_Switcher = prefs.getInt("clockhandswitcher", 0);
        Weather_Unit = prefs.getInt("TempSwitch", 0);
        Weather_Provider = prefs.getInt("weatherprovider", 0);
        Hourly_sound_switch = prefs.getInt("hourly_sound_switch", 1);
        Hourly_vibration_switch = prefs.getInt("hourly_vibration_switch", 1);
        Touch_sound_switch = prefs.getInt("touch_sound_switch", 1);
        Touch_vibration_switch = prefs.getInt("touch_vibration_switch", 1);
        Screen_Time = prefs.getInt("Screentime_switcher", 0);
        Marker_switcher = prefs.getInt("markerswitcherlta", 0);
        Watchface_mode = prefs.getInt("watchfacemodeswitcherlta", 0);
        Secondhandtail = prefs.getInt("secondhandtailswitcherlta", 1);
        DigitalBatteries = prefs.getInt("phonebatteryshowlta", 1);
        HideWeather = prefs.getInt("hideweatherlta", 1);
        HideSteps = prefs.getInt("hidestepslta", 1);
        HideMenu = prefs.getInt("hidemenulta", 1);
        HideStopwatch = prefs.getInt("hideStopwatchlta", 1);

        // This action differs from the one broadcast by the "/message_path_settings" screens, so
        // receivers registered only for that action do not get this broadcast.
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);


        config.putInt("Clock_Hand_Switcher_Wear", Clock_Hand_Switcher);
        config.putInt("Weather_Unit_Switcher_Wear", Weather_Unit);
        config.putInt("Weather_Provider_Switcher_Wear", Weather_Provider);
        config.putInt("Hourly_Sound_Switcher_Wear", Hourly_sound_switch);
        config.putInt("Hourly_Vibration_Switcher_Wear", Hourly_vibration_switch);
        config.putInt("Touch_Sound_Switcher_Wear", Touch_sound_switch);
        config.putInt("Touch_Vibration_Switcher_Wear", Touch_vibration_switch);
        config.putInt("Screen_Time_Switcher_Wear", Screen_Time);
        // The only value here not reloaded in sendSettings; it holds the choice made in onClick.
        config.putInt("Distance_Switcher_Wear", Distance_Switcher);
        config.putInt("Watchface_mode_Wear", Watchface_mode);
        config.putInt("Secondhandtail_Wear", Secondhandtail);
        config.putInt("Marker_switcher_Wear", Marker_switcher);
        config.putInt("DigitalBatteries_Wear", DigitalBatteries);
        config.putInt("HideWeather_Wear", HideWeather);
        config.putInt("HideSteps_Wear", HideSteps);
        config.putInt("HideMenu_Wear", HideMenu);
        config.putInt("HideStopwatch_Wear", HideStopwatch);

        //Requires a new thread to avoid blocking the UI
        new SendThread(datapath, config).start();
    }

    /**
     * Required by WearableListView.ClickListener; taps on the empty top area do nothing.
     */
    @Override
    public void onTopEmptyRegionClick() {

    }

    // Message Client
    class SendThread extends Thread {
        /**
         * The empty DataMap made here is always replaced by the one passed to the constructor.
         */
        DataMap config = new DataMap();
        String path;


        // Constructor for sending data objects to the data layer
        SendThread(String p, DataMap data) {
            path = p;
            config = data;
        }


        /**
         * Runs once per SendThread, so each call to sendSettings starts a fresh thread and node
         * lookup.
         */
        public void run() {
            // Retrieve the connected devices, known as nodes
            Task<List<Node>> wearableList =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                // Blocks until the connected node list arrives. With no connected nodes the loop
                // body never runs and nothing is logged.
                List<Node> nodes = Tasks.await(wearableList);
                for (Node node : nodes) {
                    // Each send is wrapped on its own, so one node failing is logged and the
                    // remaining nodes still get the message.
                    try {
                        Task<Integer> sendMessageTask =

                                //Send it
                                Wearable.getMessageClient(DistanceUnitActivity.this)
                                        .sendMessage(node.getId(), path, config.toByteArray());

                        // Block on a task and get the result synchronously (because this is on a background
                        // thread).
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
