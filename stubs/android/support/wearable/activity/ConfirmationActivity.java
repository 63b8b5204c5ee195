/*
 * Stand-in for the Wear support library's ConfirmationActivity (android.support.wearable.activity),
 * written from what GooglesignInActivity calls. The Wear support library is not served by any
 * package registry here. This plain activity shows a text for the animation type given in the
 * extra "android.support.wearable.activity.extra.ANIMATION_TYPE" and finishes after a short time.
 */
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

public class ConfirmationActivity extends Activity {

    public static final int OPEN_ON_PHONE_ANIMATION = 2;

    private static final String EXTRA_ANIMATION_TYPE =
            "android.support.wearable.activity.extra.ANIMATION_TYPE";
    private static final long DURATION_MILLIS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(EXTRA_ANIMATION_TYPE, 0);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        // Fixed text stands in for the library's animation, and no message extra is read.
        text.setText(type == OPEN_ON_PHONE_ANIMATION ? "Opened on phone" : "Done");
        setContentView(text);
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, DURATION_MILLIS);
    }
}
