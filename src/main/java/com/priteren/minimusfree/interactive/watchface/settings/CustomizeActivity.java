/*
 * Customization menu with four entries; tapping one opens the matching settings screen with a
 * right-side slide transition. The list index alone decides the target, so the order in onCreate
 * and the branches in onClick must agree.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;

import com.priteren.minimusfree.interactive.watchface.R;

import java.util.ArrayList;
import java.util.List;

public class CustomizeActivity extends Activity
		implements WearableListView.ClickListener
{

	private List<ListViewItem> viewItemList = new ArrayList<ListViewItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customization_list_activity);

		WearableListView listView = findViewById(R.id.wearable_list_view);

		// Positions 0 to 3 in this order are what onClick maps to WatchfaceModeActivity,
		// ClockHandsActivity, SecondHandTailActivity and MarkerSwitcherActivity.
		viewItemList.add(new ListViewItem(R.drawable.digital_mode, "Watch Face Mode"));
		viewItemList.add(new ListViewItem(R.drawable.clock_hands_icon, "Clock Hands"));
		viewItemList.add(new ListViewItem(R.drawable.second_tail_long, "Second's Tail Type"));
		viewItemList.add(new ListViewItem(R.drawable.marker_xi, "Marker Type"));


		listView.setAdapter(new ListViewAdapter(this, viewItemList));
		listView.setClickListener(this);
	}

	@Override
	public void onClick(WearableListView.ViewHolder viewHolder)
	{

		int position = viewHolder.getLayoutPosition();

		// This menu is not closed, so returning from the chosen screen comes back here.
		if (position == 0)
		{
			Intent intent = new Intent(this, WatchfaceModeActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.right_out);

		}

		if (position == 1) {
			Intent intent = new Intent(this, ClockHandsActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.right_out);

		}
		if (position == 2)
		{
			Intent intent = new Intent(this, SecondHandTailActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.right_out);

		}

		if (position == 3) {
			Intent intent = new Intent(this, MarkerSwitcherActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.right_out);

		}

	}


	/**
	 * Empty because the listener interface requires it and a tap above the list does nothing here.
	 */
	@Override
	public void onTopEmptyRegionClick()
	{
	}

}
