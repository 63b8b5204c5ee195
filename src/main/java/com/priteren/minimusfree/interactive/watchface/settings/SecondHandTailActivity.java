/*
 * Lets the user choose how the second hand's tail is drawn from three rows, stores the row index
 * under "secondhandtailswitcherlta", and resends the shared watch face settings group. It follows
 * the same flow as the screen time picker. onClick saves the field and calls sendSettings, which
 * rereads every other key, sends a local refresh broadcast, and passes a DataMap to SendThread for
 * delivery to each connected node on "/message_path1". This map also carries
 * "Background_texture_Wear", so its key set differs from the one ScreenTimeActivity sends on that
 * path.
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

public class SecondHandTailActivity extends Activity implements WearableListView.ClickListener {

    /**
     * Row index 0 to 2: 0 is Disable, 1 is Progress and 2 is Long Tail. It is saved and sent as
     * that number.
     */
    int Secondhandtail;

    /**
     * Filled from preferences by sendSettings just before being packed into the message.
     */
    int Background_texture;
    int Clock_Hand_Switcher;
    int Weather_Unit;
    int Weather_Provider;
    int Hourly_sound_switch;
    int Hourly_vibration_switch;
    int Touch_sound_switch;
    int Touch_vibration_switch;
    int Distance_Switcher;
    int Screen_Time;
    int Marker_switcher;
    int Watchface_mode;
    int Left_Complication;
    int Right_Complication;
    int Top_Complication;
    int Bottom_Complication;
    int DigitalBatteries;

    int HideWeather;

    int HideSteps;

    int HideMenu;

    int HideStopwatch;


    String datapath = "/message_path1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_tail_list_activity);
        WearableListView listView =
                findViewById(R.id.wearable_list_view);
        // Each row's position is its stored value, so reordering these rows changes the meaning of
        // saved values.
        viewItemList.add(new ListViewItem(R.drawable.disable_icon, "Disable"));
        viewItemList.add(new ListViewItem(R.drawable.second_tail_progress, "Progress"));
        viewItemList.add(new ListViewItem(R.drawable.second_tail_long, "Long Tail"));
        SharedPreferences sync = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // An unset key defaults to 1, so the list opens on "Progress". ScreenTimeActivity uses the
        // same default when it reads this key.
        Secondhandtail = sync.getInt("secondhandtailswitcherlta", 1);
        listView. scrollToPosition(Secondhandtail);
        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        // Positions 0 to 2 map to the same number. Any other position keeps the loaded value and
        // skips finish(), but that value is still saved and sent.
        int pos = viewHolder.getLayoutPosition();
        if (pos == 0) {
            Secondhandtail = 0;
            finish();
        } else if (pos == 1) {
            Secondhandtail = 1;
            finish();
        } else if (pos == 2) {
            Secondhandtail = 2;
            finish();
        }
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("secondhandtailswitcherlta",Secondhandtail);
        // apply() updates the in-memory preferences at once, so the reads in sendSettings right
        // after see the new value. Secondhandtail itself, though, is taken from the field.
        editor.apply();
        sendSettings();
    }

    @Override
    public void onTopEmptyRegionClick() {

    }

    private List<ListViewItem> viewItemList = new ArrayList<>();



    /**
     * Same sender as in the other pickers. It waits for the connected-node list on this thread,
     * then sends the serialised map to each node, logging per-node failures without stopping the
     * loop.
     */
    class SendThread extends Thread {

        DataMap config = new DataMap();

        String path;

        SendThread(String p, DataMap conf) {
            path = p;
            config = conf;
        }

        public void run() {
            Task<List<Node>> wearableList =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                // An empty node list means nothing is sent and nothing is logged.
                List<Node> nodes = Tasks.await(wearableList);
                for (Node node : nodes) {
                    try {
                        Tasks.await(Wearable.getMessageClient(SecondHandTailActivity. this).sendMessage(node.getId(),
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
        DataMap config = new DataMap();
        SharedPreferences sync = getSharedPreferences("settings", Context. MODE_PRIVATE);
        Background_texture = sync. getInt("Background_switcher", 1);
        Weather_Unit = sync. getInt("TempSwitch", 0);
        Weather_Provider = sync. getInt("weatherprovider", 0);
        // In this class these four switches read as 0 when unset, while ScreenTimeActivity reads
        // them as 1. Until they are written, the value sent depends on which picker triggered the
        // send.
        Hourly_sound_switch = sync. getInt("hourly_sound_switch", 0);
        Hourly_vibration_switch = sync. getInt("hourly_vibration_switch", 0);
        Touch_sound_switch = sync. getInt("touch_sound_switch", 0);
        Touch_vibration_switch = sync. getInt("touch_vibration_switch", 0);
        Screen_Time = sync. getInt("Screentime_switcher", 0);
        Distance_Switcher = sync. getInt("distanceswitcher", 0);
        Clock_Hand_Switcher = sync. getInt("clockhandswitcher", 0);
        Watchface_mode = sync.getInt("watchfacemodeswitcherlta", 0);
        Marker_switcher = sync.getInt("markerswitcherlta", 0);
        DigitalBatteries = sync.getInt("phonebatteryshowlta", 1);
        HideWeather = sync.getInt("hideweatherlta", 1);
        HideSteps = sync.getInt("hidestepslta", 1);
        HideMenu = sync.getInt("hidemenulta", 1);
        HideStopwatch = sync.getInt("hideStopwatchlta", 1);
        // A local broadcast only reaches receivers in this app's process that are registered for
        // this action, and it carries no setting values.
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        config.putInt("Background_texture_Wear",Background_texture);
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

        // The thread is neither joined nor cancelled, so delivery can outlive the activity.
        new SendThread(datapath, config).start();
    }

}
