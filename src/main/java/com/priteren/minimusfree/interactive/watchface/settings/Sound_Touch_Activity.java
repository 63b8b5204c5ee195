/*
 * Lets the user turn the touch sound on or off from a two-row list, saves the choice and
 * broadcasts a snapshot of the current settings to the connected Wear nodes. onCreate preselects
 * the stored row. onClick saves the tapped value to the private "settings" preferences and calls
 * sendSettings. sendSettings reloads the remaining values, posts a local update broadcast and
 * starts a SendThread that delivers the serialized DataMap on "/message_path1".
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

public class Sound_Touch_Activity extends Activity implements WearableListView.ClickListener {

    private static final String TAG = "ContentValues";

    private List<ListViewItem> viewItemList = new ArrayList<>();
    /**
     * These are filled by sendSettings from preferences just before sending, except
     * Touch_sound_switch, which comes from onCreate or onClick.
     */
    int Hourly_sound_switch;
    int Hourly_vibration_switch;
    int Touch_sound_switch;
    int Touch_vibration_switch;
    int Clock_Hand_Switcher;
    int Weather_Unit;
    int Weather_Provider;
    int Screen_Time;
    int Distance_Switcher;
    int Watchface_mode;
    int Secondhandtail;
    int DigitalBatteries;
    int Marker_switcher;
    int HideWeather;
    int HideSteps;
    int HideMenu;
    int HideStopwatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sound_touch_list_activity);

        WearableListView listView = findViewById(R.id.wearable_list_view);

        viewItemList.add(new ListViewItem(R.drawable.enable_icon, "Enable"));
        viewItemList.add(new ListViewItem(R.drawable.disable_icon, "Disable"));

        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        // The value is used directly as the row index: 0 is Enable and 1 is Disable. The default 1
        // preselects Disable when nothing has been saved yet.
        Touch_sound_switch = preferences.getInt("touch_sound_switch", 1);
        listView.scrollToPosition(Touch_sound_switch);

        listView.setAdapter(new ListViewAdapter(Sound_Touch_Activity.this, viewItemList));

        listView.setClickListener(this);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {

        int position = viewHolder.getLayoutPosition();

        // The mapping is Enable to 0 and Disable to 1. finish() does not return from this method,
        // so saving and sending still happen. An unexpected position saves the value loaded in
        // onCreate.
        if(position == 0){
            Touch_sound_switch = 0;
            finish();

        }else if (position == 1){
            Touch_sound_switch = 1;
            finish();

        }

        SharedPreferences hand = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = hand.edit();
        // apply() makes the value visible to later preference reads in this process at once, while
        // the disk write happens in the background.
        mEditor.putInt("touch_sound_switch", Touch_sound_switch).apply();

        sendSettings();

    }

    /**
     * Reads each other setting with its default; for example, Screen_Time is 0 and HideWeather is
     * 1 when they are unset. It then broadcasts locally and sends the map. The touch sound value
     * is taken from the field, so it matches the choice just made.
     */
    private void sendSettings() {

        DataMap config = new DataMap();

        SharedPreferences hand = getSharedPreferences("settings", MODE_PRIVATE);
        Clock_Hand_Switcher = hand.getInt("clockhandswitcher", 0);
        Weather_Unit = hand.getInt("TempSwitch", 0);
        Weather_Provider = hand.getInt("weatherprovider", 0);
        Hourly_sound_switch = hand.getInt("hourly_sound_switch", 1);
        Hourly_vibration_switch = hand.getInt("hourly_vibration_switch", 1);
        Touch_vibration_switch = hand.getInt("touch_vibration_switch", 1);
        Screen_Time = hand.getInt("Screentime_switcher", 0);
        Distance_Switcher = hand.getInt("distanceswitcher", 0);
        Marker_switcher = hand.getInt("markerswitcherlta", 0);
        Watchface_mode = hand.getInt("watchfacemodeswitcherlta",0);
        Secondhandtail = hand.getInt("secondhandtailswitcherlta",1);
        DigitalBatteries = hand.getInt("phonebatteryshowlta",1);
        HideWeather = hand.getInt("hideweatherlta", 1);
        HideSteps = hand.getInt("hidestepslta", 1);
        HideMenu =hand.getInt("hidemenulta",1);
        HideStopwatch =hand.getInt("hideStopwatchlta",1);

        // Only receivers registered in this process for this action string get this broadcast, and
        // the extra is carried as a String.
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(Sound_Touch_Activity.this).sendBroadcast(intent);

        // The outgoing keys carry a _Wear suffix and are separate from the preference keys, so
        // changing them changes what receivers can read.
        config.putInt("Clock_Hand_Switcher_Wear", Clock_Hand_Switcher);
        config.putInt("Weather_Unit_Switcher_Wear", Weather_Unit);
        config.putInt("Weather_Provider_Switcher_Wear",Weather_Provider);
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


        // The map is not modified after this point, so the new thread reads it without sharing.
        new SendThread(datapath, config).start();
    }

    @Override
    public void onTopEmptyRegionClick() {

    }

    /**
     * Receivers tell messages apart by this path, which is the same one the hourly sound screen
     * uses. As a field initializer it is set during construction, before any click reaches
     * sendSettings.
     */
    String datapath = "/message_path1";

    /**
     * Delivers one DataMap under one path to each connected node, in turn.
     */
    class SendThread extends Thread {
        String path;
        DataMap config = new DataMap();

        //constructor
        SendThread(String p, DataMap configData) {
            path = p;
            config = configData;
        }

        /**
         * Blocks with Tasks.await, which is why this runs off the main thread. If the node lookup
         * fails or is interrupted, the run stops after a log line. A failed send to one node is
         * logged and the rest are still tried.
         */
        public void run() {

            Task<List<Node>> nodeListTask =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();

            try {
                // Block on a task and get the result synchronously (because this is on a background
                // thread).
                List<Node> nodes = Tasks.await(nodeListTask);

                for (Node node : nodes) {
                    try {
                        // The map is serialized into a fresh byte array for each node.
                        Task<Integer> sendMessageTask =

                                Wearable.getMessageClient(Sound_Touch_Activity.this)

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
