/*
 * Lets the user choose what the top complication slot shows, stores that choice in the "settings"
 * preferences and then pushes the full set of watch-face settings outward. onCreate builds an
 * eleven-entry list and brings the saved choice into view. onClick turns the tapped position into
 * the stored index, saves it and calls sendSettings. sendSettings reloads the other slots and
 * toggles from the same preferences, sends a local broadcast so in-process listeners refresh, and
 * packs every value into a DataMap. SendThread then delivers that map as a message to each
 * connected node, off the main thread because it blocks while waiting on Play Services tasks.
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

public class Complication_Top_Activity extends Activity
        implements WearableListView.ClickListener
{

    /**
     * Entries in display order; an entry's position is the integer saved for the top slot, so "Fit
     * Steps" at position 5 is stored and sent as 5.
     */
    private List<ListViewItem> viewItemList = new ArrayList<ListViewItem>();
    /**
     * Holds the top-slot index from 0 to 10; set in onCreate and onClick, then sent by
     * sendSettings as Top_Complication_Wear. The fields below it are filled only inside
     * sendSettings.
     */
    int Top_Complication;
    int Left_Complication;
    int Right_Complication;
    int Bottom_Complication;
    int Background_texture;
    int Clock_Hand_Switcher;
    int Weather_Unit;
    int Weather_Provider;
    int Hourly_sound_switch;
    int Hourly_vibration_switch;
    int Touch_sound_switch;
    int Touch_vibration_switch;
    int Screen_Time;
    int Distance_Switcher;
    /**
     * Message path used for every node; the receiving side has to listen on the same path.
     */
    String datapath = "/message_path1";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complication_list_activity);

        WearableListView listView = findViewById(R.id.wearable_list_view);

        // Keep this order fixed: reordering or inserting entries changes what every saved index
        // means.
        viewItemList.add(new ListViewItem(R.drawable.disable_icon, "Empty"));
        viewItemList.add(new ListViewItem(R.drawable.weather_icon, "Weather"));
        viewItemList.add(new ListViewItem(R.drawable.watch_battery_icon, "Watch Battery"));
        viewItemList.add(new ListViewItem(R.drawable.phone_battery_icon, "Phone Battery"));
        viewItemList.add(new ListViewItem(R.drawable.digital_clock_icon, "Digital Clock"));
        viewItemList.add(new ListViewItem(R.drawable.fit_steps_iocn, "Fit Steps"));
        viewItemList.add(new ListViewItem(R.drawable.distnace_cover_icon, "Distance Cover"));
        viewItemList.add(new ListViewItem(R.drawable.calorie_burn_icon1, "Calories Burn"));
        viewItemList.add(new ListViewItem(R.drawable.date_icon, "Date"));
        viewItemList.add(new ListViewItem(R.drawable.sunrise_com_icon, "Sunrise"));
        viewItemList.add(new ListViewItem(R.drawable.sunset_com_icon, "Sunset"));

        SharedPreferences complications_prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Falls back to 1, the "Weather" entry, when no choice has been saved yet.
        Top_Complication = complications_prefs.getInt("Top_Complication", 1);

        // Scrolls to the saved index so the current choice is visible when the list opens.
        listView.scrollToPosition(Top_Complication);
        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder)
    {
        // The layout position is the entry's index in viewItemList.
        int position = viewHolder.getLayoutPosition();
        // Each branch sets the index equal to the tapped position. finish() only asks for the
        // activity to close, so the save and send below still run in this call.
        if (position == 0)
        {
            Top_Complication = 0;
            finish();
        }
        if (position == 1)
        {
            Top_Complication = 1;
            finish();
        }
        if (position == 2)
        {
            Top_Complication = 2;
            finish();
        }
        if (position == 3)
        {
            Top_Complication = 3;
            finish();
        }
        if (position == 4)
        {
            Top_Complication = 4;
            finish();
        }
        if (position == 5)
        {
            Top_Complication = 5;
            finish();
        }
        if (position == 6)
        {
            Top_Complication = 6;
            finish();
        }
        if (position == 7)
        {
            Top_Complication = 7;
            finish();
        }
        if (position == 8)
        {
            Top_Complication = 8;
            finish();
        }
        if (position == 9)
        {
            Top_Complication = 9;
            finish();
        }
        if (position == 10)
        {
            Top_Complication = 10;
            finish();
        }

        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // the value sent below comes from the field, not from a re-read.
        SharedPreferences.Editor complications_editor = getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit();
        complications_editor.putInt("Top_Complication", Top_Complication);
        complications_editor.apply();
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

        SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // These defaults (bottom 2, left 5, right 8) apply only when a key has never been saved,
        // so every slot still has a value to send.
        Bottom_Complication = sharedPreferences.getInt("Bottom_Complication", 2);
        Left_Complication = sharedPreferences.getInt("Left_Complication", 5);
        Right_Complication = sharedPreferences.getInt("Right_Complication", 8);
        Background_texture = sharedPreferences.getInt("Background_switcher", 1);
        Clock_Hand_Switcher = sharedPreferences.getInt("clockhandswitcher", 0);
        Weather_Unit = sharedPreferences.getInt("TempSwitch", 0);
        Weather_Provider = sharedPreferences.getInt("weatherprovider", 0);
        Hourly_sound_switch = sharedPreferences.getInt("hourly_sound_switch", 1);
        Hourly_vibration_switch = sharedPreferences.getInt("hourly_vibration_switch", 1);
        Touch_sound_switch = sharedPreferences.getInt("touch_sound_switch", 1);
        Touch_vibration_switch = sharedPreferences.getInt("touch_vibration_switch", 1);
        Screen_Time = sharedPreferences.getInt("Screentime_switcher", 0);
        Distance_Switcher = sharedPreferences.getInt("distanceswitcher", 0);

        // A local broadcast reaches only receivers in this app process that are registered for
        // this action; the "UpdateActivator" extra is what they check.
        Intent intent = new Intent("com.sandhu.digitalswag.watchface.AnalogWatchFaceService");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // The "_Wear" keys are the contract with the receiver; renaming one here means the
        // receiver no longer finds that value.
        config.putInt("Bottom_Complication_Wear", Bottom_Complication);
        config.putInt("Right_Complication_Wear", Right_Complication);
        config.putInt("Left_Complication_Wear", Left_Complication);
        config.putInt("Top_Complication_Wear", Top_Complication);
        config.putInt("Background_texture_Wear", Background_texture);
        config.putInt("Clock_Hand_Switcher_Wear", Clock_Hand_Switcher);
        config.putInt("Weather_Unit_Switcher_Wear", Weather_Unit);
        config.putInt("Weather_Provider_Switcher_Wear", Weather_Provider);
        config.putInt("Weather_Provider_Switcher_Wear", Weather_Provider);
        config.putInt("Hourly_Sound_Switcher_Wear", Hourly_sound_switch);
        config.putInt("Hourly_Vibration_Switcher_Wear", Hourly_vibration_switch);
        config.putInt("Touch_Sound_Switcher_Wear", Touch_sound_switch);
        config.putInt("Touch_Vibration_Switcher_Wear", Touch_vibration_switch);
        config.putInt("Screen_Time_Switcher_Wear", Screen_Time);
        config.putInt("Distance_Switcher_Wear", Distance_Switcher);

        // A new thread is started per change because the sends below block until each one
        // completes.
        new SendThread(datapath, config).start();
    }

    /**
     * An inner class, so run() can reach the activity's application context and its outer
     * instance.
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
            // The application context is used for the node client so the lookup does not depend on
            // this activity's window.
            Context wearContext=getApplicationContext();

            Task<List<Node>> nodeListTask =
                    Wearable.getNodeClient(wearContext).getConnectedNodes();
            try
            {
                // Blocks until the connected-node list arrives; with no connected nodes the loop
                // body never runs and nothing is sent.
                List<Node> nodes = Tasks.await(nodeListTask);
                for (Node node : nodes)
                {
                    // Each node has its own try, so one node failing still lets the remaining
                    // nodes be tried.
                    try
                    {
                        // The DataMap is serialized to bytes for each node and sent on the shared
                        // path.
                        Task<Integer> sendMessageTask=    Wearable.getMessageClient(Complication_Top_Activity.this).sendMessage(node.getId(), path, config.toByteArray());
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
                // If the node list itself fails, no message is sent at all.
                Log.e("ContentValues", "Task failed: " + exception);
            }
            catch (InterruptedException exception)
            {
                // An interrupt while waiting for the node list ends the thread after logging.
                Log.e("ContentValues", "Interrupt occurred: " + exception);
            }


        }
    }
}
