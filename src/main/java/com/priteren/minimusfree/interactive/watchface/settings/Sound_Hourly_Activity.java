/*
 * Lets the user turn the hourly sound on or off from a two-row list, saves the choice and pushes a
 * full snapshot of the current settings to every connected Wear node. onCreate reads the stored
 * value to preselect a row. onClick stores the tapped choice in the private "settings"
 * preferences. sendSettings then reloads the other values from the same preferences, sends a local
 * update broadcast and hands a DataMap to a SendThread. That thread runs off the UI thread so it
 * can block on the Wearable node and message tasks.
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

public class Sound_Hourly_Activity extends Activity implements WearableListView.ClickListener {

    private static final String TAG = "ContentValues";

    private List<ListViewItem> viewItemList = new ArrayList<>();
    /**
     * Holds the snapshot that is sent in one message; sendSettings refreshes every one of these
     * from preferences just before sending, except Hourly_sound_switch.
     */
    int Hourly_sound_switch;
    int Hourly_vibration_switch;
    int Touch_sound_switch;
    int Touch_vibration_switch;
    int Bottom_Complication;
    int Right_Complication;
    int Top_Complication;
    int Left_Complication;
    int Background_texture;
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

        setContentView(R.layout.sound_hourly_list_activity);

        WearableListView listView = findViewById(R.id.wearable_list_view);

        viewItemList.add(new ListViewItem(R.drawable.enable_icon, "Enable"));
        viewItemList.add(new ListViewItem(R.drawable.disable_icon, "Disable"));

        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        // The stored value doubles as a row index: 0 selects Enable and 1 selects Disable. With
        // nothing stored, the default 1 places the list on Disable.
        Hourly_sound_switch = preferences.getInt("hourly_sound_switch", 1);
        listView.scrollToPosition(Hourly_sound_switch);

        listView.setAdapter(new ListViewAdapter(Sound_Hourly_Activity.this, viewItemList));
        listView.setClickListener(this);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {

        int position = viewHolder.getLayoutPosition();

        // Row 0 (Enable) stores 0 and row 1 (Disable) stores 1. finish() only schedules the close,
        // so the save and send below still run. Any other position keeps the value read in
        // onCreate, which is then written back unchanged.
        if(position == 0){
            Hourly_sound_switch = 0;
            finish();

        }else if (position == 1){
            Hourly_sound_switch = 1;
            finish();

        }

        SharedPreferences hand = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = hand.edit();
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads in this process see the new choice.
        mEditor.putInt("hourly_sound_switch", Hourly_sound_switch).apply();

        sendSettings();

    }

    /**
     * Builds the outgoing DataMap from preferences. Each read has a default, so keys that were
     * never saved still go out; for example, Right_Complication is sent as 8 when unset. The
     * hourly sound value comes from the field set in onClick, not from preferences.
     */
    private void sendSettings() {

        DataMap config = new DataMap();

        SharedPreferences hand = getSharedPreferences("settings", MODE_PRIVATE);
        Bottom_Complication = hand.getInt("Bottom_Complication",2);
        Right_Complication = hand.getInt("Right_Complication",8);
        Top_Complication = hand.getInt("Top_Complication",1);
        Left_Complication = hand.getInt("Left_Complication", 5);
        Background_texture = hand.getInt("Background_switcher", 1);
        Clock_Hand_Switcher = hand.getInt("clockhandswitcher", 0);
        Weather_Unit = hand.getInt("TempSwitch", 0);
        Weather_Provider = hand.getInt("weatherprovider", 0);
        Hourly_vibration_switch = hand.getInt("hourly_vibration_switch", 1);
        Touch_sound_switch = hand.getInt("touch_sound_switch", 1);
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

        // A local broadcast reaches only receivers in this app's process that are registered for
        // this exact action string. The extra is the text "True", not a boolean.
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(Sound_Hourly_Activity.this).sendBroadcast(intent);

        // Map keys use their own names ending in _Wear, distinct from the preference keys above,
        // so editing them changes the message format that receivers see.
        config.putInt("Bottom_Complication_Wear", Bottom_Complication);
        config.putInt("Right_Complication_Wear", Right_Complication);
        config.putInt("Left_Complication_Wear", Left_Complication);

        config.putInt("Top_Complication_Wear", Top_Complication);
        config.putInt("Background_texture_Wear", Background_texture);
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


        // The map is complete before the thread starts and is not touched afterwards, so only the
        // thread reads it from then on.
        new SendThread(datapath, config).start();
    }

    @Override
    public void onTopEmptyRegionClick() {

    }

    /**
     * Field initializers run at construction, so this is set before sendSettings reads it even though it
     * is declared later. Receivers tell messages apart by this path.
     */
    String datapath = "/message_path1";

    /**
     * Sends one serialized DataMap to each currently connected node under a fixed path, one
     * message per node.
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
         * Tasks.await blocks, and blocking is not allowed on the main thread, which is why this
         * runs on its own thread. If fetching the nodes fails, the run ends. If sending to one
         * node fails, the error is logged and the loop goes on to the next node. With no connected
         * nodes, nothing is sent.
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
                        // The whole map is serialized again for each node.
                        Task<Integer> sendMessageTask =

                                Wearable.getMessageClient(Sound_Hourly_Activity.this)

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
