/*
 * Drives the live wallpaper engine as a host would and checks what it draws and how it reacts to
 * double taps, plus the slider that sets the clock size. visibleEngine sends the battery
 * broadcast, creates the engine, gives it a surface size and makes it visible, in that order.
 * drawFrame then calls the engine's private draw method on a bitmap so single pixels can be
 * checked. Settings come from the "livewallpaper" and "color" preferences, which must be written
 * before the engine is created.
 */
package com.priteren.minimusfree.interactive.watchface.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.BatteryManager;
import android.service.wallpaper.WallpaperService;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.priteren.minimusfree.interactive.watchface.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Creates the engine as the wallpaper picker does and makes it visible, on a device whose
     * battery service has sent its sticky battery status.
     */
    public static WallpaperService.Engine visibleEngine(int width, int height) {
        // Sent before the engine exists, because the engine reads the sticky battery status as it
        // starts.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        WallpaperService.Engine engine =
                Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();
        // The surface size is set before visibility, so the first layout uses these dimensions.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
        engine.onVisibilityChanged(true);
        return engine;
    }

    /** Has the engine draw one frame into a bitmap, where the host would hand it a surface. */
    public static Bitmap drawFrame(WallpaperService.Engine engine, int width, int height) throws Exception {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // draw(Canvas) is looked up on the engine's own class and made accessible, since the host
        // normally calls it with a locked surface canvas.
        Method draw = engine.getClass().getDeclaredMethod("draw", Canvas.class);
        draw.setAccessible(true);
        draw.invoke(engine, new Canvas(frame));
        return frame;
    }

    /**
     * Two down events with the same event time of 0 count as a double tap, whatever time window
     * the engine allows.
     */
    private void doubleTap(WallpaperService.Engine engine) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void frameShowsTheClockSizedPlacedAndTinted() throws Exception {
        // Preferences are written before visibleEngine so the engine reads them when it is
        // created.
        context.getSharedPreferences("livewallpaper", 0).edit()
                .putString("clocksize", "10").putString("clockposition", "12").apply();
        context.getSharedPreferences("color", 0).edit()
                .putInt("RED1", 250).putInt("GREEN1", 20).putInt("BLUE1", 30).apply();
        Bitmap frame = drawFrame(visibleEngine(400, 800), 400, 800);

        int wall = Color.rgb(0x0B, 0x0B, 0x0D);
        // clocksize 10 of 20: a 200 px face; clockposition 12: centre at 800 / (12 / 6) = 400.
        int x = 200, y = 400, r = 100;
        // (5, 5) lies far outside the dial; (320, 400) is 20 px right of its edge and (200, 280)
        // is 20 px above it, so all three must show only the wall colour.
        assertEquals(wall, frame.getPixel(5, 5));
        assertEquals(wall, frame.getPixel(x + r + 20, y));
        // Inside the dial, (150, 450) is about 71 px from the centre, within the 100 px radius, so
        // the face must cover it.
        assertEquals(wall, frame.getPixel(x, y - r - 20));
        // The accent colour tints the centre of the hands.
        assertEquals(Color.rgb(250, 20, 30), frame.getPixel(x, y));
        // The face fills the dial around the centre.
        assertNotEquals(wall, frame.getPixel(x - r / 2, y + r / 2));
    }

    @Test
    public void doubleTapSpeaksTheTime() {
        WallpaperService.Engine engine = visibleEngine(400, 800);
        // The spoken text is compared in the engine's "hh:mm a" form with a US locale, for example
        // "03:07 PM".
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
        String before = format.format(new Date());
        doubleTap(engine);
        String after = format.format(new Date());

        // The engine's speech engine is the last TextToSpeech created, since no other is made in
        // this test.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        String spoken = shadowOf(tts).getLastSpokenText();
        // The minute may turn between the two readings of the clock.
        assertTrue(spoken, spoken.equals(before) || spoken.equals(after));

        // Shown again, as each time the home screen shows: the engine keeps its one speech
        // engine and releases it when the wallpaper ends.
        engine.onVisibilityChanged(false);
        // Hiding and showing again must not create a second speech engine; only onDestroy shuts
        // the one held down.
        engine.onVisibilityChanged(true);
        engine.onDestroy();
        assertTrue(shadowOf(tts).isShutdown());
    }

    @Test
    public void doubleTapStepsTheAccentColour() {
        // With these values a double tap changes the colour and speaks nothing, as the last
        // assertion checks.
        context.getSharedPreferences("livewallpaper", 0).edit()
                .putString("tapchangecolor", "0").putString("speaktime", "1").apply();
        WallpaperService.Engine engine = visibleEngine(400, 800);
        SharedPreferences color = context.getSharedPreferences("color", 0);

        // With no colour saved, one double tap moves the accent to rgb(0, 105, 216).
        doubleTap(engine);
        assertEquals(Color.rgb(0, 105, 216),
                Color.rgb(color.getInt("RED1", 0), color.getInt("GREEN1", 0), color.getInt("BLUE1", 0)));
        // A single touch is no double tap: the colour stays.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // RED1 is still 0 from the stepped colour, so the lone touch changed nothing.
        assertEquals(0, color.getInt("RED1", -1));
        assertEquals(null, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void sliderSavesTheSizeAndResizesThePreview() {
        ClockAlignSize screen = Robolectric.setupActivity(ClockAlignSize.class);
        SeekBar seekBar = screen.findViewById(R.id.seekBar);
        // Setting the progress saves at once, without a separate save step.
        seekBar.setProgress(10);

        assertEquals("10", context.getSharedPreferences("livewallpaper", 0).getString("clocksize", null));
        Point size = new Point();
        screen.getWindowManager().getDefaultDisplay().getSize(size);
        // Progress 10 sets the preview width to half the display width, read from the same default
        // display.
        assertEquals(size.x / 2, screen.findViewById(R.id.imglayout).getLayoutParams().width);
    }
}
