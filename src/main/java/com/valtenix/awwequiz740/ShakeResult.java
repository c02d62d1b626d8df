/*
 * Screen that loads a banner when ads are allowed and waits on a worker thread with
 * waitBeforeAllowShaking(1.5). Then, through showShakeOptionsHandler on the main thread, it
 * reveals the show_results image and calls shakeIt with no intent.
 */
package com.valtenix.awwequiz740;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

public class ShakeResult extends BaseActivity {

	/**
	 * Bound to the main looper when the activity is constructed, so showShakeOptions runs on the
	 * UI thread after the worker's message.
	 */
	private Handler showShakeOptionsHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			showShakeOptions();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_result);
		
		initialize();
	}

	private void initialize()
	{		
		if (showAdds && allowBanner())
        {
	        // mobfox, mobclix, admob
	        loadBanner(R.id.mobfoxad, R.id.mobclixad, R.id.admobad);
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
    	ImageView start = findViewById(R.id.show_results);
        start.setVisibility(View.VISIBLE);
        
        subscribeToShake();
    }

	private void subscribeToShake()
	{
		shakeIt(null);
	}
}
