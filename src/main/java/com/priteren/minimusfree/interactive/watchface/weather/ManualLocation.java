/*
 * Shows a text field and a Save button. The button's listener trims the input, refuses a blank
 * result with a toast, and otherwise stores it and closes the screen. WeatherUpdateService reads
 * the same key on its next run. While a name is stored, that service asks for the named place and
 * does not use the device location.
 */
package com.priteren.minimusfree.interactive.watchface.weather;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.priteren.minimusfree.interactive.watchface.R;

/**
 * "Weather Location": the place name WeatherUpdateService asks the weather for, kept in the
 * "weather" file under "ManualLocation".
 */
public class ManualLocation extends Activity {

    EditText Location_Text;
    Button Save_Button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manual_location_activity);

        Location_Text = findViewById(R.id.location_text);
        Save_Button = findViewById(R.id.location_save);

        Save_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim removes surrounding whitespace, so "  Paris " is saved as "Paris" and input
                // made only of spaces counts as empty.
                String place = Location_Text.getText().toString().trim();
                // A blank name is refused and nothing is saved.
                if (place.isEmpty()) {
                    Toast.makeText(ManualLocation.this, "Enter a place name", Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPreferences.Editor editor = getSharedPreferences("weather", MODE_PRIVATE).edit();
                // Replaces any earlier name. Because blank input is refused, this screen can
                // change the stored name but never clear it.
                editor.putString("ManualLocation", place);
                editor.apply();
                // The screen closes after apply, and the new name is already visible in memory to
                // readers in this process.
                finish();
            }
        });
    }
}
