/*
 * Lets the user pick a screen-time option from a twelve-row list, stores the chosen row index in
 * the "settings" preferences, and pushes the whole shared group of watch face settings out.
 * onCreate fills the list and scrolls to the saved index. onClick records the tapped row, saves it
 * and calls sendSettings. sendSettings rereads the other preference keys, fires a local broadcast
 * so listeners in this process refresh, and hands a DataMap of every value to SendThread, which
 * messages each connected node off the main thread. Screen_Time is the one value packed from the
 * field rather than reread, so it must be set before sendSettings runs.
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

public class ScreenTimeActivity extends Activity implements WearableListView.ClickListener {

    /**
     * Row index of the chosen screen time, 0 to 11. The same number is stored under
     * "Screentime_switcher" and sent as "Screen_Time_Switcher_Wear", so the list order fixes what
     * each value means.
     */
    int Screen_Time;

    /**
     * These fields and the ones below are copies of other settings. sendSettings fills them from
     * preferences just before packing them, and they hold nothing meaningful before that call.
     */
    int Clock_Hand_Switcher;
    int Weather_Unit;
    int Weather_Provider;
    int Hourly_sound_switch;
    int Hourly_vibration_switch;
    int Touch_sound_switch;
    int Touch_vibration_switch;
    int Distance_Switcher;
    int Marker_switcher;
    int Watchface_mode;
    int Secondhandtail;
    int DigitalBatteries;

    int HideWeather;

    int HideSteps;

    int HideMenu;

    int HideStopwatch;

    /**
     * Path passed to sendMessage for this group of settings; SecondsActivity sends its own group
     * on a different path.
     */
    String datapath = "/message_path1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_time_list_activity);
        WearableListView listView =
                findViewById(R.id.wearable_list_view);
        // Each row's position is the value saved, so row 0 "Default" saves 0 and row 8 "01 Mintue"
        // saves 8. Inserting or reordering rows changes what already stored values mean.
        viewItemList.add(new ListViewItem(R.drawable.screen_time_5sec, "Default"));
        viewItemList.add(new ListViewItem(R.drawable.screen_time_10sec, "10 Seconds"));
        viewItemList.add(new ListViewItem(R.drawable.screen_time_15sec, "15 Seconds"));
        viewItemList.add(new ListViewItem(R.drawable.screen_time_20sec, "20 Seconds"));
        viewItemList.add(new ListViewItem(R.drawable.screen_time_25sec, "25 Seconds"));
        viewItemList.add(new ListViewItem(R.drawable.screen_time_30sec, "30 Seconds"));
        viewItemList.add(new ListViewItem(R.drawable.screen_time_40sec, "40 Seconds"));
        viewItemList.add(new ListViewItem(R.drawable.screen_time_50sec, "50 Seconds"));
        viewItemList.add(new ListViewItem(R.drawable.screen_time_01min , "01 Mintue"));
        viewItemList.add(new ListViewItem(R.drawable.screen_time_2min  , "02 Mintues"));
        viewItemList.add(new ListViewItem(R.drawable.screen_time_04min , "04 Mintues"));
        viewItemList.add(new ListViewItem(R.drawable.screen_time_6min  , "06 Mintues"));
        SharedPreferences sync = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // A missing key gives 0, which selects the "Default" row.
        Screen_Time = sync. getInt("Screentime_switcher", 0);
        // The stored value is a row index, so it serves directly as the scroll target and the list
        // opens on the current choice.
        listView. scrollToPosition(Screen_Time);
        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        // The branches below map position n to value n for rows 0 to 11. A position outside that
        // range leaves Screen_Time at the value loaded in onCreate and does not finish the
        // activity, yet that value is still saved and sent.
        int pos = viewHolder.getLayoutPosition();
        if (pos == 0) {
            Screen_Time = 0;
            // finish() only asks the activity to close; execution still continues to the save and
            // send after the branches.
            finish();
        } else if (pos == 1) {
            Screen_Time = 1;
            finish();
        } else if (pos == 2) {
            Screen_Time = 2;
            finish();
        } else if (pos == 3) {
            Screen_Time = 3;
            finish();
        } else if (pos == 4) {
            Screen_Time = 4;
            finish();
        } else if (pos == 5) {
            Screen_Time = 5;
            finish();
        } else if (pos == 6) {
            Screen_Time = 6;
            finish();
        } else if (pos == 7) {
            Screen_Time = 7;
            finish();
        } else if (pos == 8) {
            Screen_Time = 8;
            finish();
        } else if (pos == 9) {
            Screen_Time = 9;
            finish();
        } else if (pos == 10) {
            Screen_Time = 10;
            finish();
        } else if (pos == 11) {
            Screen_Time = 11;
            finish();
        }
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("Screentime_switcher",Screen_Time);
        // apply() writes to disk in the background. sendSettings sends the field rather than re-reading
        // this key, so it does not wait on that write.
        editor.apply();
        sendSettings();
    }

    @Override
    public void onTopEmptyRegionClick() {

    }

    private List<ListViewItem> viewItemList = new ArrayList<>();

    /**
     * Sends one DataMap to every connected node on its own thread. Tasks.await blocks, and the
     * Play services Tasks API refuses await on the main thread, so this work cannot run inline in
     * onClick.
     */
    class SendThread extends Thread {

        DataMap  config = new DataMap();

        String path;

        /**
         * Replaces the empty map from the field initializer with the caller's map. run serialises
         * it later, so the caller should not change it after start.
         */
        SendThread(String p, DataMap conf) {
            path = p;
            config = conf;
        }

        public void run() {
            Task<List<Node>> wearableList =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                // Blocks until the connected-node list is ready; with no nodes the loop does
                // nothing and no message is sent.
                List<Node> nodes = Tasks.await(wearableList);
                for (Node node : nodes) {
                    // Each node has its own try, so a failed send to one node is logged and the
                    // loop goes on to the next.
                    try {
                        Tasks.await(Wearable.getMessageClient(ScreenTimeActivity. this).sendMessage(node.getId(),
                                path, config.toByteArray()));
                        Log.v("ContentValues", "SendThread: message send to " + node.getDisplayName());
                    } catch (Exception exception) {
                        Log.e("ContentValues", "Task failed: " + exception);
                    }
                }
            } catch (ExecutionException exception) {
                Log.e("ContentValues", "Task failed: " + exception);
            } catch (InterruptedException exception) {
                Log.e("ContentValues", "Interrupt occurred: " + exception);
            }
        }
    }


    private void sendSettings() {
        // Every send rebuilds the full set from preferences, so the message carries all values of
        // the group, not just the one that changed.
        DataMap config = new DataMap();
        SharedPreferences sync = getSharedPreferences("settings", Context. MODE_PRIVATE);
        Clock_Hand_Switcher = sync. getInt("clockhandswitcher", 0);
        Weather_Unit = sync. getInt("TempSwitch", 0);
        Weather_Provider = sync. getInt("weatherprovider", 0);
        Hourly_sound_switch = sync. getInt("hourly_sound_switch", 1);
        Hourly_vibration_switch = sync. getInt("hourly_vibration_switch", 1);
        Touch_sound_switch = sync. getInt("touch_sound_switch", 1);
        Touch_vibration_switch = sync. getInt("touch_vibration_switch", 1);
        Distance_Switcher = sync. getInt("distanceswitcher", 0);
        Marker_switcher = sync. getInt("markerswitcherlta", 0);
        Watchface_mode = sync. getInt("watchfacemodeswitcherlta", 0);
        Secondhandtail = sync. getInt("secondhandtailswitcherlta", 1);
        DigitalBatteries = sync. getInt("phonebatteryshowlta", 1);
        HideWeather = sync. getInt("hideweatherlta", 1);
        HideSteps = sync. getInt("hidestepslta", 1);
        HideMenu = sync. getInt("hidemenulta", 1);
        HideStopwatch = sync. getInt("hideStopwatchlta", 1);
        // The broadcast carries only a flag, not the values. apply() has already updated the
        // in-memory preferences, so a listener in this process that rereads them sees the new
        // choice.
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        config.putInt("Clock_Hand_Switcher_Wear",Clock_Hand_Switcher);
        config.putInt("Weather_Unit_Switcher_Wear",Weather_Unit);
        config.putInt("Weather_Provider_Switcher_Wear",Weather_Provider);

        config.putInt("Hourly_Sound_Switcher_Wear",Hourly_sound_switch);
        config.putInt("Hourly_Vibration_Switcher_Wear",Hourly_vibration_switch);
        config.putInt("Touch_Sound_Switcher_Wear",Touch_sound_switch);
        config.putInt("Touch_Vibration_Switcher_Wear",Touch_vibration_switch);
        config.putInt("Screen_Time_Switcher_Wear",Screen_Time);
        config.putInt("Distance_Switcher_Wear",Distance_Switcher);
        config.putInt("Watchface_mode_Wear", Watchface_mode);
        config.putInt("Secondhandtail_Wear", Secondhandtail);
        config.putInt("Marker_switcher_Wear", Marker_switcher);
        config.putInt("DigitalBatteries_Wear", DigitalBatteries);
        config.putInt("HideWeather_Wear", HideWeather);
        config.putInt("HideSteps_Wear", HideSteps);
        config.putInt("HideMenu_Wear",HideMenu);
        config.putInt("HideStopwatch_Wear", HideStopwatch);

        // A new thread is started per send and nothing waits for it, so delivery can still be
        // running after the activity finishes.
        new SendThread(datapath, config).start();
    }

}
