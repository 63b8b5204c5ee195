/*
 * Toggles the seconds setting from a two-row list, stores the choice under "SecondhandSwitch", and
 * pushes a separate, smaller group of display settings. sendSettings reads the other keys of that
 * group and sends a local broadcast with its own action. It then has SendThread deliver the
 * DataMap to each connected node on "/message_path_settings", apart from the group sent on
 * "/message_path1".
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

public class SecondsActivity extends Activity implements WearableListView.ClickListener {

    /**
     * Row index stored as-is: 0 comes from the row labelled "Enable" and 1 from "Disable". The
     * same numbers go into preferences and the message.
     */
    int Seconds_switcher;
    /**
     * The rest of this group, loaded from preferences inside sendSettings just before sending.
     */
    int Digital_Clock_switcher;
    int Tap_Indicator_switcher;
    int Full_ambientmode_switcher;
    int Glow_Lines;
    int Leading_Zero;
    int Minimal_watchface;
    int Tap_Color_Change;

    String datapath = "/message_path_settings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seconds_list_activity);
        WearableListView listView =
                findViewById(R.id.wearable_list_view);
        viewItemList.add(new ListViewItem(R.drawable.enable_icon, "Enable"));
        viewItemList.add(new ListViewItem(R.drawable.disable_icon, "Disable"));
        SharedPreferences sync = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // An unset key gives 1, which opens the list on the "Disable" row.
        Seconds_switcher = sync.getInt("SecondhandSwitch", 1);
        listView. scrollToPosition(Seconds_switcher);
        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        // Any position other than 0 or 1 keeps the loaded value and does not finish, but that
        // value is still saved and sent.
        int pos = viewHolder.getLayoutPosition();
        if (pos == 0) {
            Seconds_switcher = 0;
            finish();
        } else if (pos == 1) {
            Seconds_switcher = 1;
            finish();
        }
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("SecondhandSwitch",Seconds_switcher);
        editor.apply();
        sendSettings();
    }

    @Override
    public void onTopEmptyRegionClick() {

    }


    private List<ListViewItem> viewItemList = new ArrayList<>();

    /**
     * Per-node sends are awaited one after another on this background thread. A failure on one
     * node is logged and the remaining nodes still get the map.
     */
    class SendThread extends Thread {

        DataMap config = new DataMap();

        String path;

        SendThread(String p, DataMap conf) {
            path = p;
            config = conf;
        }

        public void run() {
            Task<List<Node>> wearableList =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                // Throws if the node query fails or the thread is interrupted. Both cases are
                // logged below and nothing is sent.
                List<Node> nodes = Tasks.await(wearableList);
                for (Node node : nodes) {
                    try {
                        Tasks.await(Wearable.getMessageClient(SecondsActivity. this).sendMessage(node.getId(),
                                path, config.toByteArray()));
                        Log.v("ContentValues", "SendThread: message send to " + node.getDisplayName());
                    } catch (Exception exception) {
                        Log.e("ContentValues", "Task failed: " + exception);
                    }
                }
            } catch (ExecutionException exception) {
                Log.e("ContentValues", "Task failed: " + exception);
            } catch (InterruptedException exception) {
                Log.e("ContentValues", "Interrupt occurred: " + exception);
            }
        }
    }


    private void sendSettings() {
        DataMap config = new DataMap();
        SharedPreferences sync = getSharedPreferences("settings", Context. MODE_PRIVATE);
        Digital_Clock_switcher = sync. getInt("digitalclocklta", 1);
        Tap_Indicator_switcher = sync. getInt("hidetapindicatorlta", 0);
        Full_ambientmode_switcher = sync. getInt("fullcolorambientmodelta", 1);
        Glow_Lines = sync. getInt("hideglowlineslta", 0);
        Leading_Zero = sync. getInt("leadingzerolta", 0);
        Minimal_watchface = sync. getInt("Minimal_watch_face_SwitcherPTA", 1);
        Tap_Color_Change = sync.getInt("tapcolorchangelta", 0);
        // This action differs from the one the other pickers use, so only receivers registered for
        // this group's action are told to refresh.
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceServiceSettings");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        config.putInt("Seconds_switcher_Wear",Seconds_switcher);
        config.putInt("Digital_Clock_switcher_Wear",Digital_Clock_switcher);
        config.putInt("Tap_Indicator_switcher_Wear",Tap_Indicator_switcher);
        config.putInt("Full_ambientmode_switcher_Wear",Full_ambientmode_switcher);
        config.putInt("Glow_Lines_switcher_Wear",Glow_Lines);
        config.putInt("Leading_Zero_switcher_Wear",Leading_Zero);
        config.putInt("Minimal_watchface_switcher_Wear",Minimal_watchface);
        config.putInt("Tap_Color_Change_Wear",Tap_Color_Change);
        // Seconds_switcher was set by onClick before this call, so the map carries the new choice.
        new SendThread(datapath, config).start();
    }

}
