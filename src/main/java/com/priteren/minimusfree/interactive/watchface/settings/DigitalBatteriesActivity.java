/*
 * Two-entry toggle that saves its choice under "phonebatteryshowlta" in the "settings" preferences
 * and then pushes the watch-face settings outward. onClick turns the tapped row into 0 for
 * "Enable" or 1 for "Disable", saves it and calls sendSettings. sendSettings reloads the other
 * toggles, sends a local broadcast so in-process listeners refresh, and builds a DataMap.
 * SendThread then messages each connected node from a background thread. The key set sent here
 * covers watch-face mode, second-hand tail, marker and hide flags, and leaves out the complication
 * slots and background that the top-slot screen sends.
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

public class DigitalBatteriesActivity extends Activity
        implements WearableListView.ClickListener
{

    /**
     * Row order matters: position 0 is stored as 0 ("Enable") and position 1 as 1 ("Disable").
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();
    String datapath = "/message_path1";
    /**
     * Holds the saved toggle value; set in onCreate and onClick and sent as DigitalBatteries_Wear.
     * The fields below it are filled only in sendSettings.
     */
    int DigitalBatteries;
    int Clock_Hand_Switcher;
    int Screen_Time;
    int Distance_Switcher;
    int Weather_Unit;
    int Weather_Provider;
    int Hourly_sound_switch;
    int Hourly_vibration_switch;
    int Touch_sound_switch;
    int Touch_vibration_switch;
    int Secondhandtail;
    int Marker_switcher;
    int Watchface_mode;
    int HideWeather;
    int HideSteps;
    int HideMenu;
    int HideStopwatch;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.digitalbatteries_list_activity);

        WearableListView listView = findViewById(R.id.wearable_list_view);

        viewItemList.add(new ListViewItem(R.drawable.enable_icon, "Enable"));
        viewItemList.add(new ListViewItem(R.drawable.disable_icon, "Disable"));


        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Falls back to 1, the "Disable" row, when nothing has been saved yet.
        DigitalBatteries = prefs.getInt("phonebatteryshowlta", 1);
        // Scrolls to the row whose index equals the stored value.
        listView.scrollToPosition(DigitalBatteries);
        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder)
    {
        int position = viewHolder.getLayoutPosition();
        // finish() only asks for the activity to close, so the save and send below still run after
        // either branch.
        if (position == 0)
        {
            DigitalBatteries = 0;
            finish();
        }
        if (position == 1)
        {
            DigitalBatteries = 1;
            finish();
        }

        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // the value sent comes from the field.
        SharedPreferences.Editor editor = getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit();
        editor.putInt("phonebatteryshowlta", DigitalBatteries);
        editor.apply();
        this.sendSettings();

    }

    /**
     * Empty because the listener interface requires it and a tap above the list does nothing here.
     */
    @Override
    public void onTopEmptyRegionClick()
    {
    }

    // Notifies the watch face locally and sends the current settings to all connected nodes
    private void sendSettings()
    {
        DataMap config = new DataMap();

        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);

        Weather_Unit = prefs.getInt("TempSwitch", 0);
        Weather_Provider = prefs.getInt("weatherprovider", 0);
        // The sound and vibration switches default to 0 here, while the top complication screen
        // reads the same keys with a default of 1.
        Hourly_sound_switch = prefs.getInt("hourly_sound_switch", 0);
        Hourly_vibration_switch = prefs.getInt("hourly_vibration_switch", 0);
        Touch_sound_switch = prefs.getInt("touch_sound_switch", 0);
        Touch_vibration_switch = prefs.getInt("touch_vibration_switch", 0);
        Screen_Time = prefs.getInt("Screentime_switcher", 0);
        Distance_Switcher = prefs.getInt("distanceswitcher", 0);
        Clock_Hand_Switcher = prefs.getInt("clockhandswitcher", 0);
        // Unlike most reads here, the tail type and the four hide flags default to 1 when never
        // saved.
        Secondhandtail = prefs.getInt("secondhandtailswitcherlta", 1);
        Marker_switcher = prefs.getInt("markerswitcherlta", 0);
        Watchface_mode = prefs.getInt("watchfacemodeswitcherlta", 0);
        HideWeather = prefs.getInt("hideweatherlta", 1);
        HideSteps = prefs.getInt("hidestepslta", 1);
        HideMenu = prefs.getInt("hidemenulta", 1);
        HideStopwatch = prefs.getInt("hideStopwatchlta", 1);


        // A local broadcast reaches only receivers in this process registered for this action,
        // which look for the "UpdateActivator" extra.
        Intent intent = new Intent("com.sandhu.digitalswag.watchface.AnalogWatchFaceService");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // The "_Wear" keys are the contract with the receiving side; a renamed key there or here
        // means that value is not picked up.
        config.putInt("Clock_Hand_Switcher_Wear", Clock_Hand_Switcher);
        config.putInt("Weather_Unit_Switcher_Wear", Weather_Unit);
        config.putInt("Weather_Provider_Switcher_Wear", Weather_Provider);
        config.putInt("Hourly_Sound_Switcher_Wear", Hourly_sound_switch);
        config.putInt("Hourly_Vibration_Switcher_Wear", Hourly_vibration_switch);
        config.putInt("Touch_Sound_Switcher_Wear", Touch_sound_switch);
        config.putInt("Touch_Vibration_Switcher_Wear", Touch_vibration_switch);
        config.putInt("Screen_Time_Switcher_Wear", Screen_Time);
        config.putInt("Distance_Switcher_Wear", Distance_Switcher);
        config.putInt("Watchface_mode_Wear", Watchface_mode);
        config.putInt("Secondhandtail_Wear", Secondhandtail);
        config.putInt("Marker_switcher_Wear", Marker_switcher);
        // The value just chosen in onClick goes out along with the values reloaded above.
        config.putInt("DigitalBatteries_Wear", DigitalBatteries);
        config.putInt("HideWeather_Wear", HideWeather);
        config.putInt("HideSteps_Wear", HideSteps);
        config.putInt("HideMenu_Wear", HideMenu);
        config.putInt("HideStopwatch_Wear", HideStopwatch);

        // Sent on a new thread because the waits inside SendThread block.
        new SendThread(datapath, config).start();
    }

    /**
     * An inner class, so run() can use the activity's application context and outer instance.
     */
    class SendThread extends Thread
    {
        String path;
        DataMap config = new DataMap();

        SendThread(String p, DataMap data)
        {
            path = p;
            config = data;
        }

        public void run()
        {
            Context wearContext=getApplicationContext();

            Task<List<Node>> nodeListTask =
                    Wearable.getNodeClient(wearContext).getConnectedNodes();
            try
            {
                // Blocks until the connected-node list arrives; an empty list means nothing is
                // sent.
                List<Node> nodes = Tasks.await(nodeListTask);
                for (Node node : nodes)
                {
                    // Each node is tried on its own, so one failed send does not stop the rest.
                    try
                    {
                        // The map is serialized to bytes for each node and sent on the shared
                        // path.
                        Task<Integer> sendMessageTask=    Wearable.getMessageClient(DigitalBatteriesActivity.this).sendMessage(node.getId(), path, config.toByteArray());
                        Tasks.await(sendMessageTask);
                        Log.v("ContentValues", "SendThread: message send to " + node.getDisplayName());
                    }
                    catch (Exception exception)
                    {
                        Log.e("ContentValues", "Task failed: " + exception);
                    }
                }
            }
            catch (ExecutionException exception)
            {
                // If fetching the node list fails, no node receives anything.
                Log.e("ContentValues", "Task failed: " + exception);
            }
            catch (InterruptedException exception)
            {
                // An interrupt during the node-list wait ends the thread after logging.
                Log.e("ContentValues", "Interrupt occurred: " + exception);
            }


        }
    }
}
