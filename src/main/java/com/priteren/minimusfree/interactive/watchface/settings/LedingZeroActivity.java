/*
 * Lets the user enable or disable the leading zero from a two-row wearable list, stores the choice
 * in the "settings" preferences, and sends it on. onClick saves the tapped row index under
 * "leadingzerolta" and calls sendSettings. sendSettings rereads seven other display flags, fires a
 * local broadcast, packs eight values into a DataMap and starts a SendThread, which delivers it to
 * every connected node off the main thread.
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

import static android.content.ContentValues.TAG;

public class LedingZeroActivity extends Activity implements WearableListView.ClickListener {
    /**
     * Only Leading_Zero comes from the field set in onCreate or onClick. sendSettings reloads the
     * other seven from preferences on each send.
     */
    int Seconds_switcher, Digital_Clock_switcher, Full_ambientmode_switcher, Tap_Indicator_switcher, Leading_Zero, Glow_Lines, Minimal_watchface,Tap_Color_Change;
    /**
     * This path is separate from "/message_path1" and carries its own key set, built in sendSettings.
     */
    String datapath = "/message_path_settings";
    /**
     * Row 0 "Enable" stores 0 and row 1 "Disable" stores 1, so a stored 0 means enabled.
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leading_zero_list_activity);
        WearableListView listView = findViewById(R.id.wearable_list_view);
        ListViewItem item = new ListViewItem(R.drawable.enable_icon, "Enable");
        viewItemList.add(item);
        ListViewItem item1 = new ListViewItem(R.drawable.disable_icon, "Disable");
        viewItemList.add(item1);
        SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The default is 0, so with no stored choice the list opens on "Enable". The value doubles
        // as the row index and must be 0 or 1.
        Leading_Zero = sharedPreferences.getInt("leadingzerolta", 0);
        listView.scrollToPosition(Leading_Zero);
        WearableListView.Adapter adapter = new ListViewAdapter(this, viewItemList);
        listView.setAdapter(adapter);
        listView.setClickListener(this);

    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        int item = viewHolder.getLayoutPosition();
        // finish() does not stop this method, so the save and send still happen. A position other
        // than 0 or 1 keeps the value loaded in onCreate.
        if (item == 0) {
            Leading_Zero = 0;
            finish();
        } else if (item == 1) {
            Leading_Zero = 1;
            finish();
        }
        SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("leadingzerolta", Leading_Zero);
        editor.apply();
        sendSettings();

    }

    @Override
    public void onTopEmptyRegionClick() {

    }


    /**
     * Builds only this path's eight keys. A key that was never written goes out with its default,
     * for example 1 for the digital clock and 0 for the tap indicator.
     */
    private void sendSettings() {
        DataMap dataMap = new DataMap();
        SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Digital_Clock_switcher = sharedPreferences.getInt("digitalclocklta", 1);
        Seconds_switcher = sharedPreferences.getInt("SecondhandSwitch", 1);
        Full_ambientmode_switcher = sharedPreferences.getInt("fullcolorambientmodelta", 1);
        Tap_Indicator_switcher = sharedPreferences.getInt("hidetapindicatorlta", 0);
        Glow_Lines = sharedPreferences.getInt("hideglowlineslta", 0);
        Minimal_watchface = sharedPreferences.getInt("Minimal_watch_face_SwitcherPTA", 1);
        Tap_Color_Change = sharedPreferences.getInt("tapcolorchangelta", 0);
        // This broadcast action differs from the one the /message_path1 settings use, and it
        // carries only a flag extra.
        Intent intent = new Intent("com.sandhu.digitalswag.watchface.AnalogWatchFaceServiceSettings");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        dataMap.putInt("Seconds_switcher_Wear", Seconds_switcher);
        dataMap.putInt("Digital_Clock_switcher_Wear", Digital_Clock_switcher);
        dataMap.putInt("Tap_Indicator_switcher_Wear", Tap_Indicator_switcher);
        dataMap.putInt("Full_ambientmode_switcher_Wear", Full_ambientmode_switcher);
        dataMap.putInt("Glow_Lines_switcher_Wear", Glow_Lines);
        dataMap.putInt("Leading_Zero_switcher_Wear", Leading_Zero);
        dataMap.putInt("Minimal_watchface_switcher_Wear", Minimal_watchface);
        dataMap.putInt("Tap_Color_Change_Wear", Tap_Color_Change);

        // Tasks.await blocks, so the send runs on its own thread rather than the main thread.
        new SendThread(datapath, dataMap).start();

    }

    /**
     * Waits for the connected nodes, then sends the serialized map to each one. A failure for one
     * node is logged without stopping the loop.
     */
    class SendThread extends Thread {
        DataMap config = new DataMap();
        String path;

        SendThread(String p, DataMap data) {
            path = p;
            config = data;
        }

        public void run() {
            Task<List<Node>> wearableList =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                // A failure to list nodes goes to the outer catches, and an empty list sends
                // nothing.
                List<Node> nodes = Tasks.await(wearableList);
                for (Node node : nodes) {
                    try {
                        Tasks.await(Wearable.getMessageClient(LedingZeroActivity.this).sendMessage(node.getId(), path, config.toByteArray()));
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
