/*
 * Lets the user turn the tap colour change on or off, saves the choice and sends a snapshot of the
 * display settings to the connected Wear nodes. onCreate preselects the stored row. onClick stores
 * the tapped value and calls sendSettings, which reloads seven other display values, posts a local
 * broadcast on its own action string and starts a SendThread. That thread delivers the map on
 * "/message_path_settings", a different path from the sound screens.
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

public class TapColorChangeActivity extends Activity implements WearableListView.ClickListener {

    private static final String TAG = "ContentValues";

    private List<ListViewItem> viewItemList = new ArrayList<>();

    /**
     * These are refreshed from preferences in sendSettings, except Tap_Color_Change, which
     * onCreate and onClick set.
     */
    int Leading_Zero;
    int Tap_Color_Change;
    int Seconds_switcher;
    int Digital_Clock_switcher;
    int Tap_Indicator_switcher;
    int Full_ambientmode_switcher;
    int Glow_Lines;
    int Minimal_watchface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tap_color_list_activity);

        WearableListView listView = findViewById(R.id.wearable_list_view);

        viewItemList.add(new ListViewItem(R.drawable.enable_icon, "Enable"));
        viewItemList.add(new ListViewItem(R.drawable.disable_icon, "Disable"));

        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        // The default here is 0, so with nothing saved the list preselects Enable; the stored
        // value is the row index, 0 for Enable and 1 for Disable.
        Tap_Color_Change = preferences.getInt("tapcolorchangelta", 0);
        listView.scrollToPosition(Tap_Color_Change);

        listView.setAdapter(new ListViewAdapter(TapColorChangeActivity.this, viewItemList));
        listView.setClickListener(this);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {

        int position = viewHolder.getLayoutPosition();

        // finish() only schedules the close; execution continues to the save and send below.
        // Positions other than 0 or 1 resave the value loaded in onCreate.
        if(position == 0){
            Tap_Color_Change = 0;
            finish();

        }else if (position == 1){
            Tap_Color_Change = 1;
            finish();

        }

        SharedPreferences hand = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = hand.edit();
        // apply() updates the in-memory preferences immediately and persists them in the
        // background.
        mEditor.putInt("tapcolorchangelta", Tap_Color_Change).apply();

        sendSettings();

    }

    /**
     * Each value is read with its own default, so unsaved keys still go out; for example,
     * Digital_Clock_switcher is 1 and Glow_Lines is 0 when unset.
     */
    private void sendSettings() {

        DataMap config = new DataMap();

        SharedPreferences hand = getSharedPreferences("settings", MODE_PRIVATE);
        Digital_Clock_switcher = hand.getInt("digitalclocklta",1);
        Seconds_switcher = hand.getInt("SecondhandSwitch", 1);
        Full_ambientmode_switcher = hand.getInt("fullcolorambientmodelta", 1);
        Glow_Lines= hand.getInt("hideglowlineslta",0);
        Leading_Zero = hand.getInt("leadingzerolta", 0);
        Minimal_watchface = hand.getInt("Minimal_watch_face_SwitcherPTA", 1);
        Tap_Indicator_switcher = hand.getInt("hidetapindicatorlta",0);

        // This action string differs from the one the sound screens use, so only receivers
        // registered for it in this process are notified.
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceServiceSettings");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // The map keys end in _Wear and are independent of the preference keys, so renaming them
        // changes the message format.
        config.putInt("Seconds_switcher_Wear", Seconds_switcher);
        config.putInt("Digital_Clock_switcher_Wear", Digital_Clock_switcher);
        config.putInt("Tap_Indicator_switcher_Wear",Tap_Indicator_switcher);
        config.putInt("Full_ambientmode_switcher_Wear",Full_ambientmode_switcher);
        config.putInt("Glow_Lines_switcher_Wear",Glow_Lines);
        config.putInt("Leading_Zero_switcher_Wear", Leading_Zero);
        config.putInt("Minimal_watchface_switcher_Wear", Minimal_watchface);
        config.putInt("Tap_Color_Change_Wear", Tap_Color_Change);


        new SendThread(datapath, config).start();

    }

    @Override
    public void onTopEmptyRegionClick() {

    }

    /**
     * This path separates these display settings from the "/message_path1" messages on the
     * receiving side.
     */
    String datapath = "/message_path_settings";

    /**
     * Sends the serialized DataMap to each connected node on the given path, one node at a time.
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
         * Tasks.await blocks and must not run on the main thread. A failed node lookup or an
         * interrupt ends the run with a log line. Each per-node failure is caught separately so
         * the remaining nodes are still tried.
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
                        Task<Integer> sendMessageTask =

                                Wearable.getMessageClient(TapColorChangeActivity.this)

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
