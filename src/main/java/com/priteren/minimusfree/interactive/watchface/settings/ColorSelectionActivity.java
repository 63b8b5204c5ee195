/*
 * Shows a swatch tinted with the stored accent color and, when the swatch or its layout is tapped,
 * opens ColorPickActivity seeded with that color. When a pick returns, the red, green and blue
 * components and the packed color are saved to the "settings" preferences and a local refresh
 * broadcast is sent. The four values are then sent to every connected node on "/message_path", and
 * the swatch is re-tinted.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.priteren.minimusfree.interactive.watchface.R;
import com.priteren.minimusfree.interactive.watchface.colorpicker.ColorPickActivity;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class ColorSelectionActivity extends Activity {

    /**
     * Request code matched in onActivityResult to recognize the picker's result.
     */
    private static final int REQUEST_PICK_COLOR = 0;

    View Color_Layout;
    ImageButton Color_Button;

    SharedPreferences Color_preferences;
    public static final String ColorMyPREFERENCES = "settings";

    /**
     * Components 0..255 of the current color; defaults 6, 237 and 180 apply until a pick is saved.
     */
    int Red;
    int Green;
    int blue;

    ColorFilter colorfilter_rgb;

    /**
     * Packed color int of the last pick; set only in onActivityResult, before sendColor runs.
     */
    int Colors;

    int colrset;

    /**
     * Differs from "/message_path1" used by the list screens, so color updates travel on their own
     * path.
     */
    String datapath = "/message_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_activity);

        Color_preferences = getSharedPreferences(ColorMyPREFERENCES, MODE_PRIVATE);

        Red = Color_preferences.getInt("RED1", 6);
        Green = Color_preferences.getInt("GREEN1", 237);
        blue = Color_preferences.getInt("BLUE1", 180);

        Color_Layout = findViewById(R.id.color_layout);
        Color_Button = findViewById(R.id.color_image);

        Color_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt from the fields on each tap, so the picker opens on the latest pick
                // rather than the color loaded at start.
                int oldColor = Color.rgb(Red, Green, blue);
                Intent intent = new ColorPickActivity.IntentBuilder()
                        .oldColor(oldColor)
                        .build(ColorSelectionActivity.this);
                startActivityForResult(intent, REQUEST_PICK_COLOR);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);

            }
        });

        // The button launches the same picker as the layout, so either tap target works.
        Color_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int oldColor = Color.rgb(Red, Green, blue);
                Intent intent = new ColorPickActivity.IntentBuilder()
                        .oldColor(oldColor)
                        .build(ColorSelectionActivity.this);
                startActivityForResult(intent, REQUEST_PICK_COLOR);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);

            }
        });

        // SRC_IN keeps the button image's alpha and replaces its colors, so the icon shape is
        // painted in the stored color.
        colorfilter_rgb = new PorterDuffColorFilter(Color.rgb(Red, Green, blue), PorterDuff.Mode.SRC_IN);

        Color_Button.setColorFilter(colorfilter_rgb);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PICK_COLOR) {

            // Any result other than RESULT_CANCELED is taken as a pick.
            if (resultCode != RESULT_CANCELED) {
                int newColor = ColorPickActivity.getPickedColor(data);

                // Example: newColor 0xFF3366CC gives Red 51, Green 102 and blue 204.
                Red = Color.red(newColor);
                Green = Color.green(newColor);
                blue = Color.blue(newColor);

                Colors = newColor;

                // This broadcast action differs from the one the list screens send, so it reaches
                // a different set of local receivers.
                Intent intent = new Intent("com.sandhu.digitalswag.watchface.AnalogWatchFaceService2");
                intent.putExtra("UpdateActivator", "True");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
                editor.putInt("RED1", Red);
                editor.putInt("GREEN1", Green);
                editor.putInt("BLUE1", blue);
                // The packed value keeps the alpha byte next to the separate components.
                editor.putInt("colr1", Colors);
                editor.apply();

                sendColor();

                colorfilter_rgb = new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN);

                Color_Button.setColorFilter(colorfilter_rgb);

            }
        }
    }

    private void sendColor() {

        // Carries only the four color values, none of the other settings.
        DataMap config = new DataMap();

        config.putInt("RED1", Red);
        config.putInt("GREEN1", Green);
        config.putInt("BLUE1", blue);
        config.putInt("colr1", Colors);

        // Runs on a background thread because Tasks.await blocks.
        new SendThread(datapath, config).start();

    }

    /**
     * Sends the color DataMap on the given path to each connected node in turn.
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

                for (Node node : nodes) {


                    Task<Integer> sendMessageTask =
                            Wearable.getMessageClient(ColorSelectionActivity.this).sendMessage(node.getId(), path, this.config.toByteArray());

                    // Only the two checked exceptions from Tasks.await are caught per node, so a
                    // failed send is logged and the loop continues.
                    try {
                        // Blocks on a Task and gets its result.
                        Tasks.await(sendMessageTask);
                        Log.v("ContentValues", "SendThread: message send to " + node.getDisplayName());

                    } catch (ExecutionException exception) {
                        Log.e("ContentValues", "Task failed: " + exception);

                    } catch (InterruptedException exception) {
                        Log.e("ContentValues", "Interrupt occurred: " + exception);
                    }

                }
            } catch (ExecutionException exception) {
                // If the node list cannot be fetched, no message is sent.
                Log.e("ContentValues", "Task failed: " + exception);

            } catch (InterruptedException exception) {
                Log.e("ContentValues", "Interrupt occurred: " + exception);
            }

        }

    }


}
