/*
 * Lists the watch face's four complication slots and, when a row is tapped, starts Wear OS's
 * provider chooser for that slot. onCreate fills the row list, gives it to a ListViewAdapter and
 * registers this activity as the click listener. onClick then turns the tapped row's position into
 * the chooser Intent, naming the wallpaper service as the watch face. The row order therefore has
 * to match the slot ids that watch face uses.
 */
package com.priteren.minimusfree.interactive.watchface;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.view.WearableListView;

import com.priteren.minimusfree.interactive.watchface.livewallpaper.ClockWallpaperService;
import com.priteren.minimusfree.interactive.watchface.settings.ListViewAdapter;
import com.priteren.minimusfree.interactive.watchface.settings.ListViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * "External Complications": lists the watch face's complication slots. A tap opens Wear OS's
 * provider chooser for that slot, and Wear OS stores the provider picked there.
 */
public class ComplicationConfigActivity extends Activity
        implements WearableListView.ClickListener
{

    /**
     * Tags the chooser's result. It has to be zero or more, because startActivityForResult only
     * returns a result for a non-negative request code.
     */
    private static final int COMPLICATION_CONFIG_REQUEST_CODE = 1001;
    /**
     * Rows in slot-id order. The adapter keeps this same list, so the row order here decides which
     * slot each row opens.
     */
    private List<ListViewItem> viewItemList = new ArrayList<ListViewItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complication_config_activity);

        WearableListView listView = findViewById(R.id.wearable_list_view);

        // A slot's id is its position here: 0 left, 1 top, 2 right, 3 bottom.
        viewItemList.add(new ListViewItem(R.drawable.left_complications_icon, "Left Complication"));
        viewItemList.add(new ListViewItem(R.drawable.top_complications_icon, "Top Complication"));
        viewItemList.add(new ListViewItem(R.drawable.right_complications_icon, "Right Complication"));
        viewItemList.add(new ListViewItem(R.drawable.bottom_complications_icon, "Bottom Complication"));

        // The adapter reads viewItemList directly. The four rows above must be in the list before
        // the list view first binds them.
        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder)
    {
        // The row index becomes the complication id, so "Right Complication" at position 2 opens
        // the chooser for slot 2. The four types passed below limit which providers the chooser
        // offers, and they are the same for every slot.
        int position = viewHolder.getLayoutPosition();
        // The chooser is asked for the app's watch face, the wallpaper service.
        startActivityForResult(ComplicationHelperActivity.createProviderChooserHelperIntent(this,
                new ComponentName(this, ClockWallpaperService.class), position,
                ComplicationData.TYPE_SHORT_TEXT, ComplicationData.TYPE_RANGED_VALUE,
                ComplicationData.TYPE_ICON, ComplicationData.TYPE_SMALL_IMAGE),
                COMPLICATION_CONFIG_REQUEST_CODE);
    }

    /**
     * Taps on the empty area above the list do nothing. The interface requires this method.
     */
    @Override
    public void onTopEmptyRegionClick()
    {
    }

}
