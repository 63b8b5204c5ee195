/*
 * Checks that the wallpaper starts the fitness service and that the service stores today's fitness
 * totals as strings in the "steps" preferences, where AnalogClock reads them. The service is run
 * with the start intent the wallpaper engine sent. Its main-looper work is then drained, and its
 * history reads come from records inserted through the Fitness history client for the signed-in
 * account. Without an account it must leave earlier totals alone and still stop itself. Sign-in
 * state is reset after each test.
 */
package com.priteren.minimusfree.interactive.watchface.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.BatteryManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GoogleFitServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Signs out again: the stand-in's sign-in outlives the test in its sandbox. */
    @After
    public void signOut() {
        GoogleSignIn.signInForTest(null);
    }

    /** Runs the service with the intent as Android would, and its main-thread work. */
    private GoogleFitService run(Intent intent) {
        GoogleFitService service =
                Robolectric.buildService(GoogleFitService.class, intent).create().startCommand(0, 1).get();
        // The service's results are delivered on the main looper, so it is idled before any
        // preference is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private static DataPoint.Builder point(DataSource source, long start, long end) {
        return DataPoint.builder(source).setTimeInterval(start, end, TimeUnit.MILLISECONDS);
    }

    /**
     * Reads a private AnalogClock field by reflection, since the clock has no getters for the
     * totals it loaded.
     */
    private static Object read(AnalogClock clock, String field) throws Exception {
        java.lang.reflect.Field f = AnalogClock.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(clock);
    }

    @Test
    public void wallpaperStartStoresTodaysTotalsThatTheClockReads() throws Exception {
        WallpaperService.Engine engine =
                Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();
        // Making the engine visible is what starts GoogleFitService; the loop keeps the last start
        // of that service among all the services started.
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = null;
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (started.getComponent().getClassName().equals(GoogleFitService.class.getName())) {
                intent = started;
            }
        }
        // The wallpaper asks with requestType 1, and the same value is used for the signed-out
        // case below.
        assertEquals(1, intent.getIntExtra("requestType", 0));

        GoogleSignInAccount account = new GoogleSignInAccount();
        // The service reads history only for a signed-in account, so this account must be in place
        // before the service runs.
        GoogleSignIn.signInForTest(account);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Local midnight today, with every field below the hour zeroed; only points from this
        // moment up to now count as today's.
        long midnight = today.getTimeInMillis();
        long now = System.currentTimeMillis();
        DataSource steps = new DataSource.Builder().setDataType(DataType.TYPE_STEP_COUNT_DELTA).build();
        DataSource distance = new DataSource.Builder().setDataType(DataType.TYPE_DISTANCE_DELTA).build();
        DataSource calories = new DataSource.Builder().setDataType(DataType.TYPE_CALORIES_EXPENDED).build();
        HistoryClient history = Fitness.getHistoryClient(context, account);
        // Today's steps add up to 1200 + 345 = 1545; the 9000-step point ends 1 ms before midnight
        // and is left out.
        history.insertData(DataSet.builder(steps)
                .add(point(steps, midnight, now).setField(Field.FIELD_STEPS, 1200).build())
                .add(point(steps, midnight, now).setField(Field.FIELD_STEPS, 345).build())
                // Yesterday's walk does not count today.
                .add(point(steps, midnight - 3600000, midnight - 1).setField(Field.FIELD_STEPS, 9000).build())
                .build());
        // 1500 + 750 = 2250 distance units, which the service stores as "2.25", that is divided by
        // 1000.
        history.insertData(DataSet.builder(distance)
                .add(point(distance, midnight, now).setField(Field.FIELD_DISTANCE, 1500f).build())
                .add(point(distance, midnight, now).setField(Field.FIELD_DISTANCE, 750f).build())
                .build());
        // 120.4 + 95.3 = 215.7 calories, stored rounded as the whole number "216".
        history.insertData(DataSet.builder(calories)
                .add(point(calories, midnight, now).setField(Field.FIELD_CALORIES, 120.4f).build())
                .add(point(calories, midnight, now).setField(Field.FIELD_CALORIES, 95.3f).build())
                .build());

        GoogleFitService service = run(intent);

        SharedPreferences prefs = context.getSharedPreferences("steps", 0);
        assertEquals("1545", prefs.getString("fit_steps", null));
        assertEquals("2.25", prefs.getString("fit_distance", null));
        assertEquals("216", prefs.getString("fit_calories", null));
        // The service posts a foreground notification while it works and stops itself when done.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(shadowOf(service).isStoppedBySelf());

        // Android always holds the battery's sticky broadcast, which config() reads.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        AnalogClock clock = new AnalogClock(context);
        // config() loads the stored totals from the "steps" preferences; the other arguments only
        // need to be valid for drawing.
        clock.config(200, 400, 300, new Date(), new Paint(), new int[] {0xffff0000, 0xff0000ff, 0xffa2bc13}, false);
        // Steps come back parsed as an int, while distance and calories stay the strings the
        // service stored.
        assertEquals(1545, read(clock, "mStepsTotal"));
        assertEquals("2.25", read(clock, "Phone_Fit_Distance"));
        assertEquals("216", read(clock, "Phone_Fit_Calories"));
    }

    @Test
    public void signedOutKeepsTheEarlierTotals() {
        SharedPreferences prefs = context.getSharedPreferences("steps", 0);
        prefs.edit().putString("fit_steps", "42").apply();

        // No account is signed in here, so the service must return without querying history.
        GoogleFitService service = run(new Intent(context, GoogleFitService.class).putExtra("requestType", 1));

        // Comparing the whole map proves that no key was written or removed, not only that
        // fit_steps kept "42".
        assertEquals(Collections.singletonMap("fit_steps", "42"), prefs.getAll());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
