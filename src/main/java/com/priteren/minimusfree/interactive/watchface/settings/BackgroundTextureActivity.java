/*
 * Lets the user pick one of sixteen background textures from a scrolling wearable list, saves the
 * choice in the "settings" preferences and sends the full watch-face configuration out. onCreate
 * fills the list in a fixed order, where each position is the stored texture code, and scrolls to
 * the saved code. A tap saves that position and fires a local broadcast so an in-process listener
 * can refresh. It then bundles the choice with the other stored settings into a DataMap, which a
 * background thread sends as a message to every connected node.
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

public class BackgroundTextureActivity extends Activity implements WearableListView.ClickListener {

    /**
     * Current texture code, always equal to a list position; loaded in onCreate and overwritten by
     * a tap.
     */
    int Background_texture;
    /**
     * These and the fields below are reloaded from preferences on each sendSettings call and only
     * carry values into the DataMap.
     */
    int Left_Complication;
    int Right_Complication;
    int Top_Complication;
    int Bottom_Complication;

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
     * Row order is the storage format: index i here is code i under "Background_switcher", so
     * reordering or inserting rows changes what already-saved codes mean.
     */
    private List<ListViewItem> viewItemList = new ArrayList<ListViewItem>();

    /**
     * Path for full-settings payloads; the color screen sends on a different path, so the two
     * payloads arrive separately.
     */
    String datapath = "/message_path1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bg_texture_activity);

        final WearableListView wearableListView = findViewById(R.id.wearable_list_view);

        viewItemList.add(new ListViewItem(R.drawable.disable_icon, "None"));
        viewItemList.add(new ListViewItem(R.drawable.bg_check_icon, "Check Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_metal_icon, "Metal Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_wooden_icon, "Wooden Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_gears_icon, "Gears Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_leather_icon, "Leather Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_jean_icon, "Jean Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_carban_icon, "Carbon Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_royal_icon, "Royal Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_worldmap_icon, "World Map Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_circuit_icon, "Circuit Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_pixel_icon, "Pixel Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_rugged_icon, "Rugged Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_grill_icon, "Grill Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_paper_icon, "Paper Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_mesh_icon, "Metal Mesh Texture"));

        SharedPreferences watchface_state = getSharedPreferences("settings", MODE_PRIVATE);
        // Default 1 means a fresh install starts on "Check Texture", position 1.
        Background_texture = watchface_state.getInt("Background_switcher", 1);

        wearableListView.scrollToPosition(Background_texture);

        ListViewAdapter listViewAdapter = new ListViewAdapter(this, viewItemList);
        wearableListView.setAdapter(listViewAdapter);
        wearableListView.setClickListener(this);

    }

    /**
     * Required by ClickListener; taps on the empty area above the list are ignored.
     */
    @Override
    public void onTopEmptyRegionClick() {

    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        // The layout position is the row index and so the texture code, e.g. tapping "Metal
        // Texture" gives 2.
        int item = viewHolder.getLayoutPosition();

        // Each branch copies the position unchanged; a position outside 0..15 matches no branch
        // and leaves the value loaded in onCreate, which is then saved and sent again.
        if (item == 0) {
            Background_texture = 0;
            // finish() only asks the system to close the activity after this callback returns, so
            // the save and send below still run.
            finish();
        }

        else if (item == 1) {
            Background_texture = 1;
            finish();
        }

        else if (item == 2) {
            Background_texture = 2;
            finish();
        }

        else if (item == 3) {
            Background_texture = 3;
            finish();
        }

        else if (item == 4) {
            Background_texture = 4;
            finish();
        }

        else if (item == 5) {
            Background_texture = 5;
            finish();
        }

        else if (item == 6) {
            Background_texture = 6;
            finish();
        }

        else if (item == 7) {
            Background_texture = 7;
            finish();
        }

        else if (item == 8) {
            Background_texture = 8;
            finish();
        }

        else if (item == 9) {
            Background_texture = 9;
            finish();
        }

        else if (item == 10) {
            Background_texture = 10;
            finish();
        }

        else if (item == 11) {
            Background_texture = 11;
            finish();
        }

        else if (item == 12) {
            Background_texture = 12;
            finish();
        }

        else if (item == 13) {
            Background_texture = 13;
            finish();
        }

        else if (item == 14) {
            Background_texture = 14;
            finish();
        }

        else if (item == 15) {
            Background_texture = 15;
            finish();
        }

        // apply() updates the in-memory preferences at once and writes to disk later, so sendSettings()
        // already sees the new value.
        SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
        editor.putInt("Background_switcher", Background_texture);
        editor.apply();

        // Saving first keeps the stored preferences and the sent message in agreement.
        sendSettings();
    }

    private void sendSettings() {

        // Each read below supplies a default when the key was never written, e.g.
        // Right_Complication falls back to 8 and the sound switches to 1.
        DataMap config = new DataMap();

        SharedPreferences sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);

        Bottom_Complication = sharedPreferences.getInt("Bottom_Complication", 2);
        Right_Complication = sharedPreferences.getInt("Right_Complication", 8);
        Top_Complication = sharedPreferences.getInt("Top_Complication", 1);
        Left_Complication = sharedPreferences.getInt("Left_Complication", 5);

        Clock_Hand_Switcher = sharedPreferences.getInt("clockhandswitcher", 0);
        Weather_Unit = sharedPreferences.getInt("TempSwitch", 0);
        Weather_Provider = sharedPreferences.getInt("weatherprovider", 0);
        Hourly_sound_switch = sharedPreferences.getInt("hourly_sound_switch", 1);
        Hourly_vibration_switch = sharedPreferences.getInt("hourly_vibration_switch", 1);
        Touch_sound_switch = sharedPreferences.getInt("touch_sound_switch", 1);
        Touch_vibration_switch = sharedPreferences.getInt("touch_vibration_switch", 1);

        Screen_Time = sharedPreferences.getInt("Screentime_switcher", 0);

        Distance_Switcher = sharedPreferences.getInt("distanceswitcher", 0);

        // A LocalBroadcastManager broadcast reaches only receivers in this app's process
        // registered for this exact action; "UpdateActivator" is the extra they receive.
        Intent intent = new Intent("com.sandhu.digitalswag.watchface.AnalogWatchFaceService");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        config.putInt("Bottom_Complication_Wear", Bottom_Complication);
        config.putInt("Right_Complication_Wear", Right_Complication);
        config.putInt("Left_Complication_Wear", Left_Complication);
        config.putInt("Top_Complication_Wear", Top_Complication);
        // The texture comes from the field set in onClick, not from a fresh preference read.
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

        // Sending runs on its own thread because Tasks.await blocks and may not be called on the
        // main thread.
        new SendThread(datapath, config).start();

    }

    /**
     * Delivers one serialized DataMap on the given path to each currently connected node, one node
     * after another.
     */
    class SendThread extends Thread {

        String path;
        DataMap config = new DataMap();

        SendThread(String path, DataMap config) {
            this.path = path;
            this.config = config;
        }

        public void run() {

            Task<List<Node>> nodeListTask = Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();

            try {
                List<Node> nodes = Tasks.await(nodeListTask);

                // With no connected node the list is empty and nothing is sent; the choice still
                // stays saved locally.
                for (Node node : nodes) {

                    // Every node receives the same byte array serialized from the DataMap.
                    Task<Integer> sendMessageTask = Wearable.getMessageClient(BackgroundTextureActivity.this).sendMessage(node.getId(), path, this.config.toByteArray());

                    try {
                        // Blocks on a Task and gets its result.
                        Tasks.await(sendMessageTask);
                        Log.v("ContentValues", "SendThread: message send to " + node.getDisplayName());

                    } catch (Exception exception) {
                        // This catch covers any exception from one send, so a failure is logged
                        // and the loop moves on to the next node.
                        Log.e("ContentValues", "Task failed: " + exception);
                    }

                }
            } catch (ExecutionException exception) {
                // A failure to fetch the node list skips all sends.
                Log.e("ContentValues", "Task failed: " + exception);

            } catch (InterruptedException exception) {
                // An interrupt while waiting ends the thread, and any nodes not yet reached get no
                // message.
                Log.e("ContentValues", "Interrupt occurred: " + exception);
            }

        }
    }

}
