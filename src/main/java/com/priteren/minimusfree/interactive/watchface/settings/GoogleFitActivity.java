/*
 * Shows a three-row menu whose rows open the Google sign-in, distance unit and steps screens. It
 * stores no settings and sends no messages itself.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;

import com.priteren.minimusfree.interactive.watchface.R;

import java.util.ArrayList;
import java.util.List;

public class GoogleFitActivity extends Activity implements WearableListView.ClickListener {

    private List<ListViewItem> viewItemList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_fit_activity);

        WearableListView wl = findViewById(R.id.wearable_list_view);

        viewItemList.add(new ListViewItem(R.drawable.google_sign_icon, "Google Sign-In"));
        viewItemList.add(new ListViewItem(R.drawable.distance_switcher_icon, "Distance Unit"));
        viewItemList.add(new ListViewItem(R.drawable.fit_steps_iocn, "Steps Info"));

        wl.setAdapter(new ListViewAdapter(this, viewItemList));
        wl.setClickListener(this);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {

        // The row index in the list as laid out; it follows the order the three items were added.
        int i = viewHolder.getLayoutPosition();

        // Each row starts its screen with the same slide-in animation. This activity is not
        // finished, so going back returns to this menu. A position above 2 does nothing.
        if(i == 0){

            Intent mIntent = new Intent(GoogleFitActivity.this, GooglesignInActivity.class);
            startActivity(mIntent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);

        }else if(i == 1){

            Intent mIntent = new Intent(GoogleFitActivity.this, DistanceUnitActivity.class);
            startActivity(mIntent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);

        }else if(i == 2){

            Intent mIntent = new Intent(GoogleFitActivity.this, HideStepsActivity.class);
            startActivity(mIntent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);

        }

    }

    /**
     * Required by WearableListView.ClickListener; taps on the empty top area do nothing.
     */
    @Override
    public void onTopEmptyRegionClick() {

    }

}
