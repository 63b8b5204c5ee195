/*
 * Runs the whole app once in Robolectric and prints what it produced. It sets up location and an
 * optional weather address, makes a visible wallpaper engine, and runs the services that engine
 * started. It then waits in real time for their worker threads, prints the stored weather and step
 * values, and saves one frame as a PNG. Last, it opens every exported activity and prints its list
 * rows, with the centred row in brackets.
 */
package com.priteren.minimusfree.interactive.watchface;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.view.WearableListView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priteren.minimusfree.interactive.watchface.livewallpaper.WallpaperTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, doing the host's part and no more: the wallpaper
 * picker's (a surface, visibility, running the services the wallpaper starts) and Wear OS's
 * (opening each exported screen). Run it with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Running with -Dweather.url=... points WeatherUpdateService at another server. Without
        // it, the service uses DEFAULT_URL.
        String weatherUrl = System.getProperty("weather.url");
        if (weatherUrl != null) {
            app.getSharedPreferences("weather", 0).edit().putString("weather_url", weatherUrl).apply();
        }

        // The device knows roughly where it is.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The location is stored for the network provider because that is the only provider
        // WeatherUpdateService asks. It is sent as lat 51.5 and lon -0.1.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(51.5);
        here.setLongitude(-0.1);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        WallpaperService.Engine engine = WallpaperTest.visibleEngine(1080, 1920);
        // Runs the main-thread work that has been posted, so the engine's service starts are
        // recorded before the loop below reads them.
        shadowOf(Looper.getMainLooper()).idle();

        // Android runs the services that the wallpaper starts.
        Intent started;
        // Started services are taken one at a time in the order they were recorded, and the loop
        // ends when none are left.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            System.out.println("service started: " + started.getComponent().getShortClassName());
            Class<? extends Service> service =
                    Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            // Calls onStartCommand with flags 0 and startId 1, the same as a first start.
            Robolectric.buildService(service, started).create().startCommand(0, 1);
        }
        // Fifty rounds of a 100 ms real sleep plus 100 ms of looper time, about 5 s in all. The
        // sleep lets the network threads finish, and idleFor runs their posted callbacks, such as
        // stopSelf and the Fit listener.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("weather: " + app.getSharedPreferences("weather", 0).getAll());
        System.out.println("steps: " + app.getSharedPreferences("steps", 0).getAll());

        // Drawn after the wait, so the frame can show the values the services stored.
        Bitmap frame = WallpaperTest.drawFrame(engine, 1080, 1920);
        // The path is relative to the working directory, so a Maven run writes the frame into the
        // module's target folder.
        try (FileOutputStream out = new FileOutputStream("target/wallpaper.png")) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wallpaper frame: target/wallpaper.png");

        // Wear OS opens the exported screens.
        PackageManager pm = app.getPackageManager();
        for (ActivityInfo info : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Only exported activities are opened, since those are the ones other apps and Wear OS
            // can start.
            if (!info.exported) {
                continue;
            }
            // setup takes each screen through create, start and resume without any Intent extras.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(info.name).asSubclass(Activity.class)).setup().get();
            StringBuilder rows = new StringBuilder();
            WearableListView list = screen.findViewById(R.id.wearable_list_view);
            // Screens without this list print only their name.
            if (list != null) {
                ViewGroup items = (ViewGroup) list.getChildAt(0);
                for (int i = 0; i < items.getChildCount(); i++) {
                    TextView text = items.getChildAt(i).findViewById(R.id.text);
                    // The row whose index equals the list's centre position is wrapped in
                    // brackets, giving for example "Empty Weather [Watch Battery] Phone Battery".
                    rows.append(i == list.getCenterPosition() ? " [" : " ").append(text.getText())
                            .append(i == list.getCenterPosition() ? "]" : "");
                }
            }
            // Prints the simple class name, which is the text after the last dot.
            System.out.println(info.name.substring(info.name.lastIndexOf('.') + 1) + ":" + rows);
        }
    }
}
