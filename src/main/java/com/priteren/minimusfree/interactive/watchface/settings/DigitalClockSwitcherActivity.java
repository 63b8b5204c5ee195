/*
 * Lets the user pick a 24-hour or 12-hour digital clock, saves the pick and pushes the whole
 * settings group to connected devices. onCreate reads the saved value and builds a two-row list.
 * onClick turns the tapped row into 0 or 1, saves it under "digitalclocklta" and calls
 * sendSettings. sendSettings reloads the other seven settings from the same preferences file,
 * sends a local broadcast, packs all eight values into a DataMap and hands it to SendThread, which
 * sends it to every connected node off the UI thread. The int fields carry values from onClick
 * into sendSettings.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

import static android.content.ContentValues.TAG;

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

public class DigitalClockSwitcherActivity extends Activity implements WearableListView.ClickListener {

    /**
     * Row order sets the stored value: row 0 ("24 Hours") saves 0 and row 1 ("12 Hours") saves 1.
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();

    String datapath = "/message_path_settings";

    /**
     * Shared by onClick and sendSettings: onClick sets Digital_Clock_switcher, and sendSettings
     * fills the other seven from preferences before packing all eight.
     */
    int Seconds_switcher, Digital_Clock_switcher, Tap_Indicator_switcher, Glow_Lines, Full_ambientmode_switcher, Leading_Zero, Minimal_watchface, Tap_Color_Change;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.digitalclockswitcher_list_activity);

        WearableListView wl = findViewById(R.id.wearable_list_view);

        viewItemList.add(new ListViewItem(R.drawable.digital_24_hour_icon, "24 Hours"));
        viewItemList.add(new ListViewItem(R.drawable.digital_12_hour_icon, "12 Hours"));

        SharedPreferences prefs1 = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // Default 1 is the same default that FullAmbientSwitcherActivity and GlowLinesActivity use
        // when they read this key, so an unsaved value is sent as 1 from every screen.
        Digital_Clock_switcher = prefs1.getInt("digitalclocklta", 1);

        // The stored value doubles as a row index, so 1 points at the "12 Hours" row.
        wl.scrollToPosition(Digital_Clock_switcher);

        wl.setAdapter(new ListViewAdapter(this, viewItemList));
        wl.setClickListener(this);

    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {

        // The row index in the list as laid out; only 0 and 1 exist with the two items added
        // above.
        int i = viewHolder.getLayoutPosition();

        // finish() only asks for the activity to close, so the lines below still run and the
        // choice is saved and sent. Any other position leaves the field at the value loaded in
        // onCreate, which is then saved and sent again without closing the screen.
        if(i == 0){ Digital_Clock_switcher = 0; finish(); }else if(i == 1){ Digital_Clock_switcher = 1; finish(); }

        SharedPreferences prefs1 = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs1.edit();
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so sendSettings already sees this value.
        edit.putInt("digitalclocklta", Digital_Clock_switcher);
        edit.apply();

        sendSettings();
    }



    private void sendSettings() {

        final DataMap config = new DataMap();

        // Digital_Clock_switcher is not reloaded here; the value set in onClick is sent as is.
        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Seconds_switcher = prefs.getInt("SecondhandSwitch", 1);
        Tap_Indicator_switcher = prefs.getInt("hidetapindicatorlta", 0);
        Glow_Lines = prefs.getInt("hideglowlineslta", 0);
        Full_ambientmode_switcher = prefs.getInt("fullcolorambientmodelta", 1);
        Leading_Zero = prefs.getInt("leadingzerolta", 0);
        Minimal_watchface = prefs.getInt("Minimal_watch_face_SwitcherPTA", 1);
        Tap_Color_Change = prefs.getInt("tapcolorchangelta", 0);

        // Local receivers registered for this action get the "UpdateActivator" extra. The
        // broadcast goes out before the SendThread to other nodes is started.
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceServiceSettings");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);


        // These eight key names are the same in every screen here that sends on
        // "/message_path_settings", so each message carries the full group and not just the
        // changed value.
        config.putInt("Seconds_switcher_Wear", Seconds_switcher);
        config.putInt("Digital_Clock_switcher_Wear", Digital_Clock_switcher);
        config.putInt("Tap_Indicator_switcher_Wear", Tap_Indicator_switcher);
        config.putInt("Full_ambientmode_switcher_Wear", Full_ambientmode_switcher);
        config.putInt("Glow_Lines_switcher_Wear", Glow_Lines);
        config.putInt("Leading_Zero_switcher_Wear", Leading_Zero);
        config.putInt("Minimal_watchface_switcher_Wear", Minimal_watchface);
        config.putInt("Tap_Color_Change_Wear", Tap_Color_Change);


        //Requires a new thread to avoid blocking the UI
        new SendThread(datapath, config).start();
    }

    /**
     * Required by WearableListView.ClickListener; a tap on the empty area above the list does
     * nothing.
     */
    @Override
    public void onTopEmptyRegionClick() {

    }


    // Message Client
    class SendThread extends Thread {
        /**
         * The empty DataMap made here is always replaced by the constructor argument.
         */
        DataMap config = new DataMap();
        String path;


        // Constructor for sending data objects to the data layer
        SendThread(String p, DataMap data) {
            path = p;
            config = data;
        }


        public void run() {
            // Retrieve the connected devices, known as nodes
            Task<List<Node>> wearableList =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                // Tasks.await blocks this background thread until the node list arrives. An empty
                // list sends nothing and logs nothing.
                List<Node> nodes = Tasks.await(wearableList);
                for (Node node : nodes) {
                    // Each node has its own try, so a failed or interrupted send to one node is
                    // logged and the loop goes on to the next.
                    try {
                        Task<Integer> sendMessageTask =

                                //Send it
                                Wearable.getMessageClient(DigitalClockSwitcherActivity.this)
                                        .sendMessage(node.getId(), path, config.toByteArray());

                        // Block on a task and get the result synchronously (because this is on a background
                        // thread).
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
