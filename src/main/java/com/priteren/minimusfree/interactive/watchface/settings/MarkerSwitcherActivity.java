/*
 * Lets the user pick one of five hour-marker styles from a wearable list, stores the chosen row
 * index in the "settings" preferences, and sends the full settings set. onCreate builds the rows
 * and scrolls to the saved index. onClick stores the tapped index and calls sendSettings.
 * sendSettings reloads sixteen other values, fires a local broadcast, packs seventeen values into
 * one DataMap under "/message_path1" and starts a SendThread, which delivers it off the main
 * thread to each connected node.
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

public class MarkerSwitcherActivity extends Activity implements WearableListView.ClickListener {

    /**
     * sendSettings refills these from preferences on each call. The exception is Marker_switcher,
     * which comes from onCreate or onClick and is sent as it stands.
     */
    int Weather_Unit, Secondhandtail;
    String datapath = "/message_path1";
    int DigitalBatteries, Marker_switcher, Clock_Hand_Switcher;
    int Weather_Provider;
    int Hourly_sound_switch;
    int Hourly_vibration_switch;
    int Touch_sound_switch;
    int Touch_vibration_switch;
    int Screen_Time, Distance_Switcher, Watchface_mode, HideWeather, HideSteps, HideMenu, HideStopwatch;
    /**
     * The row index is the stored value: 0 "Simple", 1 "01-12", 2 "13-24", 3 "05-60", 4 "I-XII".
     * Adding or reordering rows changes what the stored numbers mean.
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marker_list_activity);
        WearableListView listView = findViewById(R.id.wearable_list_view);
        ListViewItem item = new ListViewItem(R.drawable.marker_simple, "Simple");
        viewItemList.add(item);
        ListViewItem item1 = new ListViewItem(R.drawable.marker_01, "01-12");
        viewItemList.add(item1);
        ListViewItem item2 = new ListViewItem(R.drawable.marker_13, "13-24");
        viewItemList.add(item2);
        ListViewItem item3 = new ListViewItem(R.drawable.marker_05, "05-60");
        viewItemList.add(item3);
        ListViewItem item4 = new ListViewItem(R.drawable.marker_xi, "I-XII");
        viewItemList.add(item4);
        SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The default is 0, so with nothing stored the list opens on "Simple". The value is used
        // as a row position, so valid values are 0 to 4.
        Marker_switcher = sharedPreferences.getInt("markerswitcherlta", 0);
        listView.scrollToPosition(Marker_switcher);
        WearableListView.Adapter adapter = new ListViewAdapter(this, viewItemList);
        listView.setAdapter(adapter);
        listView.setClickListener(this);

    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        // For example, tapping row 3 sets Marker_switcher to 3, which is saved under
        // "markerswitcherlta" and sent as "Marker_switcher_Wear" 3. finish() does not end the
        // method. A position outside 0..4 keeps the value loaded in onCreate.
        int item = viewHolder.getLayoutPosition();
        if (item == 0) {
            Marker_switcher = 0;
            finish();
        } else if (item == 1) {
            Marker_switcher = 1;
            finish();
        } else if (item == 2) {
            Marker_switcher = 2;
            finish();
        } else if (item == 3) {
            Marker_switcher = 3;
            finish();
        } else if (item == 4) {
            Marker_switcher = 4;
            finish();
        }

        SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("markerswitcherlta", Marker_switcher);
        // apply() updates memory at once and writes to disk later, so sendSettings reads the new state.
        editor.apply();
        sendSettings();

    }

    @Override
    public void onTopEmptyRegionClick() {

    }


    /**
     * Sends every setting each time, not only the marker. A key never written goes out with its
     * default, for example hideweatherlta 1 and TempSwitch 0.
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
        Watchface_mode = sharedPreferences.getInt("watchfacemodeswitcherlta", 0);
        Secondhandtail = sharedPreferences.getInt("secondhandtailswitcherlta", 1);
        DigitalBatteries = sharedPreferences.getInt("phonebatteryshowlta", 1);
        HideWeather = sharedPreferences.getInt("hideweatherlta", 1);
        HideSteps = sharedPreferences.getInt("hidestepslta", 1);
        HideMenu = sharedPreferences.getInt("hidemenulta", 1);
        HideStopwatch = sharedPreferences.getInt("hideStopwatchlta", 1);
        // The broadcast carries only the "UpdateActivator" flag and is sent before the remote send
        // thread starts.
        Intent intent = new Intent("com.sandhu.digitalswag.watchface.AnalogWatchFaceService");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // These keys are the names the values travel under, so renaming one changes the payload on
        // "/message_path1".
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
        // Tasks.await blocks, so delivery runs on a new thread rather than the main thread.
        new SendThread(datapath, dataMap).start();

    }

    /**
     * Waits for the connected nodes, then sends the serialized map to each one in turn.
     */
    class SendThread extends Thread {
        /**
         * The constructor replaces this empty map with the one passed in.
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
                    // The per-node try means one failed send is logged and the remaining nodes are
                    // still tried.
                    try {
                        Tasks.await(Wearable.getMessageClient(MarkerSwitcherActivity.this).sendMessage(node.getId(), path, config.toByteArray()));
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
