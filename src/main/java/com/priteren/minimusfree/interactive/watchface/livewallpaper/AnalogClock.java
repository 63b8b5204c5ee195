/*
 * Draws a round watch face as an Android View that combines an analog clock, a digital time
 * readout, a date, two small gauges for RAM or phone battery, and weather, step and distance
 * complications. init runs from the constructor; it loads every source bitmap from resources,
 * builds the paints and reads the settings. config must then be called with a centre, a size, a
 * time and a non-null Paint before anything is drawn, because it sets x, y, radius and cal,
 * re-reads the shared preferences and rescales the bitmaps that the draw methods use. onDraw calls
 * drawBg, Calendar_data, the complication methods and drawClockHands in that order. The methods
 * share state through fields: the analog hands and second sweep use the time from cal, while the
 * digital time and date strings come from mCalendar, which is read from the system clock.
 */
package com.priteren.minimusfree.interactive.watchface.livewallpaper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;

import com.priteren.minimusfree.interactive.watchface.R;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class AnalogClock extends View {
	/**
	 * Names of the three preference files. init opens files with the same literal names ("color",
	 * "mypref", "weather") rather than through these constants.
	 */
	public static final String MyPREFERENCES = "mypref";
	public static final String ColorMyPREFERENCES = "color";
	public static final String WeatherPREFERENCES = "weather";
	SharedPreferences Color_preferences;
	SharedPreferences preferences;
	SharedPreferences weathersharedpreferences;

	/**
	 * Formats converted miles with exactly two decimals, so 3.106855 becomes "3.11".
	 */
	private final DecimalFormat df = new DecimalFormat("0.00");

	int minutes;
	int t12hours;
	String used24hours;
	String used24hours1;
	String used12hours;
	String usedminutes;
	Paint mPaint_date;
	Paint mPaint_date1;
	String usedweekday = "DD";
	String usedmonth = "MM";
	float secondss;
	int dates;
	float minutess;
	float hourss;
	String useddate = "";
	String am = "Am";

	int weekday;
	int month;
	int t24hours;
	Calendar mCalendar;
	/**
	 * Holds the time passed to config. The second sweep and the analog hands read their angles
	 * from this calendar, not from the live clock.
	 */
	private Calendar cal = Calendar.getInstance();

	// Weather clock Field
	private int sizeScaled = -1;
	private Paint paint;
	private int radius;
	private int[] colors;
	private boolean displayHandSec;

	private float x;
	private float y;
	int Background_setting_switcher = 0;
	int Clockhandswitcher = 0;

	/**
	 * These weather strings are static, so every instance shares them, and each config or init
	 * call on any instance overwrites them from the weather preferences.
	 */
	static String SunSet = "?";
	static String SunRise = "?";
	static String Temp3 = "0";
	static String MaxTemp3 = "0";
	static String LowTemp3 = "0";
	static String fTemp3 = "0";
	static String fMaxTemp3 = "0";
	static String fLowTemp3 = "0";
	static String mainIcon = "0";
	int celsiusswitcher = 0;
	int Green1;
	int Red1;
	int blue1;
	int colrset1;
	int digiclockswitcher = 1;
	int leadingzero;
	int Minimal_clock = 1;
	int Middle_lines = 0;
	int Widget_shape = 0;
	int Transparent_widget_bg = 1;
	int Show_seconds_hand = 0;
	int Clock_Shadow = 0;
	int secondhandtailswitcher = 1;
	int paidwatchfaceswitcher;
	// Digital
	int DigitalMode = 0;
	Paint mPaintDigital_time_Hour, mPaintDigital_time_Min,
			mPaintDigital_time_AM_PM;
	Paint ColorFilterRGB1;
	Paint ColorFilterRGB;

	ColorFilter colorfilter_rgb1;
	ColorFilter colorfilter_rgb;
	int markerswitcher = 0;
	int calories = 0;
	float Weather_Temp_X_offset, Weather_Temp_Y_offset;
	float Digital_time_Hours_X_offset, Digital_time_Hours_Y_offset;
	float Digital_time_Colon_X_offset, Digital_time_Colon_Y_offset;
	float Digital_time_Mintues_X_offset, Digital_time_Mintues_Y_offset;
	String miles = "0";
	String miles2 = "0";
	double valusefordistance = 0.762;
	String distanceunit = " m";
	int distanceswitcher = 0;
	/**
	 * The phone battery percent as text, built with the pattern "00". drawBg passes it to
	 * Integer.parseInt for the gauge angles, so it must hold only digits; for example "57" gives
	 * 57 and "100" gives 100.
	 */
	public static String mSmartPhoneLevel = "00";
	private int mStepsTotal = 0;
	private String Phone_Fit_Distance = "";
	private String Fit_Distance = "";
	private String Phone_Fit_Calories = "";
	Bitmap background_round, Marker, MarkerShadow, Bg_wall, Hour_hand, Min_hand,
			Sec_hand4_upper_center, Center_dot, Center_dot3, Steps_icon,
			Steps_icon_small, Calorie_icon, Distance_icon;
	Bitmap Hour_hand_upper, Hour_hand2, Min_hand_upper, Min_hand2;
	Bitmap Scaled_Hour_hand_upper, Scaled_Hour_hand2, Scaled_Min_hand_upper, Scaled_Min_hand2,
			Scaled_Sec_hand4_upper_center, Scaled_Center_dot, Scaled_Center_dot3;
	Bitmap Marker_Number1, Marker_Number2, Marker_Number3, Marker_Number4,
			Marker_Number5;
	Bitmap ScaledMarker_Number1, ScaledMarker_Number2, ScaledMarker_Number3,
			ScaledMarker_Number4, ScaledMarker_Number5;
	Bitmap Scaled_Sec_hand;
	Bitmap Sec_hand4;
	Bitmap Sec_hand, Sec_hand_shadow, Sec_hand_off, Sec_hand_shadow4;
	Bitmap scaledbackground_round, Scaled_marker, Scaled_markerShadow,
			Scaled_Bg_wall;
	Bitmap Scaled_Hour_hand, Scaled_Min_hand;
	private Paint scaledmFilterPaint, scaledmFilterPaint2;
	Paint whiteovel, whiteovel1, whiteovel3, mPaintWeather_Temp,
			mPaintWeather_Max_Low_temp, mPaintBatteryText,
			mPaintPedometer_Steps;
	Paint mPaint_complication_bg;
	Bitmap batteryhand;
	Bitmap Scaled_battery_hand;
	Bitmap Sec_radar;
	Bitmap Scaled_Sec_radar;
	Bitmap Sec_radar1;
	Bitmap Scaled_Sec_radar1;
	Bitmap Ram_icon, Scaled_Ram_icon;
	Bitmap Steps_circle;
	Bitmap Steps_circle_indicator;
	Bitmap Steps_circle_indicator_shadow, Scaled_Calorie_icon,
			Scaled_Steps_icon, Scaled_Steps_small_icon, Scaled_Distance_icon,
			Phone_icon, Scaled_Phone_icon, Center_lines, Scaled_Center_lines;
	// Cloud(Weather)
	Bitmap cloudy, Scaled_cloudy;
	Bitmap partly_cloudy, Scaled_partly_cloudy;
	Bitmap cloudy_night, Scaled_cloudy_night;
	Bitmap sun, Scaled_sun;
	Bitmap broken_cloud, Scaled_broken_cloud;
	Bitmap thunderstorm, Scaled_thunderstorm;
	Bitmap showers, Scaled_showers;
	Bitmap snow, Scaled_snow;
	Bitmap wind, Scaled_wind;
	Bitmap night, Scaled_night;

	Bitmap sunrise_icon, Scaled_sunrise_icon;
	Bitmap sunset_icon, Scaled_sunset_icon;
	Bitmap Mon, Tue, Wed, Thu, Fri, Sat, Sund;

	int Top_Complication;
	int Left_Complication;
	int Right_Complication;
	int Bottom_Complication;
	String Steps_Goal;
	String Calorie_Goal;
	String Distance_Goal;
	private BatteryManager mBatteryManager;
	int hidemenu, hidesteps, hideweather, phonebatteryshow;

	/**
	 * init runs here so that the preferences, paints and unscaled bitmaps already exist when
	 * config first scales and tints them.
	 */
	public AnalogClock(Context context) {
		super(context);
		init();
	}

	/**
	 * Stores the drawing centre, paint and time, sets radius to half of sizeScaled, and re-reads
	 * every colour, layout and weather setting so that changes apply on the next call. When
	 * sizeScaled differs from the sizeScaled field, it also rebuilds each size-dependent bitmap,
	 * samples the battery level and re-tints the accent paints.
	 */
	public void config(float x, float y, int sizeScaled, Date date, Paint paint,
			int[] colors, boolean displayHandSec) {

		this.x = x;
		this.y = y;
		this.paint = paint;
		this.colors = colors;
		this.displayHandSec = displayHandSec;
		cal.setTime(date);
		// Integer division drops the odd pixel; for example sizeScaled 401 gives radius 200. Every
		// later size and offset is a multiple of this radius.
		radius = sizeScaled / 2;

		// Accent colour channels; the defaults (6, 237, 180) apply when no colour has been saved
		// yet.
		Red1 = Color_preferences.getInt("RED1", 6);
		Green1 = Color_preferences.getInt("GREEN1", 237);
		blue1 = Color_preferences.getInt("BLUE1", 180);
		colrset1 = Color_preferences.getInt("colr1", 1310464);
		paidwatchfaceswitcher = preferences.getInt("paidwatchfaceswitch", 1);
		Background_setting_switcher = preferences.getInt("Background_setting_switcher", 1);
		Clockhandswitcher = preferences.getInt("clockhandswitchersetting", 0);
		// The hide flags read below mean "show" when they are 1, because onDraw draws each
		// complication only when its flag equals 1.
		Temp3 = weathersharedpreferences.getString("Temp2", "00");
		fTemp3 = weathersharedpreferences.getString("fTemp2", "00");
		MaxTemp3 = weathersharedpreferences.getString("MaxTemp2", "00");
		fMaxTemp3 = weathersharedpreferences.getString("fMaxTemp2", "00");
		LowTemp3 = weathersharedpreferences.getString("LowTemp2", "00");
		fLowTemp3 = weathersharedpreferences.getString("fLowTemp2", "00");
		SunSet = weathersharedpreferences.getString("SunSet2", "6.38 pm");
		SunRise = weathersharedpreferences.getString("SunRise2", "5.28 am");
		celsiusswitcher = preferences.getInt("temp", 0);
		digiclockswitcher = preferences.getInt("digitalclockltp", 1);
		leadingzero = preferences.getInt("leadingzerosettings", 0);
		Minimal_clock = preferences.getInt("Minimal_Watch_face_Switcher", 1);
		Transparent_widget_bg = preferences.getInt("transparentbgsettings", 1);
		Show_seconds_hand = preferences.getInt("showsecondhandsettings", 0);
		Clock_Shadow = preferences.getInt("clockshadowsettings", 1);
		secondhandtailswitcher = preferences.getInt(
				"secondhandtailsettingswitcher", 1);
		DigitalMode = preferences.getInt("watchfacemodeswitchersetting", 0);
		markerswitcher = preferences.getInt("markerswitchersetting", 0);
		phonebatteryshow = preferences.getInt("phonebatteryshowsettings", 1);
		hidemenu = preferences.getInt("hidemenusettings", 1);
		hidesteps = preferences.getInt("hidestepssettings", 1);
		hideweather = preferences.getInt("hideweathersettings", 1);
		Steps_Goal = preferences.getString("Steps_Goal", "10000");
		Distance_Goal = preferences.getString("Distance_Goal", "10");
		Calorie_Goal = preferences.getString("Calorie_Goal", "2000");

		// Fitness data
		final SharedPreferences prefs = getContext().getSharedPreferences(
				"steps", 0);
		// The stored step count must be a plain integer string, or parseInt throws
		// NumberFormatException out of config; the default "00" parses to 0.
		mStepsTotal = Integer.parseInt(prefs.getString("fit_steps", "00"));
		Phone_Fit_Distance = prefs.getString("fit_distance", "0");
		Phone_Fit_Calories = prefs.getString("fit_calories", "0");

		distanceswitcher = preferences.getInt("Fit_distance_Setting_Switcher",
				0);

		// Every scaled bitmap below is created from the unscaled originals that init loaded, so
		// init must have completed first.
		if (sizeScaled != this.sizeScaled) {

			scaledbackground_round = Bitmap.createScaledBitmap(background_round,
					sizeScaled, sizeScaled, true);
			Scaled_marker = Bitmap.createScaledBitmap(Marker, sizeScaled,
					sizeScaled, true);
			// The marker shadow is 2.66 radii wide, larger than the face; drawBg centres it on (x,
			// y), so it spreads past the dial edge. With radius 200 it is 532 pixels square.
			Scaled_markerShadow = Bitmap.createScaledBitmap(MarkerShadow,
					(int) (radius * 2.66), (int) (radius * 2.66), true);
			Scaled_Bg_wall = Bitmap.createScaledBitmap(Bg_wall, sizeScaled,
					sizeScaled, true);
			// The radar images are 1.98 radii wide, 396 pixels at radius 200, which is just inside
			// the dial diameter of 400.
			Scaled_Sec_radar = Bitmap.createScaledBitmap(Sec_radar,
					(int) (radius * 1.98), (int) (radius * 1.98), true);
			Scaled_Sec_radar1 = Bitmap.createScaledBitmap(Sec_radar1,
					(int) (radius * 1.98), (int) (radius * 1.98), true);
			ScaledMarker_Number1 = Bitmap.createScaledBitmap(Marker_Number1,
					sizeScaled, sizeScaled, true);
			ScaledMarker_Number2 = Bitmap.createScaledBitmap(Marker_Number2,
					sizeScaled, sizeScaled, true);
			ScaledMarker_Number3 = Bitmap.createScaledBitmap(Marker_Number3,
					sizeScaled, sizeScaled, true);
			ScaledMarker_Number4 = Bitmap.createScaledBitmap(Marker_Number4,
					sizeScaled, sizeScaled, true);
			ScaledMarker_Number5 = Bitmap.createScaledBitmap(Marker_Number5,
					sizeScaled, sizeScaled, true);

			// Hand images are 0.235 radii wide and a full diameter tall (47 by 400 at radius 200).
			// Because each image spans the whole dial, drawing it centred on (x, y) and rotating
			// the canvas about (x, y) pivots the hand at the dial centre.
			Scaled_Hour_hand = Bitmap.createScaledBitmap(Hour_hand,
					(int) (radius * 0.235), 2 * radius, true);
			Scaled_Hour_hand_upper = Bitmap.createScaledBitmap(Hour_hand_upper,
					(int) (radius * 0.235), 2 * radius, true);
			Scaled_Hour_hand2 = Bitmap.createScaledBitmap(Hour_hand2,
					(int) (radius * 0.235), 2 * radius, true);
			Scaled_Min_hand = Bitmap.createScaledBitmap(Min_hand,
					(int) (radius * 0.235), 2 * radius, true);
			Scaled_Min_hand_upper = Bitmap.createScaledBitmap(Min_hand_upper,
					(int) (radius * 0.235), 2 * radius, true);
			Scaled_Min_hand2 = Bitmap.createScaledBitmap(Min_hand2,
					(int) (radius * 0.235), 2 * radius, true);
			Scaled_Sec_hand = Bitmap.createScaledBitmap(Sec_hand,
					(int) (radius * 0.235), 2 * radius, true);
			Scaled_Sec_hand4_upper_center = Bitmap.createScaledBitmap(
					Sec_hand4_upper_center, (int) (radius * 0.235), 2 * radius,
					true);
			Scaled_Center_dot = Bitmap.createScaledBitmap(Center_dot,
					(int) (radius * 0.235), 2 * radius, true);
			Scaled_Center_dot3 = Bitmap.createScaledBitmap(Center_dot3,
					(int) (radius * 0.235), 2 * radius, true);
			// The gauge needle is 0.25 radii square and is centred on each small gauge's own
			// centre in drawBg.
			Scaled_battery_hand = Bitmap.createScaledBitmap(batteryhand,
					(int) (radius * 0.25), (int) (radius * 0.25), true);

			// registerReceiver with a null receiver only returns the last sticky
			// ACTION_BATTERY_CHANGED intent without registering anything. The level is therefore
			// sampled only when this branch runs, not on every frame.
			JSONObject batteryData = new JSONObject();
			try {
				IntentFilter ifilter = new IntentFilter(
						Intent.ACTION_BATTERY_CHANGED);
				Intent batteryStatus = getContext().registerReceiver(null,
						ifilter);
				int level = batteryStatus.getIntExtra(
						BatteryManager.EXTRA_LEVEL, -1);
				float scale = batteryStatus.getIntExtra(
						BatteryManager.EXTRA_SCALE, -1);
				batteryData.put("capacity", (int) ((100 * level)
						/ scale));
				// level divided by scale gives the fraction; for example level 57 and scale 100
				// give 57.0, formatted as "57".
				mSmartPhoneLevel = new DecimalFormat("00").format(level
						/ scale * 100);
			} catch (JSONException jsonexception) {
				Log.e("ContentValues", jsonexception.getStackTrace().toString());
			}

			// Re-tints the accent paints, because config may have just read new RGB values from
			// the colour preferences.
			mPaint_date.setARGB(255, Red1, Green1, blue1);
			mPaint_complication_bg.setARGB(255, Red1, Green1, blue1);
			mPaintDigital_time_AM_PM.setARGB(255, Red1, Green1, blue1);
			mPaintDigital_time_Hour.setARGB(255, Red1, Green1, blue1);

			// SRC_ATOP keeps each bitmap pixel's alpha and replaces its colour, so any image drawn
			// with ColorFilterRGB1 becomes a solid accent-coloured silhouette.
			colorfilter_rgb1 = new PorterDuffColorFilter(Color.rgb(Red1,
					Green1, blue1), PorterDuff.Mode.SRC_ATOP);
			ColorFilterRGB1 = new Paint();
			ColorFilterRGB1.setFilterBitmap(true);
			ColorFilterRGB1.setColorFilter(colorfilter_rgb1);
			// whiteovel is the opaque accent used for arcs and gauge fills, whiteovel1 is the same
			// colour at alpha 22 for a faint overlay, and whiteovel3 is the translucent grey track
			// behind each gauge.
			whiteovel.setARGB(255, Red1, Green1, blue1);
			whiteovel1.setARGB(22, Red1, Green1, blue1);
			whiteovel3.setARGB(155, 65, 65, 65);
		}
	}

	/**
	 * Draws the layers back to front: background and gauges, then the complications, then the
	 * hands on top.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// paint stays null until config has run, and the draw methods need the scaled bitmaps and
		// radius that config provides.
		if (paint != null) {
			drawBg(canvas);
			// drawBg runs before this call, so the date and hour strings that drawBg draws come
			// from the previous frame's Calendar_data; on the very first frame the field defaults
			// "DD", "MM" and an empty date are drawn.
			Calendar_data();
			// Complications appear only on the minimal face; the left and right ones also require
			// paidwatchfaceswitcher to be 2.
			if (Minimal_clock == 1) {// complications
                if (hideweather == 1) {
                    Top_Complication(canvas);
                }
                if (paidwatchfaceswitcher == 2 && hidemenu == 1) {
                    Left_Complication(canvas);
                }
                if (paidwatchfaceswitcher == 2 && hidesteps == 1) {
                    Right_Complication(canvas);
                }
            }
			 // Mode 1 is digital only and draws no hands. Modes 0 and 2 draw the analog hands, and
			 // mode 2 also draws the digital time in drawBg.
			 if (DigitalMode == 0 || DigitalMode == 2) {
				 drawClockHands(canvas);
			 }
		}
	}

	/**
	 * Creates the calendar, opens the preference files, builds every paint, reads the same
	 * settings as config, tints the accent paints and loads each source bitmap. None of this
	 * depends on the view size.
	 */
	public void init() {

		mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(System.currentTimeMillis());

		mBatteryManager = (BatteryManager) getContext().getSystemService(
				Context.BATTERY_SERVICE);
		Color_preferences = getContext().getSharedPreferences(
				"color", Context.MODE_PRIVATE);
		preferences = getContext().getSharedPreferences(
				"mypref", Context.MODE_PRIVATE);
		weathersharedpreferences = getContext().getSharedPreferences(
				"weather", Context.MODE_PRIVATE);
		// Both paints smooth scaled bitmaps; the second also adds a 3.5-pixel black shadow around
		// what it draws.
		scaledmFilterPaint = new Paint();
		scaledmFilterPaint.setFilterBitmap(true);
		scaledmFilterPaint2 = new Paint();
		scaledmFilterPaint2.setFilterBitmap(true);
		scaledmFilterPaint2.setShadowLayer(3.5f, 0.0f, 0.0f, Color.BLACK);

		// Text paints centre their text on the x coordinate passed to drawText, which is why the
		// draw methods give the centre of each label rather than its left edge.
		mPaint_date = new TextPaint();
		mPaint_date.setARGB(255, 250, 250, 250);
		mPaint_date.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "DIN Condensed Bold.ttf"));
		mPaint_date.setTextAlign(Paint.Align.CENTER);
		mPaint_date.setAntiAlias(true);
		mPaint_date1 = new TextPaint();
		mPaint_date1.setARGB(255, 208, 208, 208);
		mPaint_date1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "DIN Condensed Bold.ttf"));
		mPaint_date1.setTextAlign(Paint.Align.CENTER);
		mPaint_date1.setAntiAlias(true);

		mPaintWeather_Temp = new TextPaint();
		mPaintWeather_Temp.setARGB(250, 208,208,208);
		mPaintWeather_Temp.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Gear SamsungSansNum-3T.ttf"));
		mPaintWeather_Temp.setTextAlign(Paint.Align.CENTER);
		mPaintWeather_Temp.setFakeBoldText(true);
		mPaintWeather_Temp.setAntiAlias(true);


		mPaintWeather_Max_Low_temp = new TextPaint();
		mPaintWeather_Max_Low_temp.setARGB(250, 250, 250, 250);
		mPaintWeather_Max_Low_temp.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "octinStencil.ttf"));
		mPaintWeather_Max_Low_temp.setTextAlign(Paint.Align.CENTER);
		mPaintWeather_Max_Low_temp.setAntiAlias(true);

		mPaintBatteryText = new TextPaint();
		mPaintBatteryText.setARGB(250, 208, 208, 208);
		mPaintBatteryText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "DIN Condensed Bold.ttf"));
		mPaintBatteryText.setTextAlign(Paint.Align.CENTER);
		mPaintBatteryText.setAntiAlias(true);

		mPaintDigital_time_Hour = new TextPaint();
		mPaintDigital_time_Hour.setARGB(250, 250, 250, 250);
		mPaintDigital_time_Hour.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Gear SamsungSansNum-3T.ttf"));
		mPaintDigital_time_Hour.setTextAlign(Paint.Align.CENTER);
		mPaintDigital_time_Hour.setAntiAlias(true);

		mPaintDigital_time_Min = new TextPaint();
		mPaintDigital_time_Min.setARGB(250, 208, 208, 208);
		mPaintDigital_time_Min.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Gear SamsungSansNum-3T.ttf"));
		mPaintDigital_time_Min.setTextAlign(Paint.Align.CENTER);
		mPaintDigital_time_Min.setAntiAlias(true);

		mPaintDigital_time_AM_PM = new TextPaint();
		mPaintDigital_time_AM_PM.setARGB(250, 250, 250, 250);
		mPaintDigital_time_AM_PM.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "DS-DIGIB.TTF"));
		mPaintDigital_time_AM_PM.setTextAlign(Paint.Align.CENTER);
		mPaintDigital_time_AM_PM.setAntiAlias(true);

		mPaintPedometer_Steps = new TextPaint();
		mPaintPedometer_Steps.setARGB(250, 208, 208, 208);
		mPaintPedometer_Steps.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "DIN Condensed Bold.ttf"));
		mPaintPedometer_Steps.setTextAlign(Paint.Align.CENTER);
		mPaintPedometer_Steps.setAntiAlias(true);

		mPaint_complication_bg = new Paint();
		mPaint_complication_bg.setStrokeWidth(40);
		mPaint_complication_bg.setAntiAlias(true);

		whiteovel = new Paint();
		whiteovel.setStrokeWidth(40);
		whiteovel.setAntiAlias(true);

		whiteovel1 = new Paint();
		whiteovel1.setStrokeWidth(40);
		whiteovel1.setAntiAlias(true);

		whiteovel3 = new Paint();
		whiteovel3.setStrokeWidth(40);
		whiteovel3.setAntiAlias(true);

		// These reads match the ones in config, so the tints applied just below use the saved
		// accent colour even before config is first called.
		Red1 = Color_preferences.getInt("RED1", 6);
		Green1 = Color_preferences.getInt("GREEN1", 237);
		blue1 = Color_preferences.getInt("BLUE1", 180);
		colrset1 = Color_preferences.getInt("colr1", 1310464);
		paidwatchfaceswitcher = preferences.getInt("paidwatchfaceswitch", 1);
		Background_setting_switcher = preferences.getInt("Background_setting_switcher", 1);
		Clockhandswitcher = preferences.getInt("clockhandswitchersetting", 0);
		Temp3 = weathersharedpreferences.getString("Temp2", "00");
		fTemp3 = weathersharedpreferences.getString("fTemp2", "00");
		MaxTemp3 = weathersharedpreferences.getString("MaxTemp2", "00");
		fMaxTemp3 = weathersharedpreferences.getString("fMaxTemp2", "00");
		LowTemp3 = weathersharedpreferences.getString("LowTemp2", "00");
		fLowTemp3 = weathersharedpreferences.getString("fLowTemp2", "00");
		SunSet = weathersharedpreferences.getString("SunSet2", "6.38 pm");
		SunRise = weathersharedpreferences.getString("SunRise2", "5.28 am");
		celsiusswitcher = preferences.getInt("temp", 0);
		digiclockswitcher = preferences.getInt("digitalclockltp", 1);
		leadingzero = preferences.getInt("leadingzerosettings", 0);
		Minimal_clock = preferences.getInt("Minimal_Watch_face_Switcher", 1);
		Transparent_widget_bg = preferences.getInt("transparentbgsettings", 1);
		Show_seconds_hand = preferences.getInt("showsecondhandsettings", 0);
		Clock_Shadow = preferences.getInt("clockshadowsettings", 1);
		secondhandtailswitcher = preferences.getInt(
				"secondhandtailsettingswitcher", 1);
		DigitalMode = preferences.getInt("watchfacemodeswitchersetting", 0);
		markerswitcher = preferences.getInt("markerswitchersetting", 0);
		phonebatteryshow = preferences.getInt("phonebatteryshowsettings", 1);
		hidemenu = preferences.getInt("hidemenusettings", 1);
		hidesteps = preferences.getInt("hidestepssettings", 1);
		hideweather = preferences.getInt("hideweathersettings", 1);
		Steps_Goal = preferences.getString("Steps_Goal", "10000");
		Distance_Goal = preferences.getString("Distance_Goal", "10");
		Calorie_Goal = preferences.getString("Calorie_Goal", "2000");

        // Fitness data
		final SharedPreferences prefs = getContext().getSharedPreferences(
				"steps", 0);
		// A non-numeric stored step count throws NumberFormatException here, which would fail the
		// constructor.
		mStepsTotal = Integer.parseInt(prefs.getString("fit_steps", "00"));
		Phone_Fit_Distance = prefs.getString("fit_distance", "0");
		Phone_Fit_Calories = prefs.getString("fit_calories", "0");
		distanceswitcher = preferences.getInt("Fit_distance_Setting_Switcher",
				0);

		mPaint_date.setARGB(255, Red1, Green1, blue1);
		mPaint_complication_bg.setARGB(255, Red1, Green1, blue1);
		mPaintDigital_time_AM_PM.setARGB(255, Red1, Green1, blue1);
		mPaintDigital_time_Hour.setARGB(255, Red1, Green1, blue1);

		colorfilter_rgb1 = new PorterDuffColorFilter(
                Color.rgb(Red1, Green1, blue1), PorterDuff.Mode.SRC_ATOP);
		ColorFilterRGB1 = new Paint();
		ColorFilterRGB1.setFilterBitmap(true);
		ColorFilterRGB1.setColorFilter(colorfilter_rgb1);

		// A fixed light-grey tint (208, 208, 208), used by the small gauge icons and the weather
		// icons.
		colorfilter_rgb = new PorterDuffColorFilter(Color.rgb(208, 208, 208),
				PorterDuff.Mode.SRC_ATOP);
		ColorFilterRGB = new Paint();
		ColorFilterRGB.setFilterBitmap(true);
		ColorFilterRGB.setColorFilter(colorfilter_rgb);

		// Each resource is cast to BitmapDrawable, so every drawable named here must be a bitmap
		// resource or the cast throws ClassCastException.
		final Resources res = getResources();
		@SuppressWarnings("deprecation") final Drawable background = res.getDrawable(
				R.drawable.bg_round, null);
		background_round = ((BitmapDrawable) background).getBitmap();
		@SuppressWarnings("deprecation") final Drawable embossM = res.getDrawable(
				R.drawable.round_marker, null);
		Marker = ((BitmapDrawable) embossM).getBitmap();
		@SuppressWarnings("deprecation") final Drawable MarkerShadowt = res.getDrawable(
				R.drawable.round_marker_shadow, null);
		MarkerShadow = ((BitmapDrawable) MarkerShadowt).getBitmap();
		@SuppressWarnings("deprecation") final Drawable World1 = res.getDrawable(
				R.drawable.bg_wall_round, null);
		Bg_wall = ((BitmapDrawable) World1).getBitmap();
		@SuppressWarnings("deprecation") final Drawable hour2_upper = res.getDrawable(
				R.drawable.hour2_upper, null);
		Hour_hand_upper = ((BitmapDrawable) hour2_upper).getBitmap();
		@SuppressWarnings("deprecation") final Drawable hour = res.getDrawable(
				R.drawable.hour, null);
		Hour_hand = ((BitmapDrawable) hour).getBitmap();
		@SuppressWarnings("deprecation") final Drawable hour2 = res.getDrawable(
				R.drawable.hour2, null);
		Hour_hand2 = ((BitmapDrawable) hour2).getBitmap();
		@SuppressWarnings("deprecation") final Drawable min2_upper = res.getDrawable(
				R.drawable.min2_upper, null);
		Min_hand_upper = ((BitmapDrawable) min2_upper).getBitmap();
		@SuppressWarnings("deprecation") final Drawable min = res.getDrawable(
				R.drawable.min, null);
		Min_hand = ((BitmapDrawable) min).getBitmap();
		@SuppressWarnings("deprecation") final Drawable min2 = res.getDrawable(
				R.drawable.min2, null);
		Min_hand2 = ((BitmapDrawable) min2).getBitmap();
		@SuppressWarnings("deprecation") final Drawable sec = res.getDrawable(
				R.drawable.sec, null);
		Sec_hand = ((BitmapDrawable) sec).getBitmap();
		@SuppressWarnings("deprecation") final Drawable sec_upper = res.getDrawable(
				R.drawable.sec_upper, null);
		Sec_hand4_upper_center = ((BitmapDrawable) sec_upper).getBitmap();
		@SuppressWarnings("deprecation") final Drawable min_b = res.getDrawable(
				R.drawable.min_back, null);
		Center_dot = ((BitmapDrawable) min_b).getBitmap();
		@SuppressWarnings("deprecation") final Drawable min_b1 = res.getDrawable(
				R.drawable.min_back1, null);
		Center_dot3 = ((BitmapDrawable) min_b1).getBitmap();

		@SuppressWarnings("deprecation") final Drawable sun1 = res.getDrawable(
				R.drawable.sun, null);
		sun = ((BitmapDrawable) sun1).getBitmap();
		@SuppressWarnings("deprecation") final Drawable partlycloud = res.getDrawable(
				R.drawable.partlycloud, null);
		partly_cloudy = ((BitmapDrawable) partlycloud).getBitmap();
		@SuppressWarnings("deprecation") final Drawable cloud = res.getDrawable(
				R.drawable.cloud, null);
		cloudy = ((BitmapDrawable) cloud).getBitmap();
		@SuppressWarnings("deprecation") final Drawable cloud_night = res.getDrawable(
				R.drawable.cloud_night, null);
		cloudy_night = ((BitmapDrawable) cloud_night).getBitmap();
		@SuppressWarnings("deprecation") final Drawable broken_cloud1 = res.getDrawable(
				R.drawable.broken_cloud, null);
		broken_cloud = ((BitmapDrawable) broken_cloud1).getBitmap();
		@SuppressWarnings("deprecation") final Drawable thunderstorm1 = res.getDrawable(
				R.drawable.thunderstorm, null);
		thunderstorm = ((BitmapDrawable) thunderstorm1).getBitmap();
		@SuppressWarnings("deprecation") final Drawable showers1 = res.getDrawable(
				R.drawable.showrs, null);
		showers = ((BitmapDrawable) showers1).getBitmap();
		@SuppressWarnings("deprecation") final Drawable snow1 = res.getDrawable(
				R.drawable.snow, null);
		snow = ((BitmapDrawable) snow1).getBitmap();
		@SuppressWarnings("deprecation") final Drawable night1 = res.getDrawable(
				R.drawable.night, null);
		night = ((BitmapDrawable) night1).getBitmap();
		@SuppressWarnings("deprecation") final Drawable wind1 = res.getDrawable(
				R.drawable.wind, null);
		wind = ((BitmapDrawable) wind1).getBitmap();
		@SuppressWarnings("deprecation") final Drawable sunrise1 = res.getDrawable(
				R.drawable.sunrise_big, null);
		sunrise_icon = ((BitmapDrawable) sunrise1).getBitmap();
		@SuppressWarnings("deprecation") final Drawable sunset1 = res.getDrawable(
				R.drawable.sunset_big, null);
		sunset_icon = ((BitmapDrawable) sunset1).getBitmap();

		// =======================================================================================================================
		@SuppressWarnings("deprecation") final Drawable phone_icon = res.getDrawable(
				R.drawable.smartphone_white, null);
		Phone_icon = ((BitmapDrawable) phone_icon).getBitmap();
		@SuppressWarnings("deprecation") final Drawable ram = res.getDrawable(
				R.drawable.ram_icon, null);
		Ram_icon = ((BitmapDrawable) ram).getBitmap();
		@SuppressWarnings("deprecation") final Drawable step_icon = res.getDrawable(
				R.drawable.run_icon, null);
		Steps_icon = ((BitmapDrawable) step_icon).getBitmap();
		@SuppressWarnings("deprecation") final Drawable step_small_icon = res.getDrawable(
				R.drawable.steps, null);
		Steps_icon_small = ((BitmapDrawable) step_small_icon).getBitmap();
		@SuppressWarnings("deprecation") final Drawable distance_icon = res.getDrawable(
				R.drawable.distance_icon_short, null);
		Distance_icon = ((BitmapDrawable) distance_icon).getBitmap();
		@SuppressWarnings("deprecation") final Drawable calorie_icon = res.getDrawable(
				R.drawable.calorie_icon, null);
		Calorie_icon = ((BitmapDrawable) calorie_icon).getBitmap();
		@SuppressWarnings("deprecation") final Drawable sec_radar = res.getDrawable(
				R.drawable.sec_radar, null);
		Sec_radar = ((BitmapDrawable) sec_radar).getBitmap();
		@SuppressWarnings("deprecation") final Drawable sec_radar1 = res.getDrawable(
				R.drawable.sec_radar1, null);
		Sec_radar1 = ((BitmapDrawable) sec_radar1).getBitmap();
		@SuppressWarnings("deprecation") final Drawable batterh = res.getDrawable(
				R.drawable.battery_hand, null);
		batteryhand = ((BitmapDrawable) batterh).getBitmap();
		@SuppressWarnings("deprecation") final Drawable MarkerN1 = res.getDrawable(
				R.drawable.numbermarker, null);
		Marker_Number1 = ((BitmapDrawable) MarkerN1).getBitmap();
		@SuppressWarnings("deprecation") final Drawable MarkerN12 = res.getDrawable(
				R.drawable.numbermarker2, null);
		Marker_Number2 = ((BitmapDrawable) MarkerN12).getBitmap();
		@SuppressWarnings("deprecation") final Drawable MarkerN13 = res.getDrawable(
				R.drawable.numbermarker3, null);
		Marker_Number3 = ((BitmapDrawable) MarkerN13).getBitmap();
		@SuppressWarnings("deprecation") final Drawable MarkerN14 = res.getDrawable(
				R.drawable.numbermarker4, null);
		Marker_Number4 = ((BitmapDrawable) MarkerN14).getBitmap();
		@SuppressWarnings("deprecation") final Drawable MarkerN15 = res.getDrawable(
				R.drawable.numbermarker5, null);
		Marker_Number5 = ((BitmapDrawable) MarkerN15).getBitmap();
	}

	/**
	 * Draws the wall, the second sweep or radar, the dial, two small gauges, the marker rings, the
	 * optional digital time and the date, in that order, so later layers cover earlier ones.
	 */
	private void drawBg(Canvas canvas) {
		// Re-applies the accent filter before the radar bitmaps use this paint.
		ColorFilterRGB1.setFilterBitmap(true);
		ColorFilterRGB1.setColorFilter(colorfilter_rgb1);
		// The sweep oval is 0.975 radii, slightly inside the dial edge.
		final RectF sweepOval = new RectF();
		sweepOval.set(x - (radius * 0.975F), y - (radius * 0.975F),
				x + (radius * 0.975F), y + (radius * 0.975F));
		final float rotationAngle;
		int timeright = cal.get(Calendar.SECOND);

		// Show_seconds_hand 0 means the second hand is shown. The sweep then grows with the
		// seconds, so 15 seconds gives 15/60*360 = 90 degrees; otherwise the sweep is a full
		// circle.
		if (Show_seconds_hand == 0) {
			rotationAngle = timeright / 60f * 360f;
		} else {
			rotationAngle = 360f;
		}

		canvas.drawBitmap(Scaled_Bg_wall, x - radius, y - radius, null);

		// With seconds hidden, this forces the plain arc style for the rest of this object's life
		// until config reads the preference again.
		if (Show_seconds_hand != 0) {
			secondhandtailswitcher = 1;
		}

		// Style 2 rotates two radar images to the second angle, one below and one above the dial
		// background, so the top image stays visible over the dial.
		if (secondhandtailswitcher == 2) {
			canvas.save();
			canvas.rotate(rotationAngle, x, y);
			canvas.drawBitmap(Scaled_Sec_radar1,
					x - Scaled_Sec_radar1.getWidth() / 2f,
					y - Scaled_Sec_radar1.getHeight() / 2f, ColorFilterRGB1);
			canvas.restore();
			canvas.drawBitmap(scaledbackground_round, x - radius, y - radius,
					null);
			canvas.save();
			canvas.rotate(rotationAngle, x, y);
			canvas.drawBitmap(Scaled_Sec_radar,
					x - Scaled_Sec_radar.getWidth() / 2f,
					y - Scaled_Sec_radar.getHeight() / 2f, ColorFilterRGB1);
			canvas.restore();
		} else if (secondhandtailswitcher == 1) {
			// Start angle 270 is twelve o'clock in Canvas angles, which count clockwise from three
			// o'clock. The opaque arc sits under the dial background and the faint whiteovel1 copy
			// is drawn over it.
			canvas.drawArc(sweepOval, 270, rotationAngle, true, whiteovel);
			canvas.drawBitmap(scaledbackground_round, x - radius, y - radius,
					null);
			canvas.drawArc(sweepOval, 270, rotationAngle, true, whiteovel1);
		} else {// secondhandtailswitcher==0
			canvas.drawArc(sweepOval, 270, rotationAngle, true, whiteovel);
			canvas.drawBitmap(scaledbackground_round, x - radius, y - radius,
					null);
		}

		// phone RAM PROGRASS ARC

		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);

		activityManager.getMemoryInfo(memoryInfo);
		final long availMegs = memoryInfo.availMem / 1048576L;

		// Used memory percent is 100 minus the available share, rounded to a whole number with the
		// default half-even rounding; for example 1.5 of 4 units available gives 62.5, which
		// formats as "62".
		String usedram = new DecimalFormat("##").format(100 - (memoryInfo.availMem
				/ (double) memoryInfo.totalMem * 100));
		int leftArcPercent;
		// The left gauge shows RAM use only when both the transparent-background setting and the
		// paid face setting apply; otherwise it shows the battery, the same value as the right
		// gauge.
		if ((Transparent_widget_bg == 1 && paidwatchfaceswitcher == 2)) {
			leftArcPercent = Integer.parseInt(usedram);
		} else {
			leftArcPercent = Integer.parseInt(mSmartPhoneLevel);
		}
		// 3.6 degrees per percent maps 0 to 100 onto a full turn; 62 percent gives 223.2,
		// truncated to 223.
		final int leftArcAngle = (int) (leftArcPercent * 3.6);

		RectF leftTrack = new RectF();
		// Each gauge is a circle of 0.12 radii centred 0.38 radii left or right of the centre and
		// 0.37 radii below it.
		float leftTrackPadding = radius * 0.12F;
		leftTrack.set(((float) ((x - radius * 0.38)) - leftTrackPadding),
				((float) ((y + radius * 0.37)) - leftTrackPadding),
				((float) ((x - radius * 0.38)) + leftTrackPadding),
				((float) ((y + radius * 0.37)) + leftTrackPadding));
		// A full 360-degree grey disc forms the empty track under the filled sweep.
		canvas.drawArc(leftTrack, 270, 360, true, whiteovel3);

		RectF leftArc = new RectF();
		float leftArcPadding = radius * 0.12F;
		leftArc.set(((float) ((x - radius * 0.38)) - leftArcPadding),
				((float) ((y + radius * 0.37)) - leftArcPadding),
				((float) ((x - radius * 0.38)) + leftArcPadding),
				((float) ((y + radius * 0.37)) + leftArcPadding));
		// A negative sweep fills counter-clockwise from twelve o'clock.
		canvas.drawArc(leftArc, 270, -leftArcAngle, true, whiteovel);
		final int rightArcAngle = (int) (Integer.parseInt(mSmartPhoneLevel) * 3.6);

		RectF rightTrack = new RectF();
		float rightTrackPadding = radius * 0.12F;
		rightTrack.set(((float) ((x + radius * 0.38)) - rightTrackPadding),
				((float) ((y + radius * 0.37)) - rightTrackPadding),
				((float) ((x + radius * 0.38)) + rightTrackPadding),
				((float) ((y + radius * 0.37)) + rightTrackPadding));
		canvas.drawArc(rightTrack, 270, 360, true, whiteovel3);
		// battery arc
		RectF rightArc = new RectF();
		float rightArcPadding = radius * 0.12F;
		rightArc.set(((float) ((x + radius * 0.38)) - rightArcPadding),
				((float) ((y + radius * 0.37)) - rightArcPadding),
				((float) ((x + radius * 0.38)) + rightArcPadding),
				((float) ((y + radius * 0.37)) + rightArcPadding));
		canvas.drawArc(rightArc, 270, -rightArcAngle, true, whiteovel);
		// Setting 0 draws the oversized shadow marker centred on the dial; any other value draws
		// the plain marker aligned to the dial square.
		if (Clock_Shadow == 0) {
			canvas.drawBitmap(Scaled_markerShadow,
					x - Scaled_markerShadow.getWidth() / 2f,
					y - Scaled_markerShadow.getHeight() / 2f, scaledmFilterPaint);
		} else { // Clock_Shadow==1
			canvas.drawBitmap(Scaled_marker, x - radius, y - radius,
					scaledmFilterPaint);
		}

		// Values 0 to 4 choose one of five numeral rings; any other value draws no ring.
		if (markerswitcher == 0) {
			canvas.drawBitmap(ScaledMarker_Number1, x - radius, y - radius,
					scaledmFilterPaint);
		} else if (markerswitcher == 1) {
			canvas.drawBitmap(ScaledMarker_Number2, x - radius, y - radius,
					scaledmFilterPaint);
		} else if (markerswitcher == 2) {
			canvas.drawBitmap(ScaledMarker_Number3, x - radius, y - radius,
					scaledmFilterPaint);
		} else if (markerswitcher == 3) {
			canvas.drawBitmap(ScaledMarker_Number4, x - radius, y - radius,
					scaledmFilterPaint);
		} else if (markerswitcher == 4) {
			canvas.drawBitmap(ScaledMarker_Number5, x - radius, y - radius,
					scaledmFilterPaint);
		}

		// Same choice as leftArcPercent, so the needle or number matches the left arc.
		int leftHandPercent;
		// RAM or battery
		if ((Transparent_widget_bg == 1 && paidwatchfaceswitcher == 2)) {
			leftHandPercent = Integer.parseInt(usedram);
		} else {
			leftHandPercent = Integer.parseInt(mSmartPhoneLevel);
		}
		final int leftHandAngle = (int) (leftHandPercent * 3.6);

		// The needles appear only in analog mode with battery display on; in the digital modes, or
		// with it off, the percent is printed inside the gauge instead.
		if (DigitalMode == 0 && phonebatteryshow == 1) {
			canvas.save();
			// A negative angle turns the needle counter-clockwise, matching the direction of the
			// arc it sits on.
			canvas.rotate(-leftHandAngle, (float) (x - radius * 0.375),
					(float) (y + radius * 0.374));
			canvas.drawBitmap(Scaled_battery_hand,
					(float) (x - radius * 0.375 - Scaled_battery_hand.getWidth() / 2.0F),
					(float) ((y + radius * 0.374) - Scaled_battery_hand.getHeight() / 2f),
					scaledmFilterPaint);
			canvas.restore();
		} else {
			mPaintBatteryText.setTextSize((float) (radius * 0.11));
			canvas.drawText(String.valueOf(leftHandPercent), x - radius * 0.376f, y + radius * 0.415f, mPaintBatteryText);
		}


		// The icon is rescaled from the original on every frame; 0.07 radii is 14 pixels at radius
		// 200.
		if (Transparent_widget_bg == 1 && paidwatchfaceswitcher == 2) {
			Scaled_Ram_icon = Bitmap.createScaledBitmap(Ram_icon,
					(int) (radius * 0.07f), (int) (radius * 0.07f), true);
			canvas.drawBitmap(Scaled_Ram_icon, x - radius * 0.41f, y + radius * 0.49f, ColorFilterRGB);
		} else {
			Scaled_Phone_icon = Bitmap.createScaledBitmap(Phone_icon,
					(int) (radius * 0.07f), (int) (radius * 0.07f), true);
			canvas.drawBitmap(Scaled_Phone_icon, x - radius * 0.41f, y + radius * 0.49f, ColorFilterRGB);
		}

		// The right gauge always shows the phone battery level that config sampled.
		int batteryPercent = Integer.parseInt(mSmartPhoneLevel);
		final int rightHandAngle = (int) (batteryPercent * 3.6);

		if (DigitalMode == 0 && phonebatteryshow == 1) {
			canvas.save();
			canvas.rotate(-rightHandAngle, (float) (x + radius * 0.383), (float) (y + radius * 0.374));
			canvas.drawBitmap(Scaled_battery_hand,
					(float) (x + radius * 0.383 - Scaled_battery_hand.getWidth() / 2.0F),
					(float) ((y + radius * 0.374) - Scaled_battery_hand.getHeight() / 2f),
					scaledmFilterPaint);
			canvas.restore();
		} else {

			mPaintBatteryText.setTextSize((float) (radius * 0.11));
			canvas.drawText(mSmartPhoneLevel, (float) (x + radius * 0.384), (float) (y + radius * 0.415), mPaintBatteryText);
		}

		// The phone icon under the right gauge is drawn whichever source the left gauge uses.
		Scaled_Phone_icon = Bitmap.createScaledBitmap(Phone_icon,
				(int) (radius * 0.07f), (int) (radius * 0.07f), true);
		canvas.drawBitmap(Scaled_Phone_icon, (float) (x + radius * 0.35), (float) (y + radius * 0.49), ColorFilterRGB);


		// t12hours and minutes are read fresh here, but t24hours still holds the value that
		// Calendar_data stored on the previous frame.
		mCalendar = Calendar.getInstance();
		used24hours = "" + t24hours;
		used24hours1 = "" + t24hours;
		t12hours = mCalendar.get(Calendar.HOUR);
		used12hours = "" + t12hours;
		am = "Am";

		minutes = mCalendar.get(Calendar.MINUTE);
		usedminutes = "" + minutes;
		// In 12-hour mode, hour 0 is shown as "12" and the AM/PM text is chosen from the 24-hour
		// value.
		if (digiclockswitcher == 1) {

			if (t12hours == 0) {
				used24hours = "12";
			}
			if (t24hours == 0) {
				used24hours = "12";
			}
			if (t24hours >= 12) {
				am = "PM";
			} else {
				am = "AM";
			}
			if (t24hours == 24) {
				am = "AM";
			}
			if (t12hours == 0) {
				used12hours = "12";
			}
		}

		// Setting 0 pads hours to two digits, so hour 7 becomes "07". Minutes are padded in both
		// branches, so 5 minutes is always "05". Hour 0 first becomes "00" and is then replaced by
		// "12".
		if (leadingzero == 0) {
			if ((t12hours < 10)) {
				used12hours = "0" + t12hours;
			}
			if ((minutes < 10)) {
				usedminutes = "0" + minutes;
			}
			if ((t24hours < 10)) {
				used24hours = "0" + t24hours;
				used24hours1 = "0" + t24hours;
			}
			if ((minutes < 10)) {
				usedminutes = "0" + minutes;
			}
			if (t12hours == 0) {
				used12hours = "12";
			}
			if (t12hours == 0) {
				used24hours = "12";
			}

		} else {// leadingzero==1

			if ((t12hours < 10)) {
				used12hours = "" + t12hours;
			}
			if ((minutes < 10)) {
				usedminutes = "0" + minutes;
			}
			if ((t24hours < 10)) {
				used24hours = "" + t24hours;
				used24hours1 = "" + t24hours;
			}
			if ((minutes < 10)) {
				usedminutes = "0" + minutes;
			}
			if (t12hours == 0) {
				used12hours = "12";
			}
			if (t12hours == 0) {
				used24hours = "12";
			}

		}

		// Hours and minutes sit 0.29 radii left and right of the centre, with the colon between
		// them, all 0.13 radii below the centre.
		mPaintDigital_time_Min.setTextSize((float)(radius * 0.45));
		mPaintDigital_time_Hour.setTextSize((float)(radius * 0.45));
		Digital_time_Hours_X_offset = (float)(x - radius * 0.29);
		Digital_time_Hours_Y_offset = (float)(y + radius * 0.13);
		Digital_time_Colon_X_offset = x;
		Digital_time_Colon_Y_offset = (float)(y + radius * 0.13);
		Digital_time_Mintues_X_offset = (float)(x + radius * 0.29);
		Digital_time_Mintues_Y_offset = (float)(y + radius * 0.13);
		if (DigitalMode == 1 || DigitalMode == 2) {

			// With seconds hidden the colon is drawn steadily. In mode 2 this is the only colon;
			// in mode 1 it is drawn under the blinking one, so it stays visible.
			if (Show_seconds_hand == 1) {
				canvas.drawText(":", Digital_time_Colon_X_offset,
						Digital_time_Colon_Y_offset, mPaintDigital_time_Min);
			}
			// colon blinks every half second
			boolean colonShown = System.currentTimeMillis() % 1000 < 500;

			// Setting 1 draws the 12-hour text; setting 0 draws the 24-hour text; any other value
			// draws no digital time.
			if (digiclockswitcher == 1) {
				canvas.drawText(used12hours, Digital_time_Hours_X_offset,
						Digital_time_Hours_Y_offset, mPaintDigital_time_Hour);
				if (DigitalMode == 1) {
					if (colonShown) {
						canvas.drawText(":", Digital_time_Colon_X_offset,
								Digital_time_Colon_Y_offset,
								mPaintDigital_time_Min);
					}
				}
				canvas.drawText(usedminutes, Digital_time_Mintues_X_offset,
						Digital_time_Mintues_Y_offset, mPaintDigital_time_Min);
			} else if (digiclockswitcher == 0) {
				canvas.drawText(used24hours1, Digital_time_Hours_X_offset,
						Digital_time_Hours_Y_offset, mPaintDigital_time_Hour);
				if (DigitalMode == 1) {
					if (colonShown) {
						canvas.drawText(":", Digital_time_Colon_X_offset,
								Digital_time_Colon_Y_offset,
								mPaintDigital_time_Min);
					}
				}
				canvas.drawText(usedminutes, Digital_time_Mintues_X_offset,
						Digital_time_Mintues_Y_offset, mPaintDigital_time_Min);
			}


		}

		// Weekday in small text above, a large two-digit day in the middle, and the month in small
		// text below, all just under the centre.
		mPaint_date.setTextSize((float) (radius * 0.20));
		mPaint_date1.setTextSize((float) (radius * 0.09));
		canvas.drawText(usedweekday, x + radius * 0.007f, y + radius * 0.37f, mPaint_date1);
		canvas.drawText(useddate, x + radius * 0.007f, y + radius * 0.562f, mPaint_date);
		canvas.drawText(usedmonth, x + radius * 0.007f, y + radius * 0.675f, mPaint_date1);
	}

	/**
	 * Rotates each hand bitmap about the dial centre, using the time from cal. Clockhandswitcher 0
	 * draws the plain hands and centre dot, 1 draws accent-tinted hands with overlays, and any
	 * other value draws no hour or minute hand. The second hand and centre cap follow.
	 */
	private void drawClockHands(Canvas canvas) {
		int sec = cal.get(Calendar.SECOND);
		float minu = cal.get(Calendar.MINUTE);

		// The hour hand advances half a degree per minute, so 30 minutes gives 15 degrees. This
		// minute comes from the live mCalendar, not from cal.
		float minuteOffset = (mCalendar.get(Calendar.MINUTE) / 2f);
		// The 24-hour value times 30 can exceed 360, but the extra full turn does not change the
		// drawn angle; 14:30 gives 420 + 15 = 435, which points the same way as 75 degrees.
		float hourBase = ((cal.get(Calendar.HOUR_OF_DAY)) * 30);
		float hourAngle = hourBase + minuteOffset;
		if (Clockhandswitcher == 0) {
			canvas.save();
			canvas.rotate(hourAngle, x, y);
			canvas.drawBitmap(Scaled_Hour_hand,
					x - Scaled_Hour_hand.getWidth() / 2f,
					y - Scaled_Hour_hand.getHeight() / 2f, scaledmFilterPaint);
			canvas.restore();
			canvas.save();
			// The minute hand turns 6 degrees per whole minute and jumps once per minute; 30
			// minutes gives 180 degrees.
			canvas.rotate((minu / 60f) * 360f, x, y);
			canvas.drawBitmap(Scaled_Min_hand,
					x - Scaled_Min_hand.getWidth() / 2f,
					y - Scaled_Min_hand.getHeight() / 2f, scaledmFilterPaint);
			canvas.restore();
			canvas.drawBitmap(Scaled_Center_dot, x - Scaled_Center_dot.getWidth() / 2f,
					y - Scaled_Center_dot.getHeight() / 2f, scaledmFilterPaint);
		} else if (Clockhandswitcher == 1) {
			canvas.save();
			canvas.rotate(hourAngle, x, y);
			canvas.drawBitmap(Scaled_Hour_hand_upper, x - Scaled_Hour_hand_upper.getWidth() / 2f, y - Scaled_Hour_hand_upper.getHeight() / 2f, ColorFilterRGB1);
			canvas.drawBitmap(Scaled_Hour_hand2, x - Scaled_Hour_hand2.getWidth() / 2f, y - Scaled_Hour_hand2.getHeight() / 2f, scaledmFilterPaint);
			canvas.restore();
			canvas.save();
			canvas.rotate((minu / 60f) * 360f, x, y);
			canvas.drawBitmap(Scaled_Min_hand_upper, x - Scaled_Min_hand_upper.getWidth() / 2f, y - Scaled_Min_hand_upper.getHeight() / 2f, ColorFilterRGB1);
			canvas.drawBitmap(Scaled_Min_hand2, x - Scaled_Min_hand2.getWidth() / 2f, y - Scaled_Min_hand2.getHeight() / 2f, scaledmFilterPaint);
			canvas.restore();
		}

		// second hand
		if (Show_seconds_hand == 0) {
			canvas.save();
			canvas.rotate((sec / 60f) * 360f, x, y);
			canvas.drawBitmap(Scaled_Sec_hand, x - Scaled_Sec_hand.getWidth() / 2f, y - Scaled_Sec_hand.getHeight() / 2f, ColorFilterRGB1);
			canvas.restore();
		}

		// middle dot OUTER

		canvas.drawBitmap(Scaled_Sec_hand4_upper_center, x - Scaled_Sec_hand4_upper_center.getWidth() / 2f, y - Scaled_Sec_hand4_upper_center.getHeight() / 2f, ColorFilterRGB1);
		if (Clockhandswitcher == 1) {
			// The overlay dot is shifted one pixel left of centre.
			canvas.drawBitmap(Scaled_Center_dot3, x - Scaled_Center_dot3.getWidth() / 2f - 1f, y - Scaled_Center_dot3.getHeight() / 2f, scaledmFilterPaint);
		}
	}

	/**
	 * Reads the live time into mCalendar and derives the month, weekday, day and hour and minute
	 * strings, then converts the step distance for the left complication. onDraw calls it every
	 * frame.
	 */
	private void Calendar_data() {
		mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(System.currentTimeMillis());

		// Includes the millisecond fraction, so 12 seconds and 500 ms give 12.5.
		secondss = mCalendar.get(Calendar.SECOND) + mCalendar.get(Calendar.MILLISECOND) / 1000f;
		minutess = mCalendar.get(Calendar.MINUTE) * 6f;
		float minuteOffset = (mCalendar.get(Calendar.MINUTE) / 2f);
		// Uses the 12-hour value (0 to 11); 3:20 gives 3*30 + 10 = 100 degrees.
		hourss = ((mCalendar.get(Calendar.HOUR)) * 30) + minuteOffset;

		month = mCalendar.get(Calendar.MONTH);
		dates = mCalendar.get(Calendar.DAY_OF_MONTH);
		weekday = mCalendar.get(Calendar.DAY_OF_WEEK);
		t24hours = mCalendar.get(Calendar.HOUR_OF_DAY);
		used24hours = "" + t24hours;
		used24hours1 = "" + t24hours;
		t12hours = mCalendar.get(Calendar.HOUR);
		used12hours = "" + t12hours;
		am = "Am";

		minutes = mCalendar.get(Calendar.MINUTE);
		usedminutes = "" + minutes;
		// Calendar.MONTH counts from 0, so 0 is JAN and 11 is DEC.
		if (month == 0) {
			usedmonth = "JAN";
		} else if (month == 1) {
			usedmonth = "FEB";
		} else if (month == 2) {
			usedmonth = "MAR";
		} else if (month == 3) {
			usedmonth = "APR";
		} else if (month == 4) {
			usedmonth = "MAY";
		} else if (month == 5) {
			usedmonth = "JUN";
		} else if (month == 6) {
			usedmonth = "JUL";
		} else if (month == 7) {
			usedmonth = "AUG";
		} else if (month == 8) {
			usedmonth = "SEP";
		} else if (month == 9) {
			usedmonth = "OCT";
		} else if (month == 10) {
			usedmonth = "NOV";
		} else if (month == 11) {
			usedmonth = "DEC";
		}

		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
		if (weekday == 2) {
			usedweekday = "MON";
		} else if (weekday == 3) {
			usedweekday = "TUE";
		} else if (weekday == 4) {
			usedweekday = "WED";
		} else if (weekday == 5) {
			usedweekday = "THU";
		} else if (weekday == 6) {
			usedweekday = "FRI";
		} else if (weekday == 7) {
			usedweekday = "SAT";
		} else if (weekday == 1) {
			usedweekday = "SUN";
		}

		// The day of the month is always two characters; 5 becomes "05".
		if (dates < 10) {
			useddate = "0" + dates;
		} else {
			useddate = "" + dates;
		}

		if (digiclockswitcher == 1) {
			if (t12hours == 0) {
				used24hours = "12";
			}
			if (t24hours == 0) {
				used24hours = "12";
			}
			if (t24hours >= 12) {
				am = "PM";
			} else {
				am = "AM";
			}
			if (t24hours == 24) {
				am = "AM";
			}
			if (t12hours == 0) {
				used12hours = "12";
			}
		}

		if (leadingzero == 0) {
			if ((t12hours < 10)) {
				used12hours = "0" + t12hours;
			}
			if ((minutes < 10)) {
				usedminutes = "0" + minutes;
			}
			if ((t24hours < 10)) {
				used24hours = "0" + t24hours;
				used24hours1 = "0" + t24hours;
			}
			if ((minutes < 10)) {
				usedminutes = "0" + minutes;
			}
			if (t12hours == 0) {
				used12hours = "12";
			}
			if (t12hours == 0) {
				used24hours = "12";
			}
		} else {// leadingzero==1
			if ((t12hours < 10)) {
				used12hours = "" + t12hours;
			}
			if ((minutes < 10)) {
				usedminutes = "0" + minutes;
			}
			if ((t24hours < 10)) {
				used24hours = "" + t24hours;
				used24hours1 = "" + t24hours;
			}
			if ((minutes < 10)) {
				usedminutes = "0" + minutes;
			}
			if (t12hours == 0) {
				used12hours = "12";
			}
			if (t12hours == 0) {
				used24hours = "12";
			}
		}
		// Setting 0 shows the stored distance text with a KM unit. Setting 1 parses it and
		// multiplies by 0.621371, so "5" becomes 3.106855, shown as "3.11 Mi". If parsing fails,
		// the exception is swallowed and Fit_Distance keeps its previous value, which starts as an
		// empty string. Other settings leave the value and the initial " m" unit unchanged.
		try {

			if (distanceswitcher == 0) {
				Fit_Distance = Phone_Fit_Distance;
				distanceunit = " KM";
			} else if (distanceswitcher == 1) {
				distanceunit = " Mi";
				double miles2 = Double.parseDouble(Phone_Fit_Distance);
				miles2 = miles2 * ((0.621371));
				Fit_Distance = df.format(miles2);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Draws one weather icon and the temperature at the top of the dial. Ten icons are rescaled
	 * from the originals on every call, even though only one is drawn.
	 */
	@SuppressWarnings("deprecation")
	private void Top_Complication(Canvas canvas) {
		Scaled_sun = Bitmap.createScaledBitmap(sun, (int) (radius * 0.17), (int) (radius * 0.17), true);
		Scaled_thunderstorm = Bitmap.createScaledBitmap(thunderstorm,(int) (radius * 0.17), (int) (radius * 0.17), true);
		Scaled_cloudy = Bitmap.createScaledBitmap(cloudy,(int) (radius * 0.17), (int) (radius * 0.17), true);
		Scaled_partly_cloudy = Bitmap.createScaledBitmap(partly_cloudy,(int) (radius * 0.17), (int) (radius * 0.17), true);
		Scaled_cloudy_night = Bitmap.createScaledBitmap(cloudy_night,(int) (radius * 0.17), (int) (radius * 0.17), true);
		Scaled_broken_cloud = Bitmap.createScaledBitmap(broken_cloud,(int) (radius * 0.17), (int) (radius * 0.17), true);
		Scaled_wind = Bitmap.createScaledBitmap(wind,(int) (radius * 0.17),	(int) (radius * 0.17), true);
		Scaled_showers = Bitmap.createScaledBitmap(showers,	(int) (radius * 0.17), (int) (radius * 0.17), true);
		Scaled_snow = Bitmap.createScaledBitmap(snow, (int) (radius * 0.17), (int) (radius * 0.17), true);
		Scaled_night = Bitmap.createScaledBitmap(night, (int) (radius * 0.17), (int) (radius * 0.17), true);

		// The icon code is re-read from the weather preferences on every frame, unlike the
		// temperatures, which change only when config or init runs.
		mainIcon = weathersharedpreferences.getString("mainIcon", "32");
			// A temperature of "00" or "290" counts as no data; no icon is drawn, and the text
			// below shows "- -".
			if (Temp3.equals("00") || Temp3.equals("290")) {// Top complication

			} else {
				// The icon is 0.17 radii wide and starts 0.085 radii left of centre, so it is
				// centred horizontally; it sits 0.56 radii above the centre.
				float cloudimagex = (float) (x - radius * 0.085);
				float cloudimagey = (float) (y - radius * 0.56);
				// The code is matched against fixed lists in order; a code that is in none of the
				// lists draws no icon.
				if (mainIcon.equals("32") || mainIcon.equals("34")|| mainIcon.equals("36") || mainIcon.equals("01d")) {// SUN
					canvas.drawBitmap(Scaled_sun,cloudimagex, cloudimagey, ColorFilterRGB);
				}else if (mainIcon.equals("19")|| mainIcon.equals("20") || mainIcon.equals("21") || mainIcon.equals("22")|| mainIcon.equals("23")|| mainIcon.equals("24")|| mainIcon.equals("50d") || mainIcon.equals("50n")) {// wind
					canvas.drawBitmap(Scaled_wind, cloudimagex, cloudimagey, ColorFilterRGB);
				} else if (mainIcon.equals("11") || mainIcon.equals("12")|| mainIcon.equals("17")|| mainIcon.equals("18")|| mainIcon.equals("35")|| mainIcon.equals("40")|| mainIcon.equals("09d")|| mainIcon.equals("09n")|| mainIcon.equals("10d")|| mainIcon.equals("10n")) {// showers
					canvas.drawBitmap(Scaled_showers, cloudimagex, cloudimagey, ColorFilterRGB);
				} else if (mainIcon.equals("5") || mainIcon.equals("6")|| mainIcon.equals("7")|| mainIcon.equals("8")|| mainIcon.equals("9")|| mainIcon.equals("10")	|| mainIcon.equals("13")|| mainIcon.equals("14")	|| mainIcon.equals("15")|| mainIcon.equals("16")|| mainIcon.equals("41")	|| mainIcon.equals("42")|| mainIcon.equals("43")|| mainIcon.equals("46")|| mainIcon.equals("13d")|| mainIcon.equals("13n")) {// Snow
					canvas.drawBitmap(Scaled_snow, cloudimagex, cloudimagey, ColorFilterRGB);
				} else if (mainIcon.equals("0") || mainIcon.equals("1")|| mainIcon.equals("2")|| mainIcon.equals("3")|| mainIcon.equals("4")|| mainIcon.equals("37") || mainIcon.equals("38")|| mainIcon.equals("39") || mainIcon.equals("45") || mainIcon.equals("47")|| mainIcon.equals("11d")	|| mainIcon.equals("11n")) {//thunderstorm
					canvas.drawBitmap(Scaled_thunderstorm, cloudimagex,	cloudimagey, ColorFilterRGB);
				} else if (mainIcon.equals("25") || mainIcon.equals("26")|| mainIcon.equals("27")|| mainIcon.equals("28")	|| mainIcon.equals("03d")|| mainIcon.equals("03n")) {// cloudy
					canvas.drawBitmap(Scaled_cloudy, cloudimagex, cloudimagey, ColorFilterRGB);
				} else if (mainIcon.equals("30") || mainIcon.equals("44")|| mainIcon.equals("02d")) {// partly cloudy
					canvas.drawBitmap(Scaled_partly_cloudy, cloudimagex, cloudimagey, ColorFilterRGB);
				} else if (mainIcon.equals("29") || mainIcon.equals("02n")) {// cloudy night
					canvas.drawBitmap(Scaled_cloudy_night, cloudimagex,
							cloudimagey, ColorFilterRGB);
				} else if (mainIcon.equals("31") || mainIcon.equals("33")	|| mainIcon.equals("01n")) {//night
					canvas.drawBitmap(Scaled_night, cloudimagex, cloudimagey, ColorFilterRGB);
				} else if (mainIcon.equals("04d") || mainIcon.equals("04n")) {// broken cloud
					canvas.drawBitmap(Scaled_broken_cloud, cloudimagex,	cloudimagey, ColorFilterRGB);
				}
			}
		Weather_Temp_X_offset = x;
		Weather_Temp_Y_offset = (float) (y - radius * 0.3);
		mPaintWeather_Temp.setTextSize((float) (radius * 0.113));

		// Pads 1 to 9 to two digits, so "7" becomes "07". Zero, negative and non-numeric values
		// are left as they are. Because Temp3 is a shared static field, the padded text stays
		// until the next config or init.
		int c = 0;
        try {
            c = Integer.parseInt(Temp3);
            if (c < 10 && c > 0) {
                Temp3 = "0" + c;
            }
        } catch (Exception e) {
        }

		// The placeholder uses a larger size and sits slightly higher than a real temperature.
		if (Temp3.equals("00") || Temp3.equals("290")) {
			mPaintWeather_Temp.setTextSize((float) (radius * 0.150));
			canvas.drawText("- -", Weather_Temp_X_offset, (float) (y - radius * 0.37), mPaintWeather_Temp);

		} else {
			// Settings 0 and 2 show Celsius from Temp3, 1 shows Fahrenheit from fTemp3, and any
			// other value shows no temperature. The Fahrenheit text is not padded.
			if (celsiusswitcher == 0) {
				String weathertemp = Temp3 + "\u00b0C";
				canvas.drawText(weathertemp, Weather_Temp_X_offset,
						Weather_Temp_Y_offset, mPaintWeather_Temp);
			} else if (celsiusswitcher == 1) {
				String weathertemp = fTemp3 + "\u00b0F";
				canvas.drawText(weathertemp, Weather_Temp_X_offset,
						Weather_Temp_Y_offset, mPaintWeather_Temp);

			} else if (celsiusswitcher == 2) {
				String weathertemp = Temp3 + "\u00b0C";
				canvas.drawText(weathertemp, Weather_Temp_X_offset,
						Weather_Temp_Y_offset, mPaintWeather_Temp);

			}

		}
	}

    /**
     * Right step complication positions; Right_Complication recomputes them on every draw.
     */
    float Pedometer_Steps_value_X_offset, Pedometer_Steps_value_Y_offset;
    float Pedometer_Steps_icon_X_offset, Pedometer_Steps_icon_Y_offset;

	/**
	 * Draws the step icon and the step total that config last read. In the digital modes both move
	 * further right, to 0.68 radii for the text, which keeps them clear of the minutes drawn at
	 * 0.29 radii.
	 */
	private void Right_Complication(Canvas canvas) {

        if (DigitalMode == 0) {
            Pedometer_Steps_value_X_offset = (float) (x + radius * 0.51);
            Pedometer_Steps_value_Y_offset = (float) (y + radius * 0.08);
            Pedometer_Steps_icon_X_offset = (float) (x + radius * 0.43);
            Pedometer_Steps_icon_Y_offset = (float) (y - radius * 0.136);

        } else {
            Pedometer_Steps_value_X_offset = (float) (x + radius * 0.68);
            Pedometer_Steps_value_Y_offset = (float) (y + radius * 0.08);
            Pedometer_Steps_icon_X_offset = (float) (x + radius * 0.61);
            Pedometer_Steps_icon_Y_offset = (float) (y - radius * 0.136);
        }

        Scaled_Steps_icon = Bitmap.createScaledBitmap(Steps_icon,
                (int) (radius * 0.129), (int) (radius * 0.129), true);
        canvas.drawBitmap(Scaled_Steps_icon, Pedometer_Steps_icon_X_offset,
                Pedometer_Steps_icon_Y_offset, scaledmFilterPaint);
        mPaintPedometer_Steps.setTextSize((float) (radius * 0.1));
        canvas.drawText("" + mStepsTotal, Pedometer_Steps_value_X_offset,
                Pedometer_Steps_value_Y_offset, mPaintPedometer_Steps);


    }

    /**
     * Left distance complication positions; Left_Complication recomputes them on every draw.
     */
    float Pedometer_Distance_value_X_offset, Pedometer_Distance_value_Y_offset;
    float Pedometer_Distance_icon_X_offset, Pedometer_Distance_icon_Y_offset;

	/**
	 * Draws the distance icon and the text that Calendar_data prepared, such as "3.11 Mi". In the
	 * digital modes it moves further left, mirroring the right complication.
	 */
	private void Left_Complication(Canvas canvas) {

        if (DigitalMode == 0) {
            Pedometer_Distance_value_X_offset = (float) (x - radius * 0.51);
            Pedometer_Distance_value_Y_offset = (float) (y + radius * 0.08);
            Pedometer_Distance_icon_X_offset = (float) (x - radius * 0.58);
            Pedometer_Distance_icon_Y_offset = (float) (y - radius * 0.113);

        } else {
            Pedometer_Distance_value_X_offset = (float) (x - radius * 0.67);
            Pedometer_Distance_value_Y_offset = (float) (y + radius * 0.08);
            Pedometer_Distance_icon_X_offset = (float) (x - radius * 0.74);
            Pedometer_Distance_icon_Y_offset = (float) (y - radius * 0.113);

        }

        Scaled_Distance_icon = Bitmap.createScaledBitmap(Distance_icon,
                (int) (radius * 0.14f), (int) (radius * 0.14f), true);

        // Reuses the step paint at a slightly smaller size; the next draw that needs a different
        // size sets it again before drawing.
        mPaintPedometer_Steps.setTextSize((float) (radius * 0.09));
        canvas.drawBitmap(Scaled_Distance_icon, Pedometer_Distance_icon_X_offset, Pedometer_Distance_icon_Y_offset, scaledmFilterPaint);
        canvas.drawText(Fit_Distance + distanceunit, Pedometer_Distance_value_X_offset, Pedometer_Distance_value_Y_offset, mPaintPedometer_Steps);


    }

}
