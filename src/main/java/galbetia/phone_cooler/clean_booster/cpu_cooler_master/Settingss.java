/*
 * Builds a settings screen where each row turns a feature on or off and shows its state by
 * colouring its pair of labels: gplus_color_2 means on and ldrawer_color means off. The SACNHANH,
 * BAT_TAT_BAO_PIN_DAY and BAT_TAT_BAO_TROM rows flip booleans in the private "MyPreferences" file,
 * while the ln_noti row starts or stops NotificationService and reads its state from the live list
 * of running services through isMyServiceRunning. onCreate binds the views, applies one shared
 * typeface, paints the starting colours from the current state and only then attaches the
 * listeners. The banner ad follows the activity's pause, resume and destroy calls, and both the
 * back button and the back key return to MainActivity.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Settingss extends Activity {
	
	//Them google adsense
    private AdView mAdView;

	
	ImageView btn_back;
	TextView tv1;
	TextView tv2;
	TextView tv3;
	TextView tv4;
	TextView tv7;
	TextView tv8;
	TextView noti1;
	TextView noti2;
	TextView noti_sacnhanh;
	TextView noti_sacnhanh1;
	TextView noti_baopinday;
	TextView noti_baopinday1;
	
	Typeface type;
	LinearLayout fast;
	
	/**
	 * Created in onCreate and shared by every listener below; each handler writes through editor
	 * and then calls commit, so the value is on disk before the labels are recoloured.
	 */
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor ;
	
	ImageView btn_share;
	LinearLayout ln_noti;
	
	InterstitialAd mInterstitialAd;

	//------------------------------------------------------------Notification khi chay bat tat ngay
	private NotificationManager notificationManager;

	
	/**
	 * On create.
	 *
	 * @param savedInstanceState the saved instance state
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
 		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		//Them google adsense
        mAdView = (AdView) findViewById(R.id.adView);
        // A plain request with no extra options; loadAd runs right after setContentView, so the
        // adView must exist in activity_settings.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

		
		//anh xa
		btn_back = (ImageView) findViewById(R.id.btn_back);
		
		// Going back starts MainActivity again and finishes this screen, so this settings screen
		// is not left on the back stack.
		btn_back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(Settingss.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		btn_share = (ImageView) findViewById(R.id.btn_share);
		
		btn_share.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Sends a plain-text share through the system chooser, with the app name as the
				// subject and the store listing link as the body.
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				 String shareBody = "https://play.google.com/store/apps/details?id=galbetia.phone_cooler.clean_booster.cpu_cooler_master";
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, Settingss.this.getApplication().getResources()
									   .getString(R.string.app_name));
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				Settingss.this.startActivity(Intent.createChooser(sharingIntent, "Share via"));
			}
		});
		
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv7 = (TextView) findViewById(R.id.tv7);
		tv8 = (TextView) findViewById(R.id.tv8);
		noti1 = (TextView) findViewById(R.id.noti1);
		noti2 = (TextView) findViewById(R.id.noti2);
		noti_sacnhanh = (TextView) findViewById(R.id.noti_sacnhanh);
		noti_sacnhanh1 = (TextView) findViewById(R.id.noti_sacnhanh1);
		noti_baopinday = (TextView) findViewById(R.id.noti_baopinday);
		noti_baopinday1 = (TextView) findViewById(R.id.noti_baopinday1);
		
		// The font is loaded once and reused for all twelve labels below; tv3, tv4, tv7 and tv8
		// only get the font here and are never recoloured.
		type = Typeface.createFromAsset(getAssets(), "fonts/Tabitha.ttf");
		notificationManager = (NotificationManager)
				getSystemService(NOTIFICATION_SERVICE);
		
		tv1.setTypeface(type);
		tv2.setTypeface(type);
		tv3.setTypeface(type);
		tv4.setTypeface(type);
		tv7.setTypeface(type);
		tv8.setTypeface(type);
		noti1.setTypeface(type);
		noti2.setTypeface(type);
		noti_sacnhanh.setTypeface(type);
		noti_sacnhanh1.setTypeface(type);
		noti_baopinday.setTypeface(type);
		noti_baopinday1.setTypeface(type);
		
		// MODE_PRIVATE keeps the file to this app; the toggles below read and write their keys in
		// this one file.
		sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		
		//Cho phep hien nut bat tat ngay
		if(isMyServiceRunning(NotificationService.class))
        {
			noti1.setTextColor(getResources().getColor(R.color.gplus_color_2));
			noti2.setTextColor(getResources().getColor(R.color.gplus_color_2));
        }
        else
        {
        	noti1.setTextColor(getResources().getColor(R.color.ldrawer_color));
			noti2.setTextColor(getResources().getColor(R.color.ldrawer_color));
        }
		
		//danh dau dong sac nhanh
		 if (sharedPreferences.getBoolean("SACNHANH", true) == true)
		 {
			noti_sacnhanh.setTextColor(getResources().getColor(R.color.gplus_color_2));
			noti_sacnhanh1.setTextColor(getResources().getColor(R.color.gplus_color_2));
         }
         else
         {
 			noti_sacnhanh.setTextColor(getResources().getColor(R.color.ldrawer_color));
			noti_sacnhanh1.setTextColor(getResources().getColor(R.color.ldrawer_color));
         }
		 
		 //Dong bat tat bao pin day
		 if (sharedPreferences.getBoolean("BAT_TAT_BAO_PIN_DAY", false) == true)
	        {
				noti_baopinday.setTextColor(getResources().getColor(R.color.gplus_color_2));
				noti_baopinday1.setTextColor(getResources().getColor(R.color.gplus_color_2));
	        }
	        else
	        {
	        	noti_baopinday.setTextColor(getResources().getColor(R.color.ldrawer_color));
	        	noti_baopinday1.setTextColor(getResources().getColor(R.color.ldrawer_color));
	        }
		
		
		//Dong rate cho ung dung
		LinearLayout ln = (LinearLayout) findViewById(R.id.rate);
		// Opens the store listing with ACTION_VIEW, so whichever installed app handles that URL
		// shows it.
		ln.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "https://play.google.com/store/apps/details?id=galbetia.phone_cooler.clean_booster.cpu_cooler_master";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			}
		});
		
		//LinearLayout dong sac nhanh 
		LinearLayout lv = (LinearLayout) findViewById(R.id.ln_noti_sacnhanh);
		lv.setOnClickListener(new OnClickListener() 
		{

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) 
			{
				// The same default as in onCreate keeps what is shown and what is stored in step:
				// with no stored value the row looks on, and this tap turns it off.
				if(sharedPreferences.getBoolean("SACNHANH", true) == true)
				{
					editor.putBoolean("SACNHANH", false);
					editor.commit();
					
					noti_sacnhanh.setTextColor(getResources().getColor(R.color.ldrawer_color));
					noti_sacnhanh1.setTextColor(getResources().getColor(R.color.ldrawer_color));
				}
				else
				{
					editor.putBoolean("SACNHANH", true);
					editor.commit();
					
					noti_sacnhanh.setTextColor(getResources().getColor(R.color.gplus_color_2));
					noti_sacnhanh1.setTextColor(getResources().getColor(R.color.gplus_color_2));
				}
			}
		});
		
		//LinearLayout dong bat tat ngay
		ln_noti = (LinearLayout) findViewById(R.id.ln_noti);
		ln_noti.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				//---------notification----------------------------------
				Intent service = new Intent(Settingss.this,NotificationService.class);
		        // The choice depends on the live service state rather than the label colour, so a
		        // service that stopped on its own is started again by the next tap.
		        if(isMyServiceRunning(NotificationService.class))
		        {
		        	Log.i("ENABLE_NOTI", "false");
		        	// NotificationManager.cancel only removes the notification posted with this
		        	// exact id, so it must be the id used when the notification was
		        	// shown, or it stays visible after the service stops.
		        	notificationManager.cancel(Contain.NOTI_CANCEL);
		        	// The notification is cancelled before stopService so it goes away even if the
		        	// service does not remove it itself.
		        	stopService(service);
		        	noti1.setTextColor(getResources().getColor(R.color.ldrawer_color));
		        	noti2.setTextColor(getResources().getColor(R.color.ldrawer_color));
		        }
		        else
		        {
		        	Log.i("ENABLE_NOTI", "false");
		        	// startService returns straight away; the labels turn on without waiting for
		        	// the service to actually run.
		        	startService(service);
		        	noti1.setTextColor(getResources().getColor(R.color.gplus_color_2));
		        	noti2.setTextColor(getResources().getColor(R.color.gplus_color_2));
		        }
			       
			}
		});
		
		//LinearLayout dong bat tat bao pin day
		 LinearLayout ln_noti_baopinday = (LinearLayout) findViewById(R.id.ln_noti_baopinday);
		    ln_noti_baopinday.setOnClickListener(new OnClickListener() {

		            @Override
		            public void onClick(View v) {
		                // The default is false to match onCreate, so the first tap on a fresh
		                // install stores true and colours the row as on.
		                if (sharedPreferences.getBoolean("BAT_TAT_BAO_PIN_DAY",false) == true) {
		                    editor.putBoolean("BAT_TAT_BAO_PIN_DAY", false);
		                    editor.commit();

		                    noti_baopinday.setTextColor(getResources().getColor(R.color.ldrawer_color));
		                    noti_baopinday1.setTextColor(getResources().getColor(R.color.ldrawer_color));
		                } else {
		                    editor.putBoolean("BAT_TAT_BAO_PIN_DAY", true);
		                    editor.commit();
		                    
		                    noti_baopinday.setTextColor(getResources().getColor(R.color.gplus_color_2));
		                    noti_baopinday1.setTextColor(getResources().getColor(R.color.gplus_color_2));
		                }
		            }
		        });
		
		// Painted before the listener is attached, with false as the default, so the row shows off
		// until both a password and a true flag are stored.
		if (sharedPreferences.getBoolean("BAT_TAT_BAO_TROM", false) == true)
        {
			tv1.setTextColor(getResources().getColor(R.color.gplus_color_2));
			tv2.setTextColor(getResources().getColor(R.color.gplus_color_2));
        }
        else
        {
        	tv1.setTextColor(getResources().getColor(R.color.ldrawer_color));
			tv2.setTextColor(getResources().getColor(R.color.ldrawer_color));
        }
		
		//LineaLayout khi cham vao dong hoac mo chuc nang bao trom
		LinearLayout ln_Antitheft_Alarm = (LinearLayout) findViewById(R.id.ln_Antitheft_Alarm);
		ln_Antitheft_Alarm.setOnClickListener(new OnClickListener() {

            @Override
			public void onClick(View v) 
			{
				// The flag can only change once MK_BAOTROM holds a non-empty string; while it is
				// missing or empty, the tap opens Password_Alarm and closes this screen instead.
				if (sharedPreferences.getString("MK_BAOTROM", "").equals("")) 
				{
					Intent intent = new Intent(Settingss.this, Password_Alarm.class);
					startActivity(intent);
					finish();
				} 
				else 
				{

					// From here the tap works like the other toggles: it flips the stored flag,
					// commits it and recolours tv1 and tv2.
					if (sharedPreferences.getBoolean("BAT_TAT_BAO_TROM", false)) 
					{
						editor.putBoolean("BAT_TAT_BAO_TROM", false);
						editor.commit();

						tv1.setTextColor(getResources().getColor(R.color.ldrawer_color));
						tv2.setTextColor(getResources().getColor(R.color.ldrawer_color));
	
						Log.i("dev_tag", "  1");

					} 
					else
					{
						Log.i("dev_tag", "  2");
						editor.putBoolean("BAT_TAT_BAO_TROM", true);
						editor.commit();

						tv1.setTextColor(getResources().getColor(R.color.gplus_color_2));
						tv2.setTextColor(getResources().getColor(R.color.gplus_color_2));
					}
				}
			}
        });
		

		
	}
	
	private void showInterstitial() {
		// Show the ad if it's ready

		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}
	
	/**
	 * Compares the fully qualified class name with each running service that ActivityManager
	 * reports; Integer.MAX_VALUE puts no cap on the list. It returns at the first match, and false
	 * when nothing matches or the list is empty.
	 */
	private boolean isMyServiceRunning(Class<?> serviceClass)
	{
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE))
		{
			if (serviceClass.getName().equals(service.service.getClassName()))
			{
				return true;
			}
		}
		return false; 
	}
	
	//Them phan cau hinh cho google adsense
	/** Called when leaving the activity */
    @Override
	public void onDestroy() 
	{
        // The ad view is released before super.onDestroy so its loading stops along with the
        // screen.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /** Called when returning to the activity */
    @Override
    public void onPause() 
	{
        if (mAdView != null) {
            // The ad is paused before super.onPause and resumed only after super.onResume, so it
            // runs only while the activity is in the foreground.
            mAdView.pause();
        }
        super.onPause();
    }
    
    @Override
    public void onResume() 
	{
        super.onResume();
        if (mAdView != null)
		{
            mAdView.resume();
        }
    }
	//----------------------------End google adsense--------------------------

	@Override
	public void onBackPressed()
	{
		// Starts MainActivity and finishes this screen so that back returns there, the same as
		// btn_back.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
		super.onBackPressed();
	}
}
