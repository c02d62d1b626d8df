/*
 * Splash screen: after a one-second delay it opens Front if the first line of the EULA acceptance
 * file is exactly "true", otherwise Eula, and finishes itself so it leaves the back stack.
 */
package com.valtenix.awwequiz740;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class awwequiz740 extends BaseActivity {

	private Timer timer;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		setBackgroundPosition();
		showLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A rotated splash is destroyed; only the new one may open the next screen.
		timer.cancel();
	}

	private void showLoading()
	{
		// The second argument makes the timer thread a daemon, so it cannot keep the process alive
		// on its own.
		timer = new Timer("Loading", true);
		TimerTask task = new LoadingTimer();
		// One second after now; the task then runs initialize on the timer's thread.
		Date dateLater = new Date(Calendar.getInstance().getTime().getTime() + 1000);
		timer.schedule(task, dateLater);
	}
	
	private void initialize()
	{
		Intent gotCurrentIntent = null;
		
		// compareTo returning 0 means an exact, case-sensitive match, so "TRUE" or a line with
		// spaces sends the user to Eula.
		if (readAcceptEula().compareTo("true") == 0)
		{
			gotCurrentIntent = new Intent(this, Front.class);
		}
		else
		{
			gotCurrentIntent = new Intent(this, Eula.class);
		}

		startActivity(gotCurrentIntent);
		finish();
	}
	
	private String readAcceptEula()
	{
		String acceptResult = "";
		try
		{
			InputStream acceptStream = this.openFileInput(Eula.acceptFileName);
			if ( acceptStream != null )
			{
				InputStreamReader inputStreamReader = new InputStreamReader(acceptStream);
				BufferedReader readerBuff = new BufferedReader(inputStreamReader);
					
				String firstLine = readerBuff.readLine();
				// An empty file counts as not accepted.
				acceptResult = firstLine != null ? firstLine : "";
			}
			acceptStream.close();
		}
		catch (Exception e)
		{
			acceptResult = "";
		}
		
		return acceptResult;
	}
	
	private class LoadingTimer extends TimerTask
	{
		@Override
		public void run() {
			initialize();
		}
	}
}
