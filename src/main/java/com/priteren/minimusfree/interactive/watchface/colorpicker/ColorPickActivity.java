/*
 * Shows the palette from R.array.color_pick_palette as round swatches and returns the swatch that
 * was tapped. A caller builds the start Intent with IntentBuilder, which stores the old colour
 * under "old_color". onCreate reads that colour back to ring the matching swatch. Each swatch's
 * listener sets the result and finishes the activity, and the caller then reads the picked colour
 * with getPickedColor.
 */
package com.priteren.minimusfree.interactive.watchface.colorpicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.priteren.minimusfree.interactive.watchface.R;

/**
 * Shows a fixed palette of colour swatches with the old colour marked. A tap on a swatch returns
 * its colour with RESULT_OK; Back leaves the result at RESULT_CANCELED.
 */
public class ColorPickActivity extends Activity {

    /**
     * The builder, onCreate and getPickedColor share these two keys. Renaming one breaks the round
     * trip between caller and picker.
     */
    private static final String EXTRA_OLD_COLOR = "old_color";
    private static final String EXTRA_PICKED_COLOR = "picked_color";

    /** Builds the Intent that opens the picker on the old colour. */
    public static class IntentBuilder {

        /**
         * Stays 0 if oldColor is never called, so a swatch is only ringed when the palette
         * actually holds the value 0.
         */
        int oldColor;

        public IntentBuilder oldColor(int oldColor) {
            this.oldColor = oldColor;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, ColorPickActivity.class).putExtra(EXTRA_OLD_COLOR, oldColor);
        }
    }

    /** The colour picked, from the result Intent of a RESULT_OK. */
    public static int getPickedColor(Intent data) {
        // Returns 0 when the extra is absent, so check for RESULT_OK before calling this.
        return data.getIntExtra(EXTRA_PICKED_COLOR, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_pick_activity);

        // Uses the same default of 0 as IntentBuilder. Without the extra, only a palette entry
        // equal to 0 would be marked.
        int oldColor = getIntent().getIntExtra(EXTRA_OLD_COLOR, 0);
        // Side length of each swatch in pixels. The ring is an eighth of it, so a 64 px swatch
        // gets an 8 px white ring.
        int size = getResources().getDimensionPixelSize(R.dimen.color_pick_swatch);
        ViewGroup grid = (ViewGroup) findViewById(R.id.color_pick_grid);

        // One round swatch per palette colour, in the palette's order.
        for (final int color : getResources().getIntArray(R.array.color_pick_palette)) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(GradientDrawable.OVAL);
            swatch.setColor(color);

            View swatchView = new View(this);
            swatchView.setBackground(swatch);
            // The old colour gets a white ring and is marked selected.
            if (color == oldColor) {
                swatch.setStroke(size / 8, Color.WHITE);
                swatchView.setSelected(true);
            }
            swatchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_PICKED_COLOR, color));
                    finish();
                }
            });
            // Each swatch is added as a square of side size, in palette order, and the grid's
            // layout places it.
            grid.addView(swatchView, size, size);
        }
    }
}
