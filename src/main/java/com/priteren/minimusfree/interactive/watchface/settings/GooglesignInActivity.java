/*
 * Shows one button that, when tapped, plays the open-on-phone confirmation, messages every
 * connected node on datapath and then closes this screen. The click handler starts
 * ConfirmationActivity, calls sendOpenOnPhone to hand an empty DataMap to a new SendThread, and
 * posts a Runnable that finishes the activity 1300 ms later. SendThread waits on a background
 * thread for the connected node list and sends to each node in turn. mResultReceiver turns a
 * result code into a success or failure ConfirmationOverlay shown over this activity.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.view.ConfirmationOverlay;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.priteren.minimusfree.interactive.watchface.R;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class GooglesignInActivity extends Activity {

    private static final String APP_STORE_APP_URI =
            "https://itunes.apple.com/us/app/android-wear/id986496028?mt=8";
    private static final String ANDROID_MARKET_APP_URI =
            "market://details?id=com.priteren.minimusfree.interactive.watchface";
    private static final String CAPABILITY_PHONE_APP = "verify_remote_example_phone_app";
    private static final String TAG = "MainWearActivity";

    private Node mAndroidPhoneNodeWithApp;

    /**
     * The path every send from this screen uses. The payload is an empty map, so the path alone
     * tells a receiver what the message is.
     */
    String datapath = "/message_path_open";

    private Button mRemoteOpenButton;

    private GoogleApiClient mGoogleApiClient;

    /**
     * The Handler is created while the activity is constructed, so onReceiveResult runs on that
     * thread's looper, which is where the overlays are shown.
     */
    private final ResultReceiver mResultReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // 0 shows the success overlay, 1 the failure overlay
            switch (resultCode) {
                case 0:
                    new ConfirmationOverlay().showOn(GooglesignInActivity.this);
                    break;
                case 1:
                    new ConfirmationOverlay().setType(ConfirmationOverlay.FAILURE_ANIMATION)
                            .showOn(GooglesignInActivity.this);
                    break;
                default:
                    // Any code other than 0 or 1 throws from inside the Handler callback, and no
                    // overlay is shown.
                    throw new IllegalStateException("Unexpected result " + resultCode);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);


        setContentView(R.layout.google_sign_in_activity);

        mRemoteOpenButton = findViewById(R.id.remote_open_button);
        mRemoteOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting the confirmation does not block. The send below begins right after it,
                // on its own thread.
                Intent intent = new Intent(GooglesignInActivity.this, ConfirmationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This literal key is the extra that ConfirmationActivity reads for its animation
                // type.
                intent.putExtra("android.support.wearable.activity.extra.ANIMATION_TYPE",
                        ConfirmationActivity.OPEN_ON_PHONE_ANIMATION);
                startActivity(intent);

                sendOpenOnPhone();
                // finish() runs 1300 ms later on this thread's looper. It does not stop
                // SendThread, so a send already under way keeps going.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1300);
            }
        });
    }

    private void sendOpenOnPhone() {

        // Nothing is put into this map, so toByteArray() later yields just an empty serialized
        // map.
        DataMap config = new DataMap();
        Log.e("sendOpenOnPhone: ", "open on phone");
        // Each tap starts its own thread, so repeated taps each send a separate round of messages.
        new SendThread(datapath, config).start();


    }

    class SendThread extends Thread {
        /**
         * The constructor replaces this map, so run() sends whatever map was passed in.
         */
        DataMap config = new DataMap();
        String path;

        // Constructor to send a message to the data layer
        SendThread(String p, DataMap data) {
            path = p;
            config = data;
        }

        /**
         * This runs off the main thread, so Tasks.await may block here. With no connected nodes
         * the loop body never runs and nothing is sent.
         */
        public void run() {
            // Retrieve the connected devices, known as nodes
            Task<List<Node>> wearableList =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                List<Node> nodes = Tasks.await(wearableList);
                for (Node node : nodes) {

                    Task<Integer> sendMessageTask = Wearable.getMessageClient(GooglesignInActivity.this)
                            .sendMessage(node.getId(), path, config.toByteArray());

                    // A failure for one node is logged, and the loop goes on to the next node.
                    try {
                        // Block on a task and get the result synchronously (because this is on a background thread)

                        Tasks.await(sendMessageTask);
                        Log.v(TAG, "SendThread: message send to " + node.getDisplayName());

                    } catch (ExecutionException exception) {
                        Log.e(TAG, "Task failed: " + exception);

                    } catch (InterruptedException exception) {
                        Log.e(TAG, "Interrupt occurred: " + exception);
                    }
                }
            } catch (ExecutionException exception) {
                // Reached when waiting for the node list fails or is interrupted, before any
                // message goes out.
                Log.e(TAG, "Task failed: " + exception);

            } catch (InterruptedException exception) {
                Log.e(TAG, "Interrupt occurred: " + exception);
            }
        }
    }
}
