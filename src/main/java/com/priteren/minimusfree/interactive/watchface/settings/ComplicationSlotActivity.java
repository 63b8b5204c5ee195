/*
 * Shared base of the left, right and bottom slot pickers. Each subclass passes its slot key and
 * default index to the constructor, and onCreate uses them to read the stored row. onClick stores
 * the tapped row's index under that key, then calls sendSettings. sendSettings reads every other
 * value from the same "settings" file, broadcasts a local update Intent and passes a DataMap of
 * all values to a SendThread. That thread waits on the Wearable node and message clients away from
 * the main thread.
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

/**
 * Lets the user pick what one complication slot (left, right or bottom) shows, with the same rows
 * as Complication_Top_Activity. The picked list index is stored under the slot's key, and the
 * whole settings set is then pushed to connected nodes.
 */
abstract class ComplicationSlotActivity extends Activity
        implements WearableListView.ClickListener
{

    /**
     * A row's index in this list is the value saved for the slot, so adding rows in a different
     * order changes what stored values mean.
     */
    private List<ListViewItem> viewItemList = new ArrayList<ListViewItem>();
    /**
     * These fields are filled only in sendSettings, which overwrites all of them on each call.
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
     * Every connected node receives the settings on this message path, so the receiving side must
     * listen on the same path.
     */
    String datapath = "/message_path1";

    /** The slot's key in "settings" and its value when nothing has been saved yet. */
    private final String slotKey;
    private final int slotDefault;
    /**
     * The row index loaded in onCreate. A valid tap in onClick replaces it.
     */
    int Slot_Complication;

    /**
     * Package-private, so only subclasses in this package use it. Android creates the activity
     * through each subclass's public no-argument constructor.
     */
    ComplicationSlotActivity(String slotKey, int slotDefault)
    {
        this.slotKey = slotKey;
        this.slotDefault = slotDefault;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complication_list_activity);

        WearableListView listView = findViewById(R.id.wearable_list_view);

        // An entry's index is what gets saved under the slot's key, as for the top slot.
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
        // Falls back to the subclass's default when nothing is saved, for example 5 ("Fit Steps")
        // for the left slot.
        Slot_Complication = complications_prefs.getInt(slotKey, slotDefault);

        // Aims the list at the stored row when the screen opens.
        listView.scrollToPosition(Slot_Complication);
        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder)
    {
        // Valid indexes run from 0 to 10, one for each of the 11 rows added in onCreate.
        int position = viewHolder.getLayoutPosition();
        // Outside 0..10 the value loaded in onCreate is written back unchanged.
        if (position >= 0 && position <= 10)
        {
            Slot_Complication = position;
            // finish only schedules the close. The save and sendSettings below still run in this
            // same call.
            finish();
        }

        SharedPreferences.Editor complications_editor = getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit();
        // apply changes the in-memory map at once, so the reads in sendSettings already see the
        // new value.
        complications_editor.putInt(slotKey, Slot_Complication);
        complications_editor.apply();
        this.sendSettings();

    }

    @Override
    public void onTopEmptyRegionClick()
    {
    }

    // Notifies the watch face locally and sends the current settings to all connected nodes
    private void sendSettings()
    {
        // Filled only after every stored value has been read below.
        DataMap config = new DataMap();

        SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // A full snapshot: the slot's own value comes from onClick, the rest from storage.
        Top_Complication = sharedPreferences.getInt("Top_Complication", 1);
        Left_Complication = sharedPreferences.getInt("Left_Complication", 5);
        Right_Complication = sharedPreferences.getInt("Right_Complication", 8);
        Bottom_Complication = sharedPreferences.getInt("Bottom_Complication", 2);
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

        // A local broadcast reaches only receivers in this process that registered for this
        // action. The flag is sent as the string "True".
        Intent intent = new Intent("com.sandhu.digitalswag.watchface.AnalogWatchFaceService");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        config.putInt("Bottom_Complication_Wear", Bottom_Complication);
        config.putInt("Right_Complication_Wear", Right_Complication);
        config.putInt("Left_Complication_Wear", Left_Complication);
        config.putInt("Top_Complication_Wear", Top_Complication);
        config.putInt("Background_texture_Wear", Background_texture);
        config.putInt("Clock_Hand_Switcher_Wear", Clock_Hand_Switcher);
        config.putInt("Weather_Unit_Switcher_Wear", Weather_Unit);
        config.putInt("Weather_Provider_Switcher_Wear", Weather_Provider);
        config.putInt("Hourly_Sound_Switcher_Wear", Hourly_sound_switch);
        config.putInt("Hourly_Vibration_Switcher_Wear", Hourly_vibration_switch);
        config.putInt("Touch_Sound_Switcher_Wear", Touch_sound_switch);
        config.putInt("Touch_Vibration_Switcher_Wear", Touch_vibration_switch);
        config.putInt("Screen_Time_Switcher_Wear", Screen_Time);
        config.putInt("Distance_Switcher_Wear", Distance_Switcher);
        // For the left slot this key is "Left_Complication_Wear", which is already set above.
        // Putting it last overwrites that entry with Slot_Complication.
        config.putInt(slotKey + "_Wear", Slot_Complication);

        // Each tap starts its own thread, so two quick taps send two messages, each with its own
        // DataMap.
        new SendThread(datapath, config).start();
    }

    /** Sends one DataMap, serialized to bytes, to every connected node on the given path. */
    class SendThread extends Thread
    {
        String path;
        /**
         * The constructor replaces this empty map with the caller's DataMap.
         */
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
                // Blocks until the connected nodes are known. If the lookup fails, the catch below
                // logs it and nothing is sent, and an empty node list sends nothing.
                List<Node> nodes = Tasks.await(nodeListTask);
                for (Node node : nodes)
                {
                    try
                    {
                        // Every node receives the same serialized bytes. The receiver can rebuild
                        // them with DataMap.fromByteArray.
                        Task<Integer> sendMessageTask=    Wearable.getMessageClient(ComplicationSlotActivity.this).sendMessage(node.getId(), path, config.toByteArray());
                        // Each send finishes before the next one starts. A failure is caught for
                        // that node alone, so the remaining nodes still get the message.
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
                Log.e("ContentValues", "Task failed: " + exception);
            }
            catch (InterruptedException exception)
            {
                // Only an interrupt during the node lookup ends up here. An interrupt during a
                // send is caught by the per-node handler, and the loop moves on to the next node.
                Log.e("ContentValues", "Interrupt occurred: " + exception);
            }


        }
    }
}
