/*
 * Row view for a WearableListView: it inflates an icon, a second image and a label into itself. It
 * keeps the same look whether or not the row is centered.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priteren.minimusfree.interactive.watchface.R;

/** Implementation of WearableListView item view. */
public class ListViewRowViewMain extends FrameLayout implements WearableListView.OnCenterProximityListener {

    private ImageView image;
    private ImageView image1;
    private TextView text;

    /**
     * Inflating with this as the root attaches the layout to this frame, so the findViewById calls
     * that follow can find its children.
     */
    public ListViewRowViewMain(Context context) {
        super(context);
        View.inflate(context, R.layout.wearablelistview_image_text_item, this);
        image1 = findViewById(R.id.image1);
        image = findViewById(R.id.image);
        text = findViewById(R.id.text);

    }

    /**
     * Hides the second image and keeps the icon fully opaque.
     */
    @Override
    public void onCenterPosition(boolean animate) {
        image1.setVisibility(INVISIBLE);
        image.setAlpha(1f);


    }

    /**
     * Same as onCenterPosition, so moving out of the center changes nothing visible. animate is
     * ignored in both methods.
     */
    @Override
    public void onNonCenterPosition(boolean animate) {

        image1.setVisibility(View.INVISIBLE);
        image.setAlpha(1f);



    }

    /**
     * These accessors expose the icon and label so the code that fills each row can set them.
     */
    public ImageView getImage() {
        return image;
    }
    public TextView getText() {
        return text;
    }
}
