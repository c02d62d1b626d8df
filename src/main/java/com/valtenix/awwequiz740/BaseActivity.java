package com.valtenix.awwequiz740;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtenix.awwequiz740.Controls.ShakeListener;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.Scanner;

/**
 * Base of the app's screens: the settings (res/raw/appsettings) and the quiz (res/raw/appcontents),
 * read once, the shake, the waits and the banners.
 */
public class BaseActivity extends Activity {

	protected static Properties settings;
	protected static List<Question> questions;
	protected static List<ResultAnswer> resultAnswers;
	protected boolean showAdds;
	protected String appName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (settings == null)
		{
			loadData();
		}
		showAdds = Boolean.parseBoolean(settings.getProperty("showAdds"));
		appName = settings.getProperty("appName");
	}

	private void loadData()
	{
		// One line a question: Q|question|answer 1|answer 2|answer 3|number of the right answer;
		// one line a result: R|quota|text.
		questions = new ArrayList<Question>();
		resultAnswers = new ArrayList<ResultAnswer>();
		for (String line : readRawText(R.raw.appcontents).split("\n"))
		{
			String[] fields = line.trim().split("\\|");
			if (fields[0].equals("Q"))
			{
				questions.add(new Question(fields[1], new String[] {fields[2], fields[3], fields[4]}, Integer.parseInt(fields[5])));
			}
			else if (fields[0].equals("R"))
			{
				resultAnswers.add(new ResultAnswer(fields[2], Integer.parseInt(fields[1])));
			}
		}
		Properties appSettings = new Properties();
		try
		{
			appSettings.load(new StringReader(readRawText(R.raw.appsettings)));
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		settings = appSettings;
	}

	protected String readRawText(int id)
	{
		Scanner scanner = new Scanner(getResources().openRawResource(id), "UTF-8").useDelimiter("\\A");
		String text = scanner.hasNext() ? scanner.next() : "";
		scanner.close();
		return text;
	}

	protected void setBackgroundPosition() {
		RelativeLayout mainContainer = findViewById(R.id.mainContainer);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {			
			mainContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_rotated));
		} else {
			mainContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.home));
		}
	}

	/** Called off the UI thread: sleeps for the given number of seconds. */
	protected void waitBeforeAllowShaking(double seconds)
	{
		try
		{
			Thread.sleep((long) (seconds * 1000));
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * At the first shake, starts intent, or finishes this screen when intent is null.
	 */
	protected void shakeIt(final Intent intent)
	{
		final ShakeListener shakeListener = new ShakeListener(this);
		shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener()
		{
			@Override
			public void onShake()
			{
				shakeListener.pause();
				if (intent != null)
				{
					startActivity(intent);
				}
				else
				{
					finish();
				}
			}
		});
	}

	/** A banner can load only over a connected network. */
	protected boolean allowBanner()
	{
		NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/** Shows the banner place of one ad network, picked at random, and hides the other two. */
	protected void loadBanner(int mobfoxId, int mobclixId, int admobId)
	{
		int[] places = {mobfoxId, mobclixId, admobId};
		int shown = new Random().nextInt(places.length);
		for (int i = 0; i < places.length; i++)
		{
			findViewById(places[i]).setVisibility(i == shown ? View.VISIBLE : View.GONE);
		}
	}
}
