/*
 * Stand-in for the Wear support library's ConfirmationOverlay (android.support.wearable.view),
 * written from what GooglesignInActivity calls. The Wear support library is not served by any
 * package registry here. The overlay is a plain full-screen text view laid over the activity's
 * content and removed again after a short time.
 */
package android.support.wearable.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class ConfirmationOverlay {

    public static final int SUCCESS_ANIMATION = 0;
    public static final int FAILURE_ANIMATION = 1;

    private static final long DURATION_MILLIS = 1000;

    private int type = SUCCESS_ANIMATION;

    public ConfirmationOverlay setType(int type) {
        this.type = type;
        return this;
    }

    public void showOn(Activity activity) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final TextView overlay = new TextView(activity);
        // Fixed text replaces the library's animated icon; this overlay takes no message and no
        // finished listener.
        overlay.setText(type == FAILURE_ANIMATION ? "Failed" : "Success");
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(Color.BLACK);
        content.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(overlay);
            }
        }, DURATION_MILLIS);
    }
}
