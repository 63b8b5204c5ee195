/*
 * Shows the weather settings menu and opens the sub-screen for the tapped row with a slide
 * animation. The list contents depend on the platform version: on Android N and later a Weather
 * Location entry comes first, and below N it is left out. For that reason onClick repeats the same
 * version check to map a position to the right screen.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;

import com.priteren.minimusfree.interactive.watchface.R;
import com.priteren.minimusfree.interactive.watchface.weather.ManualLocation;

import java.util.ArrayList;
import java.util.List;

public class WeatherActivity extends Activity implements WearableListView.ClickListener {

    /**
     * Set to the current instance in each onCreate, which gives static access to this screen.
     */
    public static Activity fa1;
    private List<ListViewItem> viewItemList = new ArrayList<ListViewItem>();

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.weather_list_activity);
        fa1=this;

        WearableListView listView = findViewById(R.id.wearable_list_view);

        // This check must stay identical to the one in onClick, or tapped positions open the wrong
        // screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewItemList.add(new ListViewItem(R.drawable.location_icon, "Weather Location"));
            viewItemList.add(new ListViewItem(R.drawable.unit_icon, "Weather Unit"));
            viewItemList.add(new ListViewItem(R.drawable.weather_icon, "Weather Info"));

        } else {
            viewItemList.add(new ListViewItem(R.drawable.unit_icon, "Weather Unit"));
            viewItemList.add(new ListViewItem(R.drawable.weather_icon, "Weather Info"));

        }

        listView.setAdapter(new ListViewAdapter(WeatherActivity.this, viewItemList));
        listView.setClickListener(this);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        // The same row index means different screens depending on the version. For example,
        // position 1 opens WeatherUnitActivity on N and later, but HideWeatherActivity below N.
        int anchorPos = viewHolder.getLayoutPosition();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            if (anchorPos == 0) {
                Intent intent = new Intent(WeatherActivity.this, ManualLocation.class);
                startActivity(intent);
                // Each launch replaces the default transition with the right_in and right_out
                // slide.
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            } else if (anchorPos == 1) {
                Intent intent = new Intent(WeatherActivity.this, WeatherUnitActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }else if(anchorPos==2){
                Intent intent = new Intent(WeatherActivity.this, HideWeatherActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        }else {
            if (anchorPos == 0) {
                Intent intent = new Intent(WeatherActivity.this, WeatherUnitActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            } else if (anchorPos == 1) {
                Intent intent = new Intent(WeatherActivity.this, HideWeatherActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        }
    }

    @Override
    public void onTopEmptyRegionClick() {
    }
}
