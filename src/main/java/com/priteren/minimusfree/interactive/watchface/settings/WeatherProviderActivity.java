/*
 * Lets the user choose between two weather providers, stores the index under weatherprovider, and
 * sends a settings snapshot to connected nodes. onCreate fills a two-item list and scrolls to the
 * saved index. onClick records the pick, shows a progress overlay, saves the index and calls
 * sendSettings, which rereads the other stored values into a DataMap. SendThread delivers that map
 * as a message on datapath to each connected node from a background thread.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.priteren.minimusfree.interactive.watchface.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class WeatherProviderActivity extends Activity implements WearableListView.ClickListener {

    private static final String TAG = "ContentValues";

    /**
     * These fields mirror stored settings and are refreshed in sendSettings. Unlike the other
     * screens, the map built here carries complication and background keys but no mode, marker or
     * hide keys.
     */
    int Bottom_Complication, Right_Complication, Top_Complication, Left_Complication;
    int Background_texture;
    int Clock_Hand_Switcher;
    int Hourly_sound_switch, Hourly_vibration_switch, Touch_sound_switch, Touch_vibration_switch;
    int Weather_Provider;
    int Weather_Unit;
    int Screen_Time;
    int Distance_Switcher;

    /**
     * Two overlays toggled on a tap: progressView is shown and progressView2 is hidden.
     */
    RelativeLayout progressView, progressView2;

    private List<ListViewItem> viewItemList = new ArrayList<ListViewItem>();
    String datapath = "/message_path1";

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.weather_provider_list_activity);
        progressView = findViewById(R.id.progressBarviewa);
        progressView2 = findViewById(R.id.progressBarview2a);

        WearableListView listView = findViewById(R.id.wearable_list_view);
        // The item order fixes the stored index: 0 for the first entry and 1 for the second.
        viewItemList.add(new ListViewItem(R.drawable.yahoo_icon, "Yahoo Weather"));
        viewItemList.add(new ListViewItem(R.drawable.openweathermap_icon, "OpenWeatherMap"));

        SharedPreferences sharedPref = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // A missing key gives 0, so the list starts on the first entry.
        Weather_Provider= sharedPref.getInt("weatherprovider", 0);
        listView.scrollToPosition(Weather_Provider);

        listView.setAdapter(new ListViewAdapter(WeatherProviderActivity.this, viewItemList));
        listView.setClickListener(this);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        int pos = viewHolder.getLayoutPosition();
        if (pos == 0) {
            Weather_Provider = 0;
            // finish() only schedules the close, so the overlay change, save and send below still
            // run.
            finish();
        } else if (pos == 1) {
            Weather_Provider = 1;
            progressView.setVisibility(View.VISIBLE);
            finish();
        }

        // Runs for every tap. A position outside 0..1 keeps the index read in onCreate.
        progressView.setVisibility(View.VISIBLE);
        progressView2.setVisibility(View.INVISIBLE);

        SharedPreferences preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Weather_Provider reaches the DataMap from this field, not by rereading preferences, so
        // the value is the same even before the write lands on disk.
        editor.putInt("weatherprovider", Weather_Provider);
        editor.apply();

        sendSettings();

    }

    /**
     * Builds the snapshot. Every value except Weather_Provider is reread from preferences with its
     * own default. For example, an unset Right_Complication sends 8, and an unset
     * hourly_sound_switch sends 0. No local broadcast is sent from this screen.
     */
    private void sendSettings() {
        //for wear

        DataMap dataMap = new DataMap();
        SharedPreferences sharedPref = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Bottom_Complication= sharedPref.getInt("Bottom_Complication", 2);
        Right_Complication= sharedPref.getInt("Right_Complication", 8);
        Top_Complication= sharedPref.getInt("Top_Complication", 1);
        Left_Complication= sharedPref.getInt("Left_Complication", 5);
        Background_texture= sharedPref.getInt("Background_switcher", 1);
        Clock_Hand_Switcher= sharedPref.getInt("clockhandswitcher", 0);
        Weather_Unit= sharedPref.getInt("TempSwitch", 0);
        Hourly_sound_switch= sharedPref.getInt("hourly_sound_switch", 0);
        Hourly_vibration_switch= sharedPref.getInt("hourly_vibration_switch", 0);
        Touch_sound_switch= sharedPref.getInt("touch_sound_switch", 0);
        Touch_vibration_switch= sharedPref.getInt("touch_vibration_switch", 0);
        Screen_Time= sharedPref.getInt("Screentime_switcher", 0);
        Distance_Switcher= sharedPref.getInt("distanceswitcher", 0);



        // The DataMap is keyed by these names, so the order of the puts does not matter, but each
        // name is what the receiving node sees.
        dataMap.putInt("Bottom_Complication_Wear",Bottom_Complication);
        dataMap.putInt("Right_Complication_Wear", Right_Complication);
        dataMap.putInt("Left_Complication_Wear", Left_Complication);
        dataMap.putInt("Top_Complication_Wear",Top_Complication);
        dataMap.putInt("Background_texture_Wear",Background_texture);
        dataMap.putInt("Clock_Hand_Switcher_Wear",Clock_Hand_Switcher);
        dataMap.putInt("Weather_Unit_Switcher_Wear",Weather_Unit);
        dataMap.putInt("Weather_Provider_Switcher_Wear",Weather_Provider);
        dataMap.putInt("Hourly_Sound_Switcher_Wear",Hourly_sound_switch);
        dataMap.putInt("Hourly_Vibration_Switcher_Wear", Hourly_vibration_switch);
        dataMap.putInt("Touch_Sound_Switcher_Wear",Touch_sound_switch);
        dataMap.putInt("Touch_Vibration_Switcher_Wear", Touch_vibration_switch);
        dataMap.putInt("Screen_Time_Switcher_Wear",Screen_Time);
        dataMap.putInt("Distance_Switcher_Wear",Distance_Switcher);

        // The send moves off the UI thread because SendThread blocks while waiting on each task.
        new SendThread(datapath, dataMap).start();
    }

    @Override
    public void onTopEmptyRegionClick() {
    }

    //Sending data to wear
    class SendThread extends Thread {
        String path;
        DataMap config=new DataMap();
        SendThread(String p, DataMap data) {
            path = p;
            config=data;
        }

        /**
         * Lists the connected nodes and sends the serialized map to each one in turn. An exception
         * from a single send is logged and the loop continues. A failure while listing nodes ends
         * the run after one log line. An empty node list means no sends.
         */
        public void run() {
            Task<List<Node>> nodeListTask = Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();

            try {
                // Block on a task and get the result synchronously (because this is on a background
                // thread).
                List<Node> nodes = Tasks.await(nodeListTask);
                for (Node node : nodes) {

                    //Send the message
                    try {
                        // The bytes are serialized again from the same map for each node, and the
                        // client comes from the outer activity.
                        Task<Integer> sendMessageTask = Wearable.getMessageClient(WeatherProviderActivity.this)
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
