/*
 * Shows the settings menu as a seven-row list and opens the picker for the tapped row. Each row
 * position maps to one activity, started with a slide transition. This menu never finishes itself,
 * so it stays on the back stack and closing a picker returns to it.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;

import com.priteren.minimusfree.interactive.watchface.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends Activity implements WearableListView.ClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_list_activity);
        WearableListView listView =
                findViewById(R.id.wearable_list_view);
        // Row positions must stay in step with the branches in onClick. Row 0 "Smooth Seconds"
        // opens SecondsActivity, row 1 opens DigitalClockSwitcherActivity, and so on in order. A
        // row added here without a matching branch does nothing when tapped.
        viewItemList.add(new ListViewItem(R.drawable.smooth_icon, "Smooth Seconds"));
        viewItemList.add(new ListViewItem(R.drawable.digitalswitcher_icon, "24 Hour Clock"));
        viewItemList.add(new ListViewItem(R.drawable.tap_indicator_icon, "Tap Indicator"));
        viewItemList.add(new ListViewItem(R.drawable.digital_battery_icon1, "Digital Batteries"));
        viewItemList.add(new ListViewItem(R.drawable.leading_zero_icon, "Leading Zero"));
        viewItemList.add(new ListViewItem(R.drawable.app_menu_icon, "App Menu"));
        viewItemList.add(new ListViewItem(R.drawable.stopwatch_icon, "Stopwatch Icon"));
        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        // Positions 0 to 6 each start one picker; any other position is ignored.
        int pos = viewHolder.getLayoutPosition();
        if (pos == 0) {
            Intent intent = new Intent(SettingsActivity.this, SecondsActivity.class);
            startActivity(intent);
            // Called straight after startActivity so the new screen slides in with these
            // animations instead of the default transition.
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else if (pos == 1) {
            Intent intent = new Intent(SettingsActivity.this, DigitalClockSwitcherActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }  else if (pos == 2) {
            Intent intent = new Intent(SettingsActivity.this, TapIndicatorActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else if (pos == 3) {
            Intent intent = new Intent(SettingsActivity.this, DigitalBatteriesActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else if (pos == 4) {
            Intent intent = new Intent(SettingsActivity.this, LedingZeroActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else if (pos == 5) {
            Intent intent = new Intent(SettingsActivity.this, HideMenuActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else if (pos == 6) {
            Intent intent = new Intent(SettingsActivity.this, HideStopwatchActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
    }

    @Override
    public void onTopEmptyRegionClick() {

    }

    /**
     * Declared after onCreate but already initialised when it runs, since instance field
     * initialisers run during construction.
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();
}
