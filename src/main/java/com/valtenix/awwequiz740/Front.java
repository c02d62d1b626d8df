/*
 * Start screen of the quiz: it records a launch with AppRater, loads Leadbolt ads, and either
 * shows a Pontiflex ad or sets up the title, banner and shake prompt. A worker thread waits, then
 * signals showShakeOptionsHandler, so the start image is revealed and shakeIt receives an intent
 * for Content on the main thread.
 */
package com.valtenix.awwequiz740;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Leadbolt.AdController;
import com.pontiflex.mobile.webview.sdk.AdManagerFactory;
import com.pontiflex.mobile.webview.sdk.IAdConfig;
import com.pontiflex.mobile.webview.sdk.IAdManager;

import java.util.Timer;
import java.util.TimerTask;

public class Front extends BaseActivity {

	/**
	 * Created with the field initializers on the main thread, so it is bound to the main looper
	 * and handleMessage runs there; the worker thread in waitBeforeAllowShaking sends it a message
	 * instead of touching views itself.
	 */
	private Handler showShakeOptionsHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			showShakeOptions();
		}
	};
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.front);
        
        AppRater.app_launched(this);
        
        // When showAdds is set, initialize is not called here; the title, banner and shake option
        // are then set up only by onRestart, when the activity comes back to the foreground.
        if (showAdds)
        {
	        // pontiflex ad
        	displayPontiflexAd();
        }
        else
        {
        	initialize();
        }
        
        // leadbolt advertisement setup
        AdController notificationController = new AdController(getApplicationContext(), "419405428");
    	notificationController.loadNotification();
    	
        Timer adTimer = new Timer();
        // 90000 ms is ninety seconds; Timer runs the task on its own background thread, hence the
        // hop to the UI thread inside LoadIconAdTask.
        adTimer.schedule(new LoadIconAdTask(), 90000L);
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        initialize();
    }
    
    private class LoadIconAdTask extends TimerTask
    {
    	@Override
    	public void run()
    	{
    		runOnUiThread(new Runnable()
    		{
    			@Override
    	        public void run()
    			{
    				AdController iconController = new AdController(getApplicationContext(), "922264863");
    	    		iconController.loadIcon();
    			}
    		});
    	}
    }

    private void displayPontiflexAd()
    {
    	IAdManager adManager = AdManagerFactory.createInstance(getApplication());
        IAdConfig adConfig = adManager.getAdConfig();
        
        // Both branches show the ad; only with valid registration data is the single-offer mode
        // switched off.
        if (adManager.hasValidRegistrationData())
        {
            adConfig.setWithSingleOffer(false);
            adManager.showAd(adConfig);
            
        }
        else
        {
            adManager.showAd(adConfig);
    	}
    }

    private void initialize()
    {
    	setBackgroundPosition();
        showView();
        
    	// load the banner content
        if (showAdds && allowBanner())
        {
	        // mobfox, mobclix, admob
	        loadBanner(R.id.mobfoxContent, R.id.advertising_rectangle_view, R.id.admob_id);
        }
        
        waitBeforeAllowShaking();
    }
    
    private void waitBeforeAllowShaking()
    {
    	Thread waitBeforeShakingThread = new Thread
    	(
    			new Runnable()
    			{
    				@Override
    				public void run()
    				{
    					// wait a moment before showing the shake option
    					waitBeforeAllowShaking(1.5);
    					showShakeOptionsHandler.sendEmptyMessage(0);
    				}
    			}
    	);
    	
    	waitBeforeShakingThread.start();
    }
    
    private void showShakeOptions()
    {
    	ImageView start = findViewById(R.id.start_shake);
        start.setVisibility(View.VISIBLE);

    	subscribeToShake();
    }
    
    private void subscribeToShake()
    {
    	Intent gotToAppIntent = new Intent(Front.this, Content.class);
    	shakeIt(gotToAppIntent);
    }

    private void showView()
    {
    	TextView header = findViewById(R.id.title);
    	header.setText(appName);
    }

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
