/*
 * Menu that routes to the per-slot complication pickers. On Android N (API 24) and later, an extra
 * first entry opens ComplicationConfigActivity and pushes the four slot entries down by one place.
 * onClick repeats the same version check, so each position opens the screen whose label is shown
 * there. Each launch uses the right_in/right_out transition, and this menu stays open underneath,
 * so going back returns here.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;

import com.priteren.minimusfree.interactive.watchface.ComplicationConfigActivity;
import com.priteren.minimusfree.interactive.watchface.R;

import java.util.ArrayList;
import java.util.List;

public class ComplicationsActivity extends Activity
        implements WearableListView.ClickListener
{

    /**
     * Rebuilt in onCreate; the order of entries decides which screen each tapped position opens.
     */
    private List<ListViewItem> viewItemList = new ArrayList<ListViewItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complication_list_activity);

        //listView should always match activity layout's WearableListView ID (id/wearable_list_view) //
        WearableListView listView = findViewById(R.id.wearable_list_view);

        // This split has to match the one in onClick, because the number of entries before each
        // slot depends on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // Shown only from API 24 on, and placed first, so the slot entries below start at
            // position 1.
            viewItemList.add(new ListViewItem(R.drawable.external_complications_icon, "External Complications"));
            viewItemList.add(new ListViewItem(R.drawable.left_complications_icon, "Left Complication"));
            viewItemList.add(new ListViewItem(R.drawable.top_complications_icon, "Top Complication"));
            viewItemList.add(new ListViewItem(R.drawable.right_complications_icon, "Right Complication"));
            viewItemList.add(new ListViewItem(R.drawable.bottom_complications_icon, "Bottom Complication"));
        } else
        {
            // Below API 24 the list starts directly with the left slot at position 0.
            viewItemList.add(new ListViewItem(R.drawable.left_complications_icon, "Left Complication"));
            viewItemList.add(new ListViewItem(R.drawable.top_complications_icon, "Top Complication"));
            viewItemList.add(new ListViewItem(R.drawable.right_complications_icon, "Right Complication"));
            viewItemList.add(new ListViewItem(R.drawable.bottom_complications_icon, "Bottom Complication"));
        }

        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder)
    {

        int position = viewHolder.getLayoutPosition();
        // Same check as in onCreate, so positions line up with labels: for example "Top
        // Complication" is position 2 on API 24 and later but position 1 on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            if (position == 0)
            {
                Intent intent = new Intent(this, ComplicationConfigActivity.class);
                startActivity(intent);
                // Called right after startActivity so the slide animation applies to this launch
                // rather than the default.
                overridePendingTransition(R.anim.right_in, R.anim.right_out);

            }
            if (position == 1)
            {
                Intent intent = new Intent(this, Complication_Left_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);

            }
            if (position == 2)
            {
                Intent intent = new Intent(this, Complication_Top_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);

            }
            if (position == 3)
            {
                Intent intent = new Intent(this, Complication_Right_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);

            }
            if (position == 4)
            {
                Intent intent = new Intent(this, Complication_Bottom_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);

            }
        } else
        {

            // Older-version mapping, shifted down by one because the external entry is missing.
            if (position == 0)
            {
                Intent intent = new Intent(this, Complication_Left_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);

            }
            if (position == 1)
            {
                Intent intent = new Intent(this, Complication_Top_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);

            }
            if (position == 2)
            {
                Intent intent = new Intent(this, Complication_Right_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);

            }
            if (position == 3)
            {
                Intent intent = new Intent(this, Complication_Bottom_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);

            }

        }

    }


    /**
     * Empty because the listener interface requires it and this menu ignores taps above the list.
     */
    @Override
    public void onTopEmptyRegionClick()
    {
    }

}
