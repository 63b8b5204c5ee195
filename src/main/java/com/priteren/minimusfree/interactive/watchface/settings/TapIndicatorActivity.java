/*
 * Shows an Enable/Disable list for the tap indicator setting, saves the choice under
 * "hidetapindicatorlta", and pushes a bundle of watch face settings. onCreate reads the stored
 * value to choose the starting row. onClick turns the tapped row into 0 or 1, saves it, and calls
 * sendSettings. sendSettings rereads the other settings from the same "settings" preferences file,
 * sends a local broadcast, packs eight values into a DataMap, and starts SendThread. SendThread
 * delivers the DataMap as a message on datapath to each connected node, off the UI thread.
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

public class TapIndicatorActivity extends Activity implements WearableListView.ClickListener{

    /**
     * Row order fixes the stored value: row 0 is Enable and row 1 is Disable, because onClick
     * stores the row index itself.
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();

    /**
     * Local copies of each setting. sendSettings reloads all of them from preferences before each send,
     * except Tap_Indicator_switcher, which comes from the click.
     */
    int Digital_Clock_switcher,Minimal_watchface,Seconds_switcher,Full_ambientmode_switcher,Glow_Lines,Leading_Zero,Tap_Color_Change,
            Tap_Indicator_switcher;

    /**
     * The receiving side must listen on this message path, since every send from this screen uses
     * it.
     */
    String datapath = "/message_path_settings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tap_indicator_list_activity);
        WearableListView listView =
                findViewById(R.id.wearable_list_view);
        viewItemList.add(new ListViewItem(R.drawable.enable_icon, "Enable"));
        viewItemList.add(new ListViewItem(R.drawable.disable_icon, "Disable"));

        SharedPreferences sharedpreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Falls back to 0, the Enable row, when the key has never been written.
        Tap_Indicator_switcher = sharedpreferences.getInt("hidetapindicatorlta", 0);
        // The stored value is also used as a row index, so a saved 1 opens the list on Disable.
        listView.scrollToPosition(Tap_Indicator_switcher);

        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);

    }

    public void onClick(WearableListView.ViewHolder v) {


        int position = v.getLayoutPosition();

        // finish() only asks for the activity to close and does not return, so the save and send
        // below still run after either branch.
        if(position==0){
            Tap_Indicator_switcher=0;
            finish();

        }

        if(position==1){
            Tap_Indicator_switcher=1;
            finish();

        }

        // A tap on any other position leaves Tap_Indicator_switcher at the value read in onCreate,
        // and that value is written back unchanged.
        SharedPreferences sharedpreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("hidetapindicatorlta", Tap_Indicator_switcher);
        // apply() writes in the background, but sendSettings never rereads this key, so the
        // message carries the field value and does not depend on this write having finished.
        editor.apply();

        sendSettings();


    }

    /**
     * The ClickListener interface requires this method; taps above the list do nothing.
     */
    public void onTopEmptyRegionClick() {

    }


    private void sendSettings() {

        DataMap dataMap = new DataMap();

        SharedPreferences sharedpreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Each default applies only when its key is missing; for example, an unset
        // "digitalclocklta" is sent as 1.
        Digital_Clock_switcher = sharedpreferences.getInt("digitalclocklta", 1);

        Seconds_switcher = sharedpreferences.getInt("SecondhandSwitch", 1);

        Full_ambientmode_switcher = sharedpreferences.getInt("fullcolorambientmodelta", 1);

        Glow_Lines = sharedpreferences.getInt("hideglowlineslta", 0);

        Leading_Zero = sharedpreferences.getInt("leadingzerolta", 0);

        Minimal_watchface = sharedpreferences.getInt("Minimal_watch_face_SwitcherPTA", 1);

        Tap_Color_Change = sharedpreferences.getInt("tapcolorchangelta", 0);

        // The local broadcast reaches only receivers inside this app that registered for this
        // action, and it carries a flag rather than the settings.
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceServiceSettings");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        dataMap.putInt("Seconds_switcher_Wear", Seconds_switcher);
        dataMap.putInt("Digital_Clock_switcher_Wear", Digital_Clock_switcher);
        // This value comes from the field set in onClick, not from preferences.
        dataMap.putInt("Tap_Indicator_switcher_Wear", Tap_Indicator_switcher);
        dataMap.putInt("Full_ambientmode_switcher_Wear", Full_ambientmode_switcher);
        dataMap.putInt("Glow_Lines_switcher_Wear", Glow_Lines);
        dataMap.putInt("Leading_Zero_switcher_Wear", Leading_Zero);
        dataMap.putInt("Minimal_watchface_switcher_Wear", Minimal_watchface);
        dataMap.putInt("Tap_Color_Change_Wear", Tap_Color_Change);
        // Sending waits on Play services tasks, so it runs on its own thread instead of blocking
        // the UI thread.
        new SendThread(datapath , dataMap).start();

    }


    /**
     * Sends one DataMap on one path to each node that is connected when run() starts.
     */
    class SendThread extends Thread {
        DataMap config = new DataMap();
        String path;

        //constructor
        SendThread(String p,DataMap d) {
            path = p;
            config  = d;
        }

        public void run() {

            Task<List<Node>> nodeListTask =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();



            try {
                // Block on a task and get the result synchronously (because this is on a background
                // thread).
                List<Node> nodes = Tasks.await(nodeListTask);


                for (Node node : nodes) {
                    try {

                        // The DataMap is serialized again with toByteArray for each node, and the
                        // same contents go to every node.
                        Task<Integer> sendMessageTask =
                                Wearable.getMessageClient(TapIndicatorActivity.this)
                                        .sendMessage(node.getId(), path, config.toByteArray());

                        Tasks.await(sendMessageTask);
                        Log.v("ContentValues", "SendThread: message send to " + node.getDisplayName());


                    } catch (Exception exception) {
                        // A failure for one node is logged, and the loop moves on to the next
                        // node.
                        Log.e("ContentValues", "Task failed: " + exception);
                    }

                }

            } catch (ExecutionException exception) {
                // Reached when the node lookup itself fails, in which case no message is sent.
                Log.e("ContentValues", "Task failed: " + exception);
            } catch (InterruptedException exception) {
                // An interrupt while waiting for the node list ends the thread without sending
                // anything.
                Log.e("ContentValues", "Interrupt occurred: " + exception);
            }
        }
    }

}
