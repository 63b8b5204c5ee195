/*
 * Lets the user choose between full ambient mode and black-and-white ambient mode, saves the
 * choice and pushes the settings group to connected devices. onCreate loads the saved value and
 * shows two rows. onClick turns the tapped row into 0 or 1, stores it under
 * "fullcolorambientmodelta" and calls sendSettings. sendSettings reloads the other seven settings
 * from the same preferences file, sends a local broadcast, packs all eight into a DataMap and
 * starts SendThread, which sends the map to each connected node off the UI thread. The int fields
 * carry values between these methods.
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

public class FullAmbientSwitcherActivity extends Activity implements WearableListView.ClickListener{

    /**
     * Row order sets the stored value: "Full Ambient Mode" saves 0 and "Black & White Ambient
     * Mode" saves 1.
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();

    String datapath = "/message_path_settings";

    /**
     * Shared by onClick and sendSettings: onClick sets Full_ambientmode_switcher, and sendSettings
     * loads the rest just before packing them.
     */
    int Seconds_switcher, Digital_Clock_switcher, Tap_Indicator_switcher, Glow_Lines, Full_ambientmode_switcher, Leading_Zero, Minimal_watchface, Tap_Color_Change;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_ambient_list_activity);

        WearableListView wl = findViewById(R.id.wearable_list_view);

        viewItemList.add(new ListViewItem(R.drawable.full_ambient_icon, "Full Ambient Mode"));
        viewItemList.add(new ListViewItem(R.drawable.black_white_ambient_icon, "Black & White Ambient Mode"));

        SharedPreferences prefs1 = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // Default 1 means that with nothing saved the index is 1, the "Black & White Ambient Mode"
        // row. The other screens that read this key also default it to 1.
        Full_ambientmode_switcher = prefs1.getInt("fullcolorambientmodelta", 1);

        wl.scrollToPosition(Full_ambientmode_switcher);

        wl.setAdapter(new ListViewAdapter(this, viewItemList));
        wl.setClickListener(this);

    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {

        // The row index in the list as laid out; with two items only 0 and 1 occur.
        int i = viewHolder.getLayoutPosition();

        // finish() only asks for the close, so the save and send below still run. A position other
        // than 0 or 1 resends the value loaded in onCreate and leaves the screen open.
        if(i == 0){ Full_ambientmode_switcher = 0; finish(); }else if(i == 1){ Full_ambientmode_switcher = 1; finish(); }

        SharedPreferences prefs1 = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs1.edit();
        edit.putInt("fullcolorambientmodelta", Full_ambientmode_switcher);
        // The in-memory preferences update at once, so sendSettings reading the same file sees this
        // choice.
        edit.apply();

        sendSettings();
    }



    private void sendSettings() {

        final DataMap config = new DataMap();

        // Full_ambientmode_switcher is left out of this reload, so the value set in onClick is
        // what gets sent.
        SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Seconds_switcher = prefs.getInt("SecondhandSwitch", 1);
        Digital_Clock_switcher = prefs.getInt("digitalclocklta", 1);
        Tap_Indicator_switcher = prefs.getInt("hidetapindicatorlta", 0);
        Glow_Lines = prefs.getInt("hideglowlineslta", 0);
        Leading_Zero = prefs.getInt("leadingzerolta", 0);
        Minimal_watchface = prefs.getInt("Minimal_watch_face_SwitcherPTA", 1);
        Tap_Color_Change = prefs.getInt("tapcolorchangelta", 0);

        // This is the same action and extra as in DigitalClockSwitcherActivity and
        // GlowLinesActivity, so one local receiver of that action hears from all three screens.
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceServiceSettings");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);


        // The same eight keys as the other "/message_path_settings" screens, so every message
        // carries the whole group, including values this screen did not change.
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
     * Required by WearableListView.ClickListener; taps above the list do nothing.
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
                // Blocks until the connected node list arrives; with no nodes the loop never runs
                // and nothing is logged.
                List<Node> nodes = Tasks.await(wearableList);
                for (Node node : nodes) {
                    // A separate try per node means one failed or interrupted send is logged and
                    // the other nodes are still tried.
                    try {
                        Task<Integer> sendMessageTask =

                                //Send it
                                Wearable.getMessageClient(FullAmbientSwitcherActivity.this)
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
