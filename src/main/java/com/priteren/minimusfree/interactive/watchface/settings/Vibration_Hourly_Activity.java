/*
 * Shows an Enable/Disable list for hourly vibration, saves the choice under
 * "hourly_vibration_switch", and sends a larger settings message that includes complication slots
 * and background. onCreate reads the saved value to choose the starting row. onClick maps the
 * tapped row to 0 or 1, stores it, and calls sendSettings. sendSettings reloads the other 21
 * values from the "settings" preferences file, sends a local broadcast, and passes all 22 values
 * in a DataMap to SendThread. SendThread sends that DataMap as a message on datapath to every node
 * connected at that moment.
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

public class Vibration_Hourly_Activity extends Activity implements WearableListView.ClickListener{

    /**
     * Row position is the stored value: 0 is Enable and 1 is Disable.
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();

    /**
     * Local copies of the settings sent in one message. sendSettings refreshes all of them from
     * preferences, except Hourly_vibration_switch, which is taken from the click.
     */
    int Screen_Time,Weather_Unit,Weather_Provider,Hourly_vibration_switch,Hourly_sound_switch,Left_Complication, Bottom_Complication, Top_Complication,
            Right_Complication, Touch_sound_switch, Touch_vibration_switch, Background_texture,
            Clock_Hand_Switcher, Distance_Switcher,Watchface_mode,Secondhandtail, Marker_switcher,DigitalBatteries,
            HideWeather,HideSteps, HideMenu, HideStopwatch;
    /**
     * Vibration_Touch_Activity sends on this same path, so the receiver gets differently sized
     * maps here depending on which screen sent them.
     */
    String datapath = "/message_path1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vibration_hourly_list_activity);
        WearableListView listView =
                findViewById(R.id.wearable_list_view);
        viewItemList.add(new ListViewItem(R.drawable.enable_icon, "Enable"));
        viewItemList.add(new ListViewItem(R.drawable.disable_icon, "Disable"));


        SharedPreferences sharedpreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Falls back to 1, so a fresh install opens on the Disable row.
        Hourly_vibration_switch = sharedpreferences.getInt("hourly_vibration_switch", 1);
        // The saved value is used directly as a row index.
        listView.scrollToPosition(Hourly_vibration_switch);

        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);


    }

    public void onClick(WearableListView.ViewHolder v) {


        int position = v.getLayoutPosition();

        // finish() does not stop this method, so the preference write and sendSettings still run
        // after either branch.
        if(position==0){
            Hourly_vibration_switch=0;
            finish();

        }

        if(position==1){
            Hourly_vibration_switch=1;
            finish();

        }

        // A tap on any position other than 0 or 1 writes back the value loaded in onCreate
        // unchanged.
        SharedPreferences sharedpreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("hourly_vibration_switch", Hourly_vibration_switch);
        // sendSettings never rereads this key, so it does not have to wait for the asynchronous
        // apply().
        editor.apply();

sendSettings();


    }

    /**
     * The ClickListener interface requires this method; taps in the top empty region are ignored.
     */
    public void onTopEmptyRegionClick() {

    }


    private void sendSettings() {

        DataMap dataMap = new DataMap();

        SharedPreferences sharedpreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The four complication defaults (2 bottom, 8 right, 1 top, 5 left) are sent only when the
        // key has never been saved.
        Bottom_Complication = sharedpreferences.getInt("Bottom_Complication", 2);

        Right_Complication = sharedpreferences.getInt("Right_Complication", 8);

        Top_Complication = sharedpreferences.getInt("Top_Complication", 1);

        Left_Complication = sharedpreferences.getInt("Left_Complication", 5);

        // The preference key "Background_switcher" is read into Background_texture and sent as
        // "Background_texture_Wear", so the name changes at each step.
        Background_texture = sharedpreferences.getInt("Background_switcher", 1);

        Clock_Hand_Switcher = sharedpreferences.getInt("clockhandswitcher", 0);

        Weather_Unit = sharedpreferences.getInt("TempSwitch", 0);

        Weather_Provider = sharedpreferences.getInt("weatherprovider", 0);

        Hourly_sound_switch = sharedpreferences.getInt("hourly_sound_switch", 1);

        Touch_sound_switch = sharedpreferences.getInt("touch_sound_switch", 1);

        Touch_vibration_switch = sharedpreferences.getInt("touch_vibration_switch", 1);

        // Several preference keys differ from their DataMap keys; for example,
        // "Screentime_switcher" is sent as "Screen_Time_Switcher_Wear".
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


        // This broadcast action differs from the one TapIndicatorActivity uses, so it reaches a
        // different set of local receivers, and it carries only the flag.
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        dataMap.putInt("Bottom_Complication_Wear", Bottom_Complication);
        dataMap.putInt("Right_Complication_Wear", Right_Complication);
        dataMap.putInt("Left_Complication_Wear", Left_Complication);
        dataMap.putInt("Top_Complication_Wear", Top_Complication);
        dataMap.putInt("Background_texture_Wear", Background_texture);
        dataMap.putInt("Clock_Hand_Switcher_Wear", Clock_Hand_Switcher);
        dataMap.putInt("Weather_Unit_Switcher_Wear", Weather_Unit);
        dataMap.putInt("Weather_Provider_Switcher_Wear", Weather_Provider);
        dataMap.putInt("Hourly_Sound_Switcher_Wear", Hourly_sound_switch);
        // The one value not reloaded above; it comes from the click.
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

        // The node lookup and each send wait on their tasks, so this work runs on a separate
        // thread.
        new SendThread(datapath , dataMap).start();

    }


    /**
     * Delivers one DataMap on one path to each node connected when run() starts.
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

            // Returns a Task that is awaited inside the try block below.
            Task<List<Node>> nodeListTask =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();



            try {
                // Block on a task and get the result synchronously (because this is on a background
                // thread).
                List<Node> nodes = Tasks.await(nodeListTask);


                // An empty node list means the loop does nothing and no message goes out, with
                // nothing logged.
                for (Node node : nodes) {
                    try {

                        // The map is serialized once per node, so every node receives the same 22
                        // values.
                        Task<Integer> sendMessageTask =
                                Wearable.getMessageClient(Vibration_Hourly_Activity.this)
                                        .sendMessage(node.getId(), path, config.toByteArray());

                        Tasks.await(sendMessageTask);
                        Log.v("ContentValues", "SendThread: message send to " + node.getDisplayName());


                    } catch (Exception exception) {
                        // The inner catch logs the failure for a single node and keeps the loop
                        // going.
                        Log.e("ContentValues", "Task failed: " + exception);
                    }

                }

            } catch (ExecutionException exception) {
                // Reached when getting the node list fails, in which case nothing is sent.
                Log.e("ContentValues", "Task failed: " + exception);
            } catch (InterruptedException exception) {
                // An interrupt while waiting for the node list ends the thread before any send.
                Log.e("ContentValues", "Interrupt occurred: " + exception);
            }
        }
    }

}
