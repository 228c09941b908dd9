/*
 * Shows a panel of quick toggles for airplane mode, Bluetooth, screen brightness, Wi-Fi, ringer
 * mode and master auto sync, plus two alarm options kept in SharedPreferences, an ad banner and an
 * hours/minutes readout tied to the battery level. onCreate reads each system state once to pick
 * the starting icons, and onClick changes the matching setting and swaps the icon at once rather
 * than waiting for a system callback. A battery receiver is registered in onCreate and
 * unregistered in onDestroy. It turns each battery-changed broadcast into a percentage for the
 * ArcProgress and, while charging, scales the stored TOTAL_TIME by the uncharged share before
 * splitting it into hours and minutes. The brightness step counter num is set in onCreate and
 * advanced by the brightness row's click handler.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Acts as the single click listener for the six toggle rows and the two header images, dispatching
 * on view id in onClick; the two radio buttons use their own anonymous listeners instead.
 */
public class FinishSacNhanh extends AppCompatActivity implements View.OnClickListener {
	ImageView img_back, img_setting;
	ImageView img_airplane, img_bluetooth, img_bright, img_wifi, img_ringtone, img_syns;
	LinearLayout ln_airplane, ln_bluetooth, ln_bright, ln_wifi, ln_ringtone, ln_syns;
	/**
	 * Arc whose progress the battery receiver sets to the current charge percentage, 0 to 100.
	 */
	ArcProgress battery_time;
	private TextView tv_gio, tv_phut;
	/**
	 * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
	 */
	private BatteryBroadcastReceiver batteryBroadcastReceiver;
	/**
	 * Last percentage computed by the receiver; setStatus passes it to capnhatgio while charging.
	 */
	private int mCurrentPower;
	/**
	 * Brightness step index: onCreate sets it to 1 to 4 from the current brightness, and each tap
	 * on the brightness row uses it to choose the next level, then advances it.
	 */
	private int num = 0;
	AudioManager audiomanager;
	boolean isEnabled;
	AudioManager mode = null;
	private WifiManager wifiManager = null;
	private BluetoothAdapter bluetoothAdapter;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	RadioButton rB_FullAlarm, rB_Antheft;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finish_sac_nhanh);

		// Gọi admob
		mAdView = (AdView) findViewById(R.id.adView);
		// The banner follows the activity lifecycle through onPause, onResume and onDestroy
		// further down.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Lấy SharedPreferences
		sharedPreferences = getSharedPreferences("MyPreferences",
				MODE_PRIVATE);
		// Both radio listeners share this editor; each commit writes synchronously before the next
		// line runs.
		editor = sharedPreferences.edit();

		//set text cảnh báo đầy pin
		rB_FullAlarm = (RadioButton) findViewById(R.id.rB_FullAlarm);
		// The on/off state of the full-charge option is shown through its text color rather than
		// its checked state, and it is read from the preference with a default of false.
		if (sharedPreferences.getBoolean("BAT_TAT_BAO_PIN_DAY", false) == false) {
			rB_FullAlarm.setTextColor(getResources().getColor(R.color.ldrawer_color));
		} else {
			rB_FullAlarm.setTextColor(getResources().getColor(R.color.gplus_color_2));
		}
		//text alarm
		rB_Antheft = (RadioButton) findViewById(R.id.rB_Antheft);
		rB_FullAlarm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stored flag, not the button's checked state, decides which way the toggle
				// goes, so repeated taps alternate the preference even though a RadioButton stays
				// checked once clicked.
				if (sharedPreferences.getBoolean("BAT_TAT_BAO_PIN_DAY", false) == true) {
					editor.putBoolean("BAT_TAT_BAO_PIN_DAY", false);
					editor.commit();
					rB_FullAlarm.setTextColor(getResources().getColor(R.color.ldrawer_color));
				} else {
					editor.putBoolean("BAT_TAT_BAO_PIN_DAY", true);
					editor.commit();
					rB_FullAlarm.setTextColor(getResources().getColor(R.color.gplus_color_2));
					// bỏ chọn rb chống trộm
					rB_Antheft.setChecked(false);
					editor.putBoolean("BAT_TAT_BAO_TROM", false);
					editor.commit();
				}
			}
		});

		// The checked state of rB_Antheft mirrors BAT_TAT_BAO_TROM at creation; its default is
		// false.
		if (sharedPreferences.getBoolean("BAT_TAT_BAO_TROM", false) == false) {
			rB_Antheft.setChecked(false);
		} else {
			rB_Antheft.setChecked(true);
		}
		rB_Antheft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the stored MK_BAOTROM string is missing or empty, neither flag is touched:
				// the Password_Alarm screen opens and this one finishes.
				if (sharedPreferences.getString("MK_BAOTROM", "").equals("")) {
					Intent intent = new Intent(FinishSacNhanh.this, Password_Alarm.class);
					startActivity(intent);
					finish();
				} else {
					if (sharedPreferences.getBoolean("BAT_TAT_BAO_TROM", false) == true) {
						// An explicit setChecked(false) is needed because a click only checks a
						// RadioButton and never unchecks it on its own.
						rB_Antheft.setChecked(false);
						// Unchecks the other button as well, but leaves BAT_TAT_BAO_PIN_DAY as it
						// was.
						rB_FullAlarm.setChecked(false);
						editor.putBoolean("BAT_TAT_BAO_TROM", false);
						editor.commit();

					} else {
						rB_Antheft.setChecked(true);
						editor.putBoolean("BAT_TAT_BAO_TROM", true);
						editor.commit();
						//bỏ chọn rb cảnh báo đầy pin
						editor.putBoolean("BAT_TAT_BAO_PIN_DAY", false);
						editor.commit();
						rB_FullAlarm.setTextColor(getResources().getColor(R.color.ldrawer_color));
					}
				}
			}

		});
		//end text alarm
		//end cảnh báo đầy pin

		audiomanager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);

		// Khai báo chế độ âm thanh
		mode = (AudioManager) FinishSacNhanh.this.getSystemService(Context.AUDIO_SERVICE);
		wifiManager = (WifiManager) getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
		// get bluetooth
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// set layout
		ln_airplane = (LinearLayout) findViewById(R.id.ln_airplane);
		// Every row points to this activity's onClick, which tells them apart by view id.
		ln_airplane.setOnClickListener(FinishSacNhanh.this);
		ln_bluetooth = (LinearLayout) findViewById(R.id.ln_bluetooth);
		ln_bluetooth.setOnClickListener(FinishSacNhanh.this);
		ln_bright = (LinearLayout) findViewById(R.id.ln_bright);
		ln_bright.setOnClickListener(FinishSacNhanh.this);
		ln_wifi = (LinearLayout) findViewById(R.id.ln_wifi);
		ln_wifi.setOnClickListener(FinishSacNhanh.this);
		ln_ringtone = (LinearLayout) findViewById(R.id.ln_ringtone);
		ln_ringtone.setOnClickListener(FinishSacNhanh.this);
		ln_syns = (LinearLayout) findViewById(R.id.ln_syns);
		ln_syns.setOnClickListener(FinishSacNhanh.this);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		img_setting = (ImageView) findViewById(R.id.img_setting);
		img_setting.setOnClickListener(this);
		img_airplane = (ImageView) findViewById(R.id.img_airplane);
		img_bluetooth = (ImageView) findViewById(R.id.img_bluetooth);
		img_bright = (ImageView) findViewById(R.id.img_bright);
		img_wifi = (ImageView) findViewById(R.id.img_wifi);
		img_ringtone = (ImageView) findViewById(R.id.img_ringtone);
		img_syns = (ImageView) findViewById(R.id.img_syns);

		battery_time = (ArcProgress) findViewById(R.id.battery_time);
		tv_gio = (TextView) findViewById(R.id.tv_gio);
		tv_phut = (TextView) findViewById(R.id.tv_phut);

		// Tao doi tuong
		sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);

		// ------ Gán hình ảnh cho các LinearLayout ---------------
		// Độ sáng
		int brightnesss = BrightnessTools.getScreenBrightness(this);
		// Scales the raw 0 to 255 level to a percent with integer division, e.g. 128 * 100 / 255 =
		// 50 and 26 * 100 / 255 = 10; the 100 bucket is reached only at raw 255, since 254 gives
		// 99.
		brightnesss = brightnesss * 100 / 255;
		boolean isReviewAutoBrightness = BrightnessTools
				.isAutoBrightness(getApplicationContext().getContentResolver());
		// Automatic brightness wins whatever the level is. Each num value is set so the next tap
		// moves to the following step: num 1 (auto) leads to the 10 step, num 2 to 50, num 3 to
		// 100, and num 4 back to auto.
		if (isReviewAutoBrightness == true) {
			img_bright.setImageResource(R.drawable.sang_auto);
			num = 1;
		} else if (brightnesss < 50) {
			img_bright.setImageResource(R.drawable.sang10);
			num = 2;
		} else if (brightnesss >= 50 && brightnesss < 100) {
			img_bright.setImageResource(R.drawable.sang50);
			num = 3;
		} else {
			img_bright.setImageResource(R.drawable.sang100);
			num = 4;
		}

		// Ringer modes other than the three handled here leave the icon at its layout default.
		int state = audiomanager.getRingerMode();
		if (state == AudioManager.RINGER_MODE_NORMAL) {
			img_ringtone.setImageResource(R.drawable.nomarl);
		} else if (state == AudioManager.RINGER_MODE_VIBRATE) {
			img_ringtone.setImageResource(R.drawable.vibrate);
		} else if (state == AudioManager.RINGER_MODE_SILENT) {
			img_ringtone.setImageResource(R.drawable.silent);
		}

		// Reads the global automatic-sync switch once to pick the starting icon; the sync click
		// handler reads it again rather than using this field.
		isEnabled = ContentResolver.getMasterSyncAutomatically();
		if (isEnabled == true) {
			img_syns.setImageResource(R.drawable.synchronize_on);
		} else {
			img_syns.setImageResource(R.drawable.synchronize_off);
		}

		// While Wi-Fi is enabling or disabling, or its state is unknown, the icon keeps its layout
		// default.
		int status = wifiManager.getWifiState();
		if (status == WifiManager.WIFI_STATE_DISABLED) {
			img_wifi.setImageResource(R.drawable.wifi_off);
		} else if (status == WifiManager.WIFI_STATE_ENABLED) {
			img_wifi.setImageResource(R.drawable.wifi_on);
		}

		// ---------- Tinh nẫng chế độ may bay ------
		if (getAirplaneModeStatus() == true) {
			// Đang bật chế độ máy bay
			img_airplane.setImageResource(R.drawable.airplane_on);
		} else {
			img_airplane.setImageResource(R.drawable.airplane_off);
		}

		// kiểm tra blutooth
		if (bluetoothAdapter == null) {
			// Without an adapter only a toast is shown and the Bluetooth icon keeps its layout
			// default; the click handler repeats this check.
			Toast.makeText(getApplicationContext(),getResources().getString(R.string.No_bluetooth),
					Toast.LENGTH_SHORT).show();
			// Device does not support Bluetooth

		} else if (bluetoothAdapter.isEnabled()) {
			img_bluetooth.setImageResource(R.drawable.bluetooth_on);
		} else if (!bluetoothAdapter.isEnabled()) {
			img_bluetooth.setImageResource(R.drawable.bluetooth_off);
		}

		// ------- Theo doi pin tren giao ddienj
		batteryBroadcastReceiver = new BatteryBroadcastReceiver();
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
		// battery state at once and fills the arc without waiting for a change.
		registerReceiver(batteryBroadcastReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Mở trang Setting
			case R.id.img_setting:
				Intent settingsIntent = new Intent(FinishSacNhanh.this, Settingss.class);
				startActivity(settingsIntent);
				// Finishing removes this screen from the back stack after starting Settingss; the
				// back image does the same with MainActivity.
				finish();
				break;
			// Thoát activity ra ngoài
			case R.id.img_back:
				Intent mainIntent = new Intent(FinishSacNhanh.this, MainActivity.class);
				startActivity(mainIntent);
				finish();
				break;
			// chức năng Wifi
			case R.id.ln_wifi:
				int status = wifiManager.getWifiState();
				// Only the two settled states are handled, so a tap while Wi-Fi is enabling,
				// disabling or unknown does nothing.
				if (status == WifiManager.WIFI_STATE_DISABLED) {
					// The icon and toast change right after the request, without waiting for the
					// Wi-Fi state broadcast.
					wifiManager.setWifiEnabled(true);
					img_wifi.setImageResource(R.drawable.wifi_on);
					Toast.makeText(this, getResources().getString(R.string.Start_Wifi),
							Toast.LENGTH_SHORT).show();
				} else if (status == WifiManager.WIFI_STATE_ENABLED) {
					wifiManager.setWifiEnabled(false);
					img_wifi.setImageResource(R.drawable.wifi_off);
					Toast.makeText(this, getResources().getString(R.string.Close_Wifi),
							Toast.LENGTH_SHORT).show();
				}

				break;
			// chức năng độ sáng màn hình
			case R.id.ln_bright:
				// Wraps num from 4 back to 0 so the switch cycles auto, 10, 50, 100, auto. Trace
				// from num 1: case 1 sets 10 and num becomes 2, case 2 sets 50, case 3 sets 100,
				// then num 4 wraps to case 0, which is auto again.
				if (num == 4) {
					num = 0;
				}
				switch (num) {
					case 0:
						BrightnessTools.startAutoBrightness(FinishSacNhanh.this);
						img_bright.setImageResource(R.drawable.sang_auto);
						break;
					case 1:
						BrightnessTools.stopAutoBrightness(FinishSacNhanh.this);
						BrightnessTools.setBrightness(this, 10);
						BrightnessTools
								.saveBrightness(
										getContentResolver(), 26);
						img_bright.setImageResource(R.drawable.sang10);
						break;
					case 2:
						BrightnessTools.stopAutoBrightness(FinishSacNhanh.this);
						BrightnessTools.setBrightness(FinishSacNhanh.this, 50);
						BrightnessTools.saveBrightness(
								getContentResolver(), 128);
						img_bright.setImageResource(R.drawable.sang50);
						break;
					case 3:
						BrightnessTools.stopAutoBrightness(FinishSacNhanh.this);
						BrightnessTools.setBrightness(FinishSacNhanh.this, 100);
						BrightnessTools.saveBrightness(
								getApplicationContext().getContentResolver(),
								100 * 255 / 100);
						img_bright.setImageResource(R.drawable.sang100);
						break;
					default:
						break;
				}
				// Logs the raw level read back after the change, for checking it against the
				// chosen step.
				Log.e("bright",
						String.valueOf(BrightnessTools
								.getScreenBrightness(FinishSacNhanh.this)));
				// Advanced after the switch so the next tap lands on the following case.
				num++;

				break;
			// chức năng bluetooth
			case R.id.ln_bluetooth:
				if (bluetoothAdapter == null) {
					Toast.makeText(
							getApplicationContext(), getResources().getString(R.string.No_bluetooth),
							Toast.LENGTH_SHORT).show();

				} else if (bluetoothAdapter.isEnabled()) {
					// BluetoothAdapter enable and disable return before the radio finishes
					// switching, and the icon and toast are updated at once.
					bluetoothAdapter.disable();
					img_bluetooth.setImageResource(R.drawable.bluetooth_off);
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.Stop_Bluetooth),
							Toast.LENGTH_SHORT).show();
				} else if (!bluetoothAdapter.isEnabled()) {
					bluetoothAdapter.enable();
					img_bluetooth.setImageResource(R.drawable.bluetooth_on);
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.Start_Bluetooth),
							Toast.LENGTH_SHORT).show();

				}

				break;
			// chức năng may bay
			case R.id.ln_airplane:
				// Airplane mode changes go through airplane(), which also handles the
				// SecurityException path.
				airplane();
				break;
			// chức năng âm thanh
			case R.id.ln_ringtone:
				// Cycles silent → normal → vibrate → silent.
				if (audiomanager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
					// Đổi chế độ âm thanh điện thoại sang âm thanh chuông
					audiomanager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					img_ringtone.setImageResource(R.drawable.nomarl);
				} else if (audiomanager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
					// Đổi chế độ âm thanh điện thoại sang rung
					audiomanager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
					img_ringtone.setImageResource(R.drawable.vibrate);
				} else if (audiomanager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
					// Đổi chế độ âm thanh điện thoại sang im lặng
					audiomanager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
					img_ringtone.setImageResource(R.drawable.silent);
				}
				break;
			// chức năng đồng bộ
			case R.id.ln_syns:

				// A fresh read at click time, so an outside change to the sync setting since
				// onCreate is taken into account.
				boolean isEnabled = ContentResolver.getMasterSyncAutomatically();
				if (isEnabled == true) {
					try {
						// If the call throws, the stack trace is printed and the icon is left
						// unchanged, because the image update follows the call inside the try.
						ContentResolver.setMasterSyncAutomatically(false);
						img_syns.setImageResource(R.drawable.synchronize_off);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {

						ContentResolver.setMasterSyncAutomatically(true);
						img_syns.setImageResource(R.drawable.synchronize_on);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
		}
	}

	// ------------- Hoạt động của bật chế độ máy bay
	// --------------------------------------
	private void airplane() {
		// Flips the airplane setting and updates the icon. Any SecurityException from the settings
		// write or the broadcast skips the icon change and opens the system airplane-mode settings
		// instead.
		try {
			if (getAirplaneModeStatus() == true) {

				// Tắt chế độ của May
				setAirplaneMode(getApplicationContext(), false);
				img_airplane.setImageResource(R.drawable.airplane_off);
			} else {
				// Bật chế độ của May
				setAirplaneMode(getApplicationContext(), true);
				img_airplane.setImageResource(R.drawable.airplane_on);
				// When airplane mode is turned on, the Wi-Fi and Bluetooth icons are set to off
				// without querying those radios; turning it off leaves both icons as they are.
				img_wifi.setImageResource(R.drawable.wifi_off);
				img_bluetooth.setImageResource(R.drawable.bluetooth_off);
			}

		} catch (SecurityException e) {
			e.printStackTrace();

			Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
			// NEW_TASK lets the settings screen start as its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		}

	}

	// ----- Bật/tắt chế độ máy bay
	private void setAirplaneMode(Context context, boolean enable) {
		// Writes 1 or 0 to the system settings table, then broadcasts ACTION_AIRPLANE_MODE_CHANGED
		// with a boolean "state" extra matching the value written.
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, enable ? 1 : 0);

		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", enable);
		context.sendBroadcast(intent);
	}

	// Kiểm tra xem máy có ở chế độ máy bay hay không
	private boolean getAirplaneModeStatus() {
		// Returns true only when the stored value is exactly 1; a missing entry counts as 0, so it
		// reads as off.
		return Settings.System.getInt(
				getApplicationContext().getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) == 1;
	}

	// tính thời gian pin
	public void setStatus(int status) {
		// Only BATTERY_STATUS_CHARGING updates the time readout; for any other status the text
		// keeps its last value.
		switch (status) {
			case BatteryManager.BATTERY_STATUS_CHARGING:
				capnhatgio(mCurrentPower);
				break;

			default:
				break;
		}

	}

	void tinhgio(int tongthoigion) {
		// Splits a count of seconds into whole hours and leftover minutes and drops the remaining
		// seconds. E.g. 17100 gives 4 hours and 2700 / 60 = 45 minutes.
		int gio = tongthoigion / 3600;
		int phut = (tongthoigion % 3600) / 60;
		tv_gio.setText(String.valueOf(gio));
		tv_phut.setText(String.valueOf(phut));
	}

	void capnhatgio(int phantrampin) {
		// For a percentage p from 1 to 99, shows TOTAL_TIME * (100 - p) / 100 seconds, with 17100
		// as the default total. E.g. p = 40 gives 17100 * 60 / 100 = 10260, shown as 2 h 51 min.
		// Values outside 0 to 100 match no case and leave the text unchanged. The product stays
		// within int range only while the stored total is below about 21 million seconds.
		switch (phantrampin) {
			case 0:
				// At 0 percent the whole stored total is shown, the same as multiplying by 100 /
				// 100.
				int time100 = sharedPreferences.getInt("TOTAL_TIME", 17100);
				tinhgio(time100);
				break;
			case 1:
				int time99 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 99) / 100;
				tinhgio(time99);
				break;
			case 2:
				int time98 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 98) / 100;
				tinhgio(time98);
				break;
			case 3:
				int time97 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 97) / 100;
				tinhgio(time97);
				break;
			case 4:
				int time96 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 96) / 100;
				tinhgio(time96);
				break;
			case 5:
				int time95 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 95) / 100;
				tinhgio(time95);
				break;
			case 6:
				int time94 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 94) / 100;
				tinhgio(time94);
				break;
			case 7:
				int time93 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 93) / 100;
				tinhgio(time93);
				break;
			case 8:
				int time92 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 92) / 100;
				tinhgio(time92);
				break;
			case 9:
				int time91 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 91) / 100;
				tinhgio(time91);
				break;
			case 10:
				int time90 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 90) / 100;
				tinhgio(time90);
				break;
			case 11:
				int time89 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 89) / 100;
				tinhgio(time89);
				break;
			case 12:
				int time88 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 88) / 100;
				tinhgio(time88);
				break;
			case 13:
				int time87 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 87) / 100;
				tinhgio(time87);
				break;
			case 14:
				int time86 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 86) / 100;
				tinhgio(time86);
				break;
			case 15:
				int time85 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 85) / 100;
				tinhgio(time85);
				break;
			case 16:
				int time84 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 84) / 100;
				tinhgio(time84);
				break;
			case 17:
				int time83 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 83) / 100;
				tinhgio(time83);
				break;
			case 18:
				int time82 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 82) / 100;
				tinhgio(time82);
				break;
			case 19:
				int time81 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 81) / 100;
				tinhgio(time81);
				break;
			case 20:
				int time80 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 80) / 100;
				tinhgio(time80);
				break;
			case 21:
				int time79 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 79) / 100;
				tinhgio(time79);
				break;
			case 22:
				int time78 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 78) / 100;
				tinhgio(time78);
				break;
			case 23:
				int time77 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 77) / 100;
				tinhgio(time77);
				break;
			case 24:
				int time76 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 76) / 100;
				tinhgio(time76);
				break;
			case 25:
				int time75 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 75) / 100;
				tinhgio(time75);
				break;
			case 26:
				int time74 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 74) / 100;
				tinhgio(time74);
				break;
			case 27:
				int time73 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 73) / 100;
				tinhgio(time73);
				break;
			case 28:
				int time72 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 72) / 100;
				tinhgio(time72);
				break;
			case 29:
				int time71 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 71) / 100;
				tinhgio(time71);
				break;
			case 30:
				int time70 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 70) / 100;
				tinhgio(time70);
				break;
			case 31:
				int time69 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 69) / 100;
				tinhgio(time69);
				break;
			case 32:
				int time68 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 68) / 100;
				tinhgio(time68);
				break;
			case 33:
				int time67 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 67) / 100;
				tinhgio(time67);
				break;
			case 34:
				int time66 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 66) / 100;
				tinhgio(time66);
				break;
			case 35:
				int time65 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 65) / 100;
				tinhgio(time65);
				break;
			case 36:
				int time64 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 64) / 100;
				tinhgio(time64);
				break;
			case 37:
				int time63 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 63) / 100;
				tinhgio(time63);
				break;
			case 38:
				int time62 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 62) / 100;
				tinhgio(time62);
				break;
			case 39:
				int time61 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 61) / 100;
				tinhgio(time61);
				break;
			case 40:
				int time60 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 60) / 100;
				tinhgio(time60);
				break;
			case 41:
				int time59 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 59) / 100;
				tinhgio(time59);
				break;
			case 42:
				int time58 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 58) / 100;
				tinhgio(time58);
				break;
			case 43:
				int time57 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 57) / 100;
				tinhgio(time57);
				break;
			case 44:
				int time56 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 56) / 100;
				tinhgio(time56);
				break;
			case 45:
				int time55 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 55) / 100;
				tinhgio(time55);
				break;
			case 46:
				int time54 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 54) / 100;
				tinhgio(time54);
				break;
			case 47:
				int time53 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 53) / 100;
				tinhgio(time53);
				break;
			case 48:
				int time52 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 52) / 100;
				tinhgio(time52);
				break;
			case 49:
				int time51 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 51) / 100;
				tinhgio(time51);
				break;
			case 50:
				int time50 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 50) / 100;
				tinhgio(time50);
				break;
			case 51:
				int time49 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 49) / 100;
				tinhgio(time49);
				break;
			case 52:
				int time48 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 48) / 100;
				tinhgio(time48);
				break;
			case 53:
				int time47 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 47) / 100;
				tinhgio(time47);
				break;
			case 54:
				int time46 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 46) / 100;
				tinhgio(time46);
				break;
			case 55:
				int time45 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 45) / 100;
				tinhgio(time45);
				break;
			case 56:
				int time44 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 44) / 100;
				tinhgio(time44);
				break;
			case 57:
				int time43 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 43) / 100;
				tinhgio(time43);
				break;
			case 58:
				int time42 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 42) / 100;
				tinhgio(time42);
				break;
			case 59:
				int time41 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 41) / 100;
				tinhgio(time41);
				break;
			case 60:
				int time40 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 40) / 100;
				tinhgio(time40);
				break;
			case 61:
				int time39 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 39) / 100;
				tinhgio(time39);
				break;
			case 62:
				int time38 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 38) / 100;
				tinhgio(time38);
				break;
			case 63:
				int time37 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 37) / 100;
				tinhgio(time37);
				break;
			case 64:
				int time36 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 36) / 100;
				tinhgio(time36);
				break;
			case 65:
				int time35 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 35) / 100;
				tinhgio(time35);
				break;
			case 66:
				int time34 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 34) / 100;
				tinhgio(time34);
				break;
			case 67:
				int time33 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 33) / 100;
				tinhgio(time33);
				break;
			case 68:
				int time32 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 32) / 100;
				tinhgio(time32);
				break;
			case 69:
				int time31 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 31) / 100;
				tinhgio(time31);
				break;
			case 70:
				int time30 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 30) / 100;
				tinhgio(time30);
				break;
			case 71:
				int time29 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 29) / 100;
				tinhgio(time29);
				break;
			case 72:
				int time28 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 28) / 100;
				tinhgio(time28);
				break;
			case 73:
				int time27 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 27) / 100;
				tinhgio(time27);
				break;
			case 74:
				int time26 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 26) / 100;
				tinhgio(time26);
				break;
			case 75:
				int time25 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 25) / 100;
				tinhgio(time25);
				break;
			case 76:
				int time24 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 24) / 100;
				tinhgio(time24);
				break;
			case 77:
				int time23 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 23) / 100;
				tinhgio(time23);
				break;
			case 78:
				int time22 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 22) / 100;
				tinhgio(time22);
				break;
			case 79:
				int time21 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 21) / 100;
				tinhgio(time21);
				break;
			case 80:
				int time20 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 20) / 100;
				tinhgio(time20);
				break;
			case 81:
				int time19 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 19) / 100;
				tinhgio(time19);
				break;
			case 82:
				int time18 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 18) / 100;
				tinhgio(time18);
				break;
			case 83:
				int time17 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 17) / 100;
				tinhgio(time17);
				break;
			case 84:
				int time16 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 16) / 100;
				tinhgio(time16);
				break;
			case 85:
				int time15 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 15) / 100;
				tinhgio(time15);
				break;
			case 86:
				int time14 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 14) / 100;
				tinhgio(time14);
				break;
			case 87:
				int time13 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 13) / 100;
				tinhgio(time13);
				break;
			case 88:
				int time12 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 12) / 100;
				tinhgio(time12);
				break;
			case 89:
				int time11 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 11) / 100;
				tinhgio(time11);
				break;
			case 90:
				int time10 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 10) / 100;
				tinhgio(time10);
				break;
			case 91:
				int time9 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 9) / 100;
				tinhgio(time9);
				break;
			case 92:
				int time8 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 8) / 100;
				tinhgio(time8);
				break;
			case 93:
				int time7 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 7) / 100;
				tinhgio(time7);
				break;
			case 94:
				int time6 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 6) / 100;
				tinhgio(time6);
				break;
			case 95:
				int time5 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 5) / 100;
				tinhgio(time5);
				break;
			case 96:
				int time4 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 4) / 100;
				tinhgio(time4);
				break;
			case 97:
				int time3 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 3) / 100;
				tinhgio(time3);
				break;
			case 98:
				int time2 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 2) / 100;
				tinhgio(time2);
				break;
			case 99:
				int time1 = (sharedPreferences.getInt("TOTAL_TIME", 17100) * 1) / 100;
				tinhgio(time1);
				break;
			// At 100 percent nothing is left to scale, so the readout shows 0 hours and 0 minutes.
			case 100:
				tinhgio(0);
				break;
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registerReceiver call in onCreate. Removing the receiver before the views
		// go away stops later broadcasts from reaching this activity's widgets.
		unregisterReceiver(batteryBroadcastReceiver);
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (mAdView != null) {
			// The banner is paused before the superclass call and resumed after it in onResume, so
			// it is only active while the screen is in the foreground.
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/**
	 * An inner (non-static) class, so it can write mCurrentPower and call setStatus and the arc on
	 * the enclosing activity.
	 */
	public class BatteryBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				final int level = intent.getIntExtra("level", 0);
				// Scale defaults to 100 when the extra is absent. A scale of 0 would make the
				// percentage division throw ArithmeticException.
				int scale = intent.getIntExtra("scale", 100);
				int status = intent.getIntExtra("status", 0);

				// Integer percentage of level over scale, e.g. level 45 with scale 100 gives 45,
				// and level 25 with scale 50 gives 50; the same value feeds both the arc and,
				// while charging, the time readout.
				mCurrentPower = level * 100 / scale;
				battery_time.setProgress(mCurrentPower);

				setStatus(status);

			}
		}
	}
}
