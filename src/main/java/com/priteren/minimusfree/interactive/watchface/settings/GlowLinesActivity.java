/*
 * Lets the user turn glow lines on or off, saves the choice and pushes the settings group to
 * connected devices. onCreate loads the saved value and shows an "Enable"/"Disable" list. onClick
 * turns the tapped row into 0 or 1, stores it under "hideglowlineslta" and calls sendSettings.
 * sendSettings reloads the other seven settings, sends a local broadcast, packs all eight into a
 * DataMap and starts SendThread, which sends the map to each connected node on a background
 * thread. The int fields pass values from onClick into sendSettings.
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

public class GlowLinesActivity extends Activity implements WearableListView.ClickListener{

    /**
     * Row order sets the stored value: "Enable" saves 0 and "Disable" saves 1 under
     * "hideglowlineslta".
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();

    String datapath = "/message_path_settings";

    /**
     * Shared by onClick and sendSettings: onClick sets Glow_Lines, and sendSettings loads the
     * other seven from preferences.
     */
    int Seconds_switcher, Digital_Clock_switcher, Tap_Indicator_switcher, Glow_Lines, Full_ambientmode_switcher, Leading_Zero, Minimal_watchface, Tap_Color_Change;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glowlines_list_activity);

        WearableListView wl = findViewById(R.id.wearable_list_view);

        viewItemList.add(new ListViewItem(R.drawable.enable_icon, "Enable"));
        viewItemList.add(new ListViewItem(R.drawable.disable_icon, "Disable"));

        SharedPreferences prefs1 = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // Default 0 starts on "Enable" when nothing is saved. sendSettings on other screens reads this
        // key with the same default.
        Glow_Lines = prefs1.getInt("hideglowlineslta", 0);

        // The stored value doubles as a row index, so 0 points at "Enable" and 1 at "Disable".
        wl.scrollToPosition(Glow_Lines);

        wl.setAdapter(new ListViewAdapter(this, viewItemList));
        wl.setClickListener(this);

    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {

        // The row index in the list as laid out; with two items only 0 and 1 occur.
        int i = viewHolder.getLayoutPosition();

        // finish() does not stop this method, so the save and send below still happen. Any other
        // position keeps the loaded value, resends it and leaves the screen open.
        if(i == 0){ Glow_Lines = 0; finish(); }else if(i == 1){ Glow_Lines = 1; finish(); }

        SharedPreferences prefs1 = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs1.edit();
        edit.putInt("hideglowlineslta", Glow_Lines);
        // apply() updates the in-memory preferences immediately, so sendSettings sees the new choice.
        edit.apply();

        sendSettings();
    }



    private void sendSettings() {

        final DataMap config = new DataMap();

        // Glow_Lines is not reloaded here, so the choice from onClick is sent. The order of these
        // reads differs from the other screens, but only the keys matter.
        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Digital_Clock_switcher = prefs.getInt("digitalclocklta", 1);
        Seconds_switcher = prefs.getInt("SecondhandSwitch", 1);
        Full_ambientmode_switcher = prefs.getInt("fullcolorambientmodelta", 1);
        Tap_Indicator_switcher = prefs.getInt("hidetapindicatorlta", 0);
        Leading_Zero = prefs.getInt("leadingzerolta", 0);
        Minimal_watchface = prefs.getInt("Minimal_watch_face_SwitcherPTA", 1);
        Tap_Color_Change = prefs.getInt("tapcolorchangelta", 0);

        // Same action and extra as the other "/message_path_settings" screens, so local receivers
        // of that action refresh after a glow lines change too.
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceServiceSettings");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);


        // The same eight keys as the other screens on this path, so the receiver always gets the
        // whole group.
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
     * Required by WearableListView.ClickListener; taps on the empty top area do nothing.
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
                // Blocks until the node list arrives; an empty list means no message is sent and
                // nothing is logged.
                List<Node> nodes = Tasks.await(wearableList);
                for (Node node : nodes) {
                    // Each node has its own try, so one failed or interrupted send is logged and
                    // the loop continues.
                    try {
                        Task<Integer> sendMessageTask =

                                //Send it
                                Wearable.getMessageClient(GlowLinesActivity.this)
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
