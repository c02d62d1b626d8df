/*
 * Shows the answer feedback passed in the "message" extra and loads a banner when ads are allowed.
 * Once waitBeforeAllowShaking(2) returns on a worker thread, showShakeOptionsHandler reveals the
 * shake image on the main thread and calls shakeIt with no intent.
 */
package com.valtenix.awwequiz740;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class NextQuestion extends BaseActivity {

	private Handler showShakeOptionsHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			showShakeOptions();
		}
	};
	
	private String answerMessage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.next_question);

		if (getIntent() != null)
		{
			// The caller must put a "message" string extra on the intent; getExtras returns null
			// when there are no extras.
			answerMessage = getIntent().getExtras().getString("message");
		}
		
		// load the banner content
        if (showAdds && allowBanner())
        {
	        // mobfox, mobclix, admob
	        loadBanner(R.id.mobfoxContent_banner, R.id.mobclix_banner, R.id.admob_id_banner);
        }
		
		initialize(savedInstanceState);
		
		waitBeforeAllowShaking();
	}
	
    private void subscribeToShake()
    {
    	// Passes null where Front passes a Content intent.
    	shakeIt(null);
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
    					waitBeforeAllowShaking(2);
    					showShakeOptionsHandler.sendEmptyMessage(0);
    				}
    			}
    	);
    	
    	waitBeforeShakingThread.start();
    }
	private void initialize(Bundle savedInstanceState)
	{
		TextView text = findViewById(R.id.text);
		text.setText(answerMessage);
    	
	}
	
	private void showShakeOptions()
    {
    	ImageView start = findViewById(R.id.shake_next);
        start.setVisibility(View.VISIBLE);

    	subscribeToShake();
    }
}
