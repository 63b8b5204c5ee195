/*
 * Provides a live wallpaper whose engine draws an analog clock on the wallpaper surface and, on a
 * double tap, can cycle a stored colour and speak the time. Settings come from the
 * "livewallpaper", "color" and "mypref" shared preferences and are read afresh on each draw or
 * tap, so changes made elsewhere show on the next frame. While the engine is visible, three
 * handler loops redraw the clock and periodically start GoogleFitService and WeatherUpdateService.
 * Visibility loss and surface destruction cancel the loops, and onDestroy shuts down
 * text-to-speech.
 */
package com.priteren.minimusfree.interactive.watchface.livewallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.priteren.minimusfree.interactive.watchface.weather.WeatherUpdateService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClockWallpaperService extends WallpaperService {
	/**
	 * For example, a second ACTION_DOWN 150 ms after the first counts as a double tap, while one
	 * 250 ms later starts a new pair.
	 */
	static final long RESET_THRESHOLD = 200; // double-tap window in milliseconds

	@Override
	public Engine onCreateEngine() {
		return new ClockWallpaperEngine();
	}
	
	/**
	 * Runs three loops on handlers. drawRunner redraws every 500 ms or 60 s, fitRunner starts
	 * GoogleFitService every 3 minutes, and weatherRunner starts WeatherUpdateService every hour.
	 * The loops run only while the wallpaper is visible.
	 */
	private class ClockWallpaperEngine extends Engine {
		/**
		 * All three loops are posted at once; each first run reschedules itself only if visible,
		 * which starts true.
		 */
		public ClockWallpaperEngine() {
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(5f);
			bgColor = Color.rgb(15, 15, 16);
            clock = new AnalogClock(getApplicationContext());
            handler.post(drawRunner);
            fitHandler.post(fitRunner);
            weatherHandler.post(weatherRunner);
            mLastTouch = 0;
        }

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			// Posting while a loop is already queued adds a second entry, but each runner removes
			// its pending callbacks before rescheduling, so the loop collapses back to one.
			if (this.visible){
                // One speech engine for the engine's life, released in onDestroy.
                if (mTTS == null) {
                    // Initialisation is asynchronous, and the language is set to US English only
                    // once onInit reports success.
                    mTTS = new TextToSpeech(ClockWallpaperService.this, new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status == TextToSpeech.SUCCESS) {
                                mTTS.setLanguage(Locale.US);
                            } else {
                                Log.e("TTS", "Initialization failed");
                            }
                        }
                    });
                }
				handler.post(drawRunner);
                fitHandler.post(fitRunner);
                weatherHandler.post(weatherRunner);
			}
			else {
				handler.removeCallbacks(drawRunner);
                fitHandler.removeCallbacks(fitRunner);
                weatherHandler.removeCallbacks(weatherRunner);
			}

		}
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Without this the engine receives no onTouchEvent calls, so double taps would do
			// nothing.
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing visible as well stops a runner that is already executing from rescheduling
			// itself.
			this.visible = false;
			handler.removeCallbacks(drawRunner);
            fitHandler.removeCallbacks(fitRunner);
            weatherHandler.removeCallbacks(weatherRunner);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long now = System.currentTimeMillis();
                // mLastTouch starts at 0, so a first tap never qualifies; resetting it to 0 after
                // a double tap makes a third quick tap start a new pair instead of firing again.
                if (now - mLastTouch < RESET_THRESHOLD) {
	                SharedPreferences mPrefs = getSharedPreferences("livewallpaper", MODE_PRIVATE);
	                // Both settings act when their stored value is "0": speech defaults to on
	                // ("0") and the colour change defaults to off ("1").
	                float tapspeak = Integer.parseInt(mPrefs.getString("speaktime", "0"));
                    float tapchangecolor = Integer.parseInt(mPrefs.getString("tapchangecolor", "1")); //default tapchangecolor is set to 1
                    Date date = new Date();
                    // Formats the time as a 12-hour value such as "03:45 PM" for the speech
                    // engine.
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
                    String currentDateTimeString = sdf.format(date);
                    if(tapchangecolor == 0) {
                        changeColorOnTap();
                        // Redraws at once so the change shows without waiting for the next tick;
                        // draw() also reschedules the draw loop.
                        draw();
                    }
                    if(tapspeak == 0) {
                        // QUEUE_FLUSH drops any utterance still playing, so repeated double taps
                        // speak only the latest time.
                        mTTS.speak(currentDateTimeString, TextToSpeech.QUEUE_FLUSH, null);
                    }
                    mLastTouch = 0;
                } else {
                    mLastTouch = now;
                }
                break;
			}
		}

        private TextToSpeech mTTS;
		/**
		 * Built with no Looper argument, so each handler runs its runnables on the thread that
		 * constructs the engine.
		 */
		private final Handler handler = new Handler();
        private final Handler fitHandler = new Handler();
        private final Handler weatherHandler = new Handler();
		private boolean displayHandSec;
		private int width;
		private int height;
        /**
         * Index of the last colour chosen by changeColorOnTap; it starts at 1, so the first call
         * moves to 2.
         */
        int tapColorIndex = 1;
		private long mLastTouch;
		private int bgColor;
		private int[] colors = new int[] { 0xffff0000, 0xff0000ff, 0xffa2bc13 };
		private boolean visible = true;
		private AnalogClock clock;
		private final Runnable drawRunner = new Runnable() {
			@Override
			public void run() {
				draw();
			}
		};

        private final Runnable fitRunner = new Runnable() {
            @Override
            public void run() {
                startFitService();
            }
        };

        private final Runnable weatherRunner = new Runnable() {
            @Override
            public void run() {
                startWeatherService();
            }
        };
        private Paint paint = new Paint();

        /**
         * Steps tapColorIndex through 2..10 and then wraps: at 10 it resets to 0, so the next call
         * lands on 1, giving a repeating cycle of ten fixed colours. The chosen RGB is written to
         * the "color" preferences as RED1, GREEN1 and BLUE1. The index itself lives only in this
         * engine, so a new engine restarts at 2.
         */
        private void changeColorOnTap() {

            SharedPreferences colorPrefs = getSharedPreferences("color", MODE_PRIVATE);
            Red1 = colorPrefs.getInt("RED1", 6);
            Green1 = colorPrefs.getInt("GREEN1", 237);
            blue1 = colorPrefs.getInt("BLUE1", 180);

            tapColorIndex += 1;

            if (tapColorIndex == 1) {
                Red1 = 251;
                Green1 = 6;
                blue1 = 1;
            }

            else if (tapColorIndex == 2) {
                Red1 = 0;
                Green1 = 105;
                blue1 = 216;
            }

            else if (tapColorIndex == 3) {
                Red1 = 240;
                Green1 = 255;
                blue1 = 0;
            }

            else if (tapColorIndex == 4) {
                Red1 = 139;
                Green1 = 0;
                blue1 = 216;
            }

            else if (tapColorIndex == 5) {
                Red1 = 0;
                Green1 = 216;
                blue1 = 38;
            }

            else if (tapColorIndex == 6) {
                Red1 = 216;
                Green1 = 0;
                blue1 = 84;
            }

            else if (tapColorIndex == 7) {
                Red1 = 216;
                Green1 = 157;
                blue1 = 0;
            }

            else if (tapColorIndex == 8) {
                Red1 = 230;
                Green1 = 7;
                blue1 = 211;
            }

            else if (tapColorIndex == 9) {
                Red1 = 45;
                Green1 = 4;
                blue1 = 186;
            }

            else if (tapColorIndex == 10) {
                tapColorIndex = 0;
                Red1 = 0;
                Green1 = 216;
                blue1 = 143;
            }
            SharedPreferences.Editor ed = colorPrefs.edit();
            ed.putInt("RED1", Red1);
            ed.putInt("GREEN1", Green1);
            ed.putInt("BLUE1", blue1);
            ed.apply();
            }


        @Override
        public void onDestroy() {
            // mTTS exists only if the wallpaper was ever visible; stop and shutdown release the
            // speech engine.
            if (mTTS != null) {
                mTTS.stop();
                mTTS.shutdown();
            }
            super.onDestroy();
        }

        int Red1,Green1,blue1;

        @Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			// These are kept for draw(Canvas) and stay 0 until the first surface change.
			this.width = width;
			this.height = height;
			super.onSurfaceChanged(holder, format, width, height);
		}
		
	
		int Red_Wall, Green_Wall, blue_Wall;

		private void draw() {
            try {
                final SurfaceHolder holder = getSurfaceHolder();
                Canvas canvas = null;	
                
                try {
                    canvas = holder.lockCanvas();
                    if(canvas != null) {
                        draw(canvas);
                    }
                }
                finally {
                    // This sits in finally so a locked canvas is posted back even if drawing
                    // throws; lockCanvas returns null when the surface is unavailable, and then
                    // nothing is drawn or posted.
                    if(canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }


                }

                // Removing first keeps at most one pending drawRunner when draw() is also called
                // from a tap.
                handler.removeCallbacks(drawRunner);

                	SharedPreferences mPrefs = getSharedPreferences("livewallpaper", MODE_PRIVATE);
	                float tapseconds = Integer.parseInt(mPrefs.getString("showsecondhand", "0"));
                    int delay;

                // With the second hand on ("0", the default) a 500 ms tick is used; otherwise the
                // clock redraws once a minute.
                if(tapseconds == 0) {delay = 500;} else {delay = 60000;};

                if(visible) {
                    handler.postDelayed(drawRunner, delay);
                }
            } catch (Exception e) {
            }
		}

		private void draw(Canvas canvas) {
            try {
                SharedPreferences mPrefs = getSharedPreferences("livewallpaper", MODE_PRIVATE);
                // The size factor uses float division: clocksize 20 makes the clock as wide as the
                // surface, and 10 makes it half as wide.
                float clocksizeset = Integer.parseInt(mPrefs.getString("clocksize", "20")); //default clock size is set 20;
                float clockpositionset = Integer.parseInt(mPrefs.getString("clockposition", "14")); //default clock position is set 14
                int wallpaperbackgroundset = Integer.parseInt(mPrefs.getString("bgwallpaper", "0"));
                int setwallpaperselect = Integer.parseInt(mPrefs.getString("bgwallpaperselect", "1"));
                Log.e("clocksize: ", String.valueOf(clocksizeset));
                Log.e("clockposition: ", String.valueOf(clockpositionset));


                SharedPreferences prefs23 = getSharedPreferences("mypref", 0);
                SharedPreferences.Editor editor23 = prefs23.edit();
                int WatchfaceNo11 = prefs23.getInt("paidwatchfaceswitch", 1);
                editor23.apply();

                SharedPreferences colorPrefs = getSharedPreferences("color", MODE_PRIVATE);
                Red_Wall = colorPrefs.getInt("RED_BG_WALL", 0x0B);
                Green_Wall = colorPrefs.getInt("GREEN_BG_WALL", 0x0B);
                blue_Wall = colorPrefs.getInt("BLUE_BG_WALL", 0x0D);

                canvas.drawColor(Color.rgb(Red_Wall, Green_Wall, blue_Wall));

                // The vertical centre is height / (position / 6): the default 14 on a 1920 px
                // surface gives 1920 / 2.333 ≈ 823, a little above the middle; 12 gives the exact
                // middle and 6 the bottom edge.
                clock.config(width / 2, this.height / (clockpositionset / 6), (int) (this.width * (clocksizeset / 20)), new Date(), paint, colors, displayHandSec);
                clock.draw(canvas);
            } catch (Exception e) {}
        }

        /**
         * The "requestType" extra 1 goes to the service with each start, which repeats every 3
         * minutes while visible.
         */
        private void startFitService() {
            Intent serviceIntent = new Intent(getApplicationContext(), GoogleFitService.class);
            serviceIntent.putExtra("requestType", 1);
            // From Android 8.0 (API 26) background service starts are restricted, so a
            // foreground-service start is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getApplicationContext().startForegroundService(serviceIntent);
            } else {
                getApplicationContext().startService(serviceIntent);
            }

            fitHandler.removeCallbacks(fitRunner);
            if(visible) {
                fitHandler.postDelayed(fitRunner, 180000); // 180000 ms or 3 minutes
            }
        }

        /**
         * Follows the same start-then-reschedule pattern as startFitService, with an hourly period
         * and no extras.
         */
        private void startWeatherService() {
            Intent serviceIntent = new Intent(getApplicationContext(), WeatherUpdateService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getApplicationContext().startForegroundService(serviceIntent);
            } else {
                getApplicationContext().startService(serviceIntent);
            }

            weatherHandler.removeCallbacks(weatherRunner);
            if(visible) {
                weatherHandler.postDelayed(weatherRunner, 3600000);
                // 3600000 ms or 60 mins
            }
        }
    }

}
