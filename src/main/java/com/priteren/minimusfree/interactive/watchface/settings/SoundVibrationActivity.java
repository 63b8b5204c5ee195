/*
 * Shows the sound and vibration settings menu as a four-row wearable list and opens the matching
 * sub-screen when a row is tapped. onCreate builds the rows and gives them to a ListViewAdapter
 * with this activity as the click listener. onClick turns the tapped row position into one of four
 * activities and plays a slide-in animation.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;

import com.priteren.minimusfree.interactive.watchface.R;

import java.util.ArrayList;
import java.util.List;

public class SoundVibrationActivity extends Activity implements WearableListView.ClickListener {

    private List<ListViewItem> viewItemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sound_and_vibration_main_list_activity);

        WearableListView listView = findViewById(R.id.wearable_list_view);

        // Row order fixes the positions that onClick tests: 0 is touch sound, 1 hourly sound, 2
        // touch vibration and 3 hourly vibration.
        viewItemList.add(new ListViewItem(R.drawable.sound_icon, "Touch Sound"));
        viewItemList.add(new ListViewItem(R.drawable.sound_icon, "Hourly Sound"));
        viewItemList.add(new ListViewItem(R.drawable.vibration_icon, "Touch Vibration"));
        viewItemList.add(new ListViewItem(R.drawable.vibration_icon, "Hourly Vibration"));

        listView.setAdapter(new ListViewAdapter(SoundVibrationActivity.this, viewItemList));
        listView.setClickListener(this);

    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {

        // Despite its name this is the tapped row index, and positions outside 0 to 3 start
        // nothing.
        int intent = viewHolder.getLayoutPosition();

        if(intent == 0){
            startActivity(new Intent(this, Sound_Touch_Activity.class));
            // overridePendingTransition is called right after startActivity so the slide applies
            // to that transition.
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }else if (intent == 1){
            startActivity(new Intent(this, Sound_Hourly_Activity.class));
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }else if (intent == 2){
            startActivity(new Intent(this, Vibration_Touch_Activity.class));
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }else if (intent == 3){
            startActivity(new Intent(this, Vibration_Hourly_Activity.class));
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }

    }

    /**
     * Taps above the first row are ignored.
     */
    @Override
    public void onTopEmptyRegionClick() {

    }
}
