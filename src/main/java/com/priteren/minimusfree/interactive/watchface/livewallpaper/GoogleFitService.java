/*
 * Handles each start as a foreground service. It posts a low-importance notification, checks the
 * request type and the signed-in Google account, then starts three daily-total reads on the Fit
 * History client. A single whenAll listener sums the points of each DataSet, writes all three
 * values in one SharedPreferences edit, and stops the service for this startId. Every path,
 * including the early return, runs after startForeground, so no start is left without a foreground
 * notification. onBind returns null, so the service can only be started, not bound.
 */
package com.priteren.minimusfree.interactive.watchface.livewallpaper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.priteren.minimusfree.interactive.watchface.R;

import java.util.Locale;

/**
 * Started by ClockWallpaperService every 3 minutes with requestType 1: reads today's step,
 * distance and calorie totals from Google Fit for the signed-in account and stores them in
 * "steps" (fit_steps, fit_distance in km, fit_calories) for AnalogClock. With no signed-in
 * account, or when a read fails, the earlier values stay.
 */
public class GoogleFitService extends Service {
    /**
     * Android keeps one channel per id. Creating it again with the same id on every start does not
     * add a new channel.
     */
    private static final String CHANNEL_ID = "google_fit";

    @SuppressWarnings("deprecation") // Notification.Builder(Context) is the one that works before Android O
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A service started with startForegroundService must call startForeground promptly.
        Notification.Builder builder = new Notification.Builder(this);
        // Notification channels exist only from Android O. On older releases the builder is used
        // without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Google Fit", NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId(CHANNEL_ID);
        }
        // Always uses notification id 1, so each start replaces the same notification instead of
        // adding another.
        startForeground(1, builder.setSmallIcon(R.drawable.run_icon).setContentTitle("Updating fitness data").build());

        // Returns null when no Google account has signed in to this app on the device.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // A missing extra reads as 0, so it is treated like any other requestType and ends this
        // start at once. stopSelf(startId) stops the service only if no later start has arrived.
        if (intent.getIntExtra("requestType", 0) != 1 || account == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        // All three reads go through this client, which is bound to the signed-in account.
        HistoryClient history = Fitness.getHistoryClient(this, account);
        // The three reads run at the same time. The loops below add up every point, so an empty
        // DataSet stores 0.
        final Task<DataSet> steps = history.readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA);
        final Task<DataSet> distance = history.readDailyTotal(DataType.TYPE_DISTANCE_DELTA);
        final Task<DataSet> calories = history.readDailyTotal(DataType.TYPE_CALORIES_EXPENDED);
        // Runs on the main thread once all three reads are done. If any failed, nothing is stored.
        Tasks.whenAll(steps, distance, calories).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // With no step points the stored value is "0".
                    int stepsTotal = 0;
                    for (DataPoint point : steps.getResult().getDataPoints()) {
                        stepsTotal += point.getValue(Field.FIELD_STEPS).asInt();
                    }
                    // Fit reports distance in metres. For example, 3456.7 m is stored as "3.46"
                    // km.
                    float metres = 0;
                    for (DataPoint point : distance.getResult().getDataPoints()) {
                        metres += point.getValue(Field.FIELD_DISTANCE).asFloat();
                    }
                    float kcal = 0;
                    for (DataPoint point : calories.getResult().getDataPoints()) {
                        kcal += point.getValue(Field.FIELD_CALORIES).asFloat();
                    }
                    SharedPreferences.Editor editor = getSharedPreferences("steps", MODE_PRIVATE).edit();
                    editor.putString("fit_steps", String.valueOf(stepsTotal));
                    // Kilometres with a '.' decimal point, as AnalogClock parses it with
                    // Double.parseDouble.
                    editor.putString("fit_distance", String.format(Locale.US, "%.2f", metres / 1000));
                    // Math.round on a float gives an int, so 123.6 kcal is stored as "124".
                    editor.putString("fit_calories", String.valueOf(Math.round(kcal)));
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                }
                // The service stops here, after the reads finish, whether they succeeded or not.
                // Stopping earlier would end the service before the results arrive.
                stopSelf(startId);
            }
        });
        // If the process dies during a read, the service is not restarted. The next scheduled
        // start reads again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }
}
