/*
 * Shows an Enable/Disable list for touch vibration, saves the choice under
 * "touch_vibration_switch", and sends a settings message built from the saved preferences.
 * onCreate reads the stored value to choose the starting row. onClick maps the tapped row to 0 or
 * 1, stores it, and calls sendSettings. sendSettings reloads 16 other values, sends a local
 * broadcast, and puts 17 values into a DataMap. SendThread then sends that DataMap on datapath to
 * each connected node. The map leaves out the complication and background keys that
 * Vibration_Hourly_Activity sends on the same path.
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

public class Vibration_Touch_Activity extends Activity implements WearableListView.ClickListener{

    /**
     * Row index equals the stored value: 0 is Enable and 1 is Disable.
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();

    /**
     * Local copies of the settings in the message. All are reloaded in sendSettings, except
     * Touch_vibration_switch, which comes from the click.
     */
    int Screen_Time,Weather_Unit,Weather_Provider,Hourly_vibration_switch,Hourly_sound_switch,Touch_sound_switch, Touch_vibration_switch,
            Clock_Hand_Switcher, Distance_Switcher,Watchface_mode,Secondhandtail, Marker_switcher,DigitalBatteries,
            HideWeather,HideSteps, HideMenu, HideStopwatch;
    /**
     * Vibration_Hourly_Activity uses the same path, so the receiver sees messages from both
     * screens with different key sets.
     */
    String datapath = "/message_path1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vibration_touch_list_activity);
        WearableListView listView =
                findViewById(R.id.wearable_list_view);
        viewItemList.add(new ListViewItem(R.drawable.enable_icon, "Enable"));
        viewItemList.add(new ListViewItem(R.drawable.disable_icon, "Disable"));

        SharedPreferences sharedpreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Defaults to 1, so an unset preference opens the list on Disable.
        Touch_vibration_switch = sharedpreferences.getInt("touch_vibration_switch", 1);
        // The stored value is used as the row to scroll to.
        listView.scrollToPosition(Touch_vibration_switch);

        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);


    }

    public void onClick(WearableListView.ViewHolder v) {


        int position = v.getLayoutPosition();

        // finish() does not return from onClick, so saving and sending below still happen after
        // either branch.
        if(position==0){
            Touch_vibration_switch=0;
            finish();

        }

        if(position==1){
            Touch_vibration_switch=1;

            finish();

        }

        // On any position other than 0 or 1, the value read in onCreate is saved again unchanged.
        SharedPreferences sharedpreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("touch_vibration_switch", Touch_vibration_switch);
        // The message uses the field, not this key, so the asynchronous apply() does not need to
        // finish before sending.
        editor.apply();

        sendSettings();

    }

    /**
     * The ClickListener interface requires this method; taps above the list have no effect.
     */
    public void onTopEmptyRegionClick() {

    }


    private void sendSettings() {

        DataMap dataMap = new DataMap();

        SharedPreferences sharedpreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);


        // Only keys present in the map below are reloaded; complication slots and background
        // texture are neither read nor sent from this screen.
        Clock_Hand_Switcher = sharedpreferences.getInt("clockhandswitcher", 0);

        Weather_Unit = sharedpreferences.getInt("TempSwitch", 0);

        Weather_Provider = sharedpreferences.getInt("weatherprovider", 0);

        // Hourly vibration is read back from what Vibration_Hourly_Activity saved, with the same
        // default of 1.
        Hourly_vibration_switch = sharedpreferences.getInt("hourly_vibration_switch", 1);

        Touch_sound_switch = sharedpreferences.getInt("touch_sound_switch", 1);


        Hourly_sound_switch = sharedpreferences.getInt("hourly_sound_switch", 1);


        Screen_Time = sharedpreferences.getInt("Screentime_switcher", 0);

        Distance_Switcher = sharedpreferences.getInt("distanceswitcher", 0);

        Marker_switcher = sharedpreferences.getInt("markerswitcherlta", 0);

        Watchface_mode = sharedpreferences.getInt("watchfacemodeswitcherlta", 0);

        Secondhandtail = sharedpreferences.getInt("secondhandtailswitcherlta", 1);

        DigitalBatteries = sharedpreferences.getInt("phonebatteryshowlta", 1);

        HideWeather = sharedpreferences.getInt("hideweatherlta", 1);

        HideSteps = sharedpreferences.getInt("hidestepslta", 1);

        HideMenu = sharedpreferences.getInt("hidemenulta", 1);

        HideStopwatch = sharedpreferences.getInt("hideStopwatchlta", 1);


        // This uses the same action string as Vibration_Hourly_Activity, so both screens wake the
        // same local receivers, and only with a flag.
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        dataMap.putInt("Clock_Hand_Switcher_Wear", Clock_Hand_Switcher);
        dataMap.putInt("Weather_Unit_Switcher_Wear", Weather_Unit);
        dataMap.putInt("Weather_Provider_Switcher_Wear", Weather_Provider);
        dataMap.putInt("Hourly_Sound_Switcher_Wear", Hourly_sound_switch);
        dataMap.putInt("Hourly_Vibration_Switcher_Wear", Hourly_vibration_switch);
        dataMap.putInt("Touch_Sound_Switcher_Wear", Touch_sound_switch);
        // This is the only value taken from the click rather than from preferences.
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

        // The node lookup and each send block until their tasks finish, so they run on a separate
        // thread instead of the UI thread.
        new SendThread(datapath , dataMap).start();

    }


    /**
     * Sends one DataMap on one path to each node connected when run() starts.
     */
    class SendThread extends Thread {
        DataMap config = new DataMap();
        String path;

        //constructor
        SendThread(String p,DataMap d) {
            path = p;
            config  = d;
        }

        public void run() {

            // This Task is awaited below, in the try block.
            Task<List<Node>> nodeListTask =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();



            try {
                // Block on a task and get the result synchronously (because this is on a background
                // thread).
                List<Node> nodes = Tasks.await(nodeListTask);


                // With no connected nodes, the loop is skipped and nothing is sent or logged.
                for (Node node : nodes) {
                    try {

                        // toByteArray runs once per node, so every node receives the same 17
                        // values.
                        Task<Integer> sendMessageTask =
                                Wearable.getMessageClient(Vibration_Touch_Activity.this)
                                        .sendMessage(node.getId(), path, config.toByteArray());

                        Tasks.await(sendMessageTask);
                        Log.v("ContentValues", "SendThread: message send to " + node.getDisplayName());


                    } catch (Exception exception) {
                        // A failed send to one node is logged, and the loop goes on to the
                        // remaining nodes.
                        Log.e("ContentValues", "Task failed: " + exception);
                    }

                }

            } catch (ExecutionException exception) {
                // Reached when the node lookup fails, in which case no message is sent.
                Log.e("ContentValues", "Task failed: " + exception);
            } catch (InterruptedException exception) {
                // An interrupt while waiting for the node list ends the thread before any send.
                Log.e("ContentValues", "Interrupt occurred: " + exception);
            }
        }
    }

}
