/*
 * Lets the user pick the live wallpaper's clock size with a seek bar while previewing it. The
 * "clocksize" value stored in the "livewallpaper" preferences sets the starting progress. Each
 * progress change writes the new value back as a string and resizes a square preview box to that
 * fraction of the screen width, centered in its parent.
 */
package com.priteren.minimusfree.interactive.watchface.livewallpaper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.priteren.minimusfree.interactive.watchface.R;

public class ClockAlignSize extends Activity {

    SeekBar seekBar;
    ImageView clockimg;
    View Bglayout;
    View Imglayout;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockalign);

        getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent))); //transparent actionbar logo
        getActionBar().setDisplayShowTitleEnabled(false);

        seekBar = findViewById(R.id.seekBar);
        clockimg = findViewById(R.id.AnalogClock);
        Imglayout = findViewById(R.id.imglayout);
        Bglayout = findViewById(R.id.bg);

        SharedPreferences mPrefs = getSharedPreferences("livewallpaper", MODE_PRIVATE);
        // The value is stored as a string and parsed here, matching how the listener writes it; a
        // non-numeric stored value would throw NumberFormatException.
        int clockSizeProgress = Integer.parseInt(mPrefs.getString("clocksize", "20"));
        //default clock size is set 20;

        seekBar.setProgress(clockSizeProgress);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Integer math, multiplied before dividing: on a 1080 px wide screen, progress 20 gives
        // 1080 and progress 10 gives 540; progress 0 gives a zero-size box.
        int boxSize = size.x * clockSizeProgress / 20;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                boxSize, boxSize);
        Imglayout.setLayoutParams(params);

        // A freshly built LayoutParams carries no rules, so the centering rule has to be added
        // again after every replacement.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
        Imglayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        Imglayout.setLayoutParams(layoutParams);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value is saved on every change in the same string form that the wallpaper's
                // draw code parses.
                SharedPreferences sPrefs = getSharedPreferences("livewallpaper", MODE_PRIVATE);
                SharedPreferences.Editor editor = sPrefs.edit();
                editor.putString("clocksize", String.valueOf(progress));
                editor.apply();

                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                // Same formula as in onCreate, so the preview matches what the screen shows when
                // reopened.
                int boxSize = size.x * progress / 20;

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        boxSize, boxSize);
                Imglayout.setLayoutParams(params);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        Imglayout.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                Imglayout.setLayoutParams(layoutParams);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
    }
}
