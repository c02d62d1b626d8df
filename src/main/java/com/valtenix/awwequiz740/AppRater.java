/*
 * Keeps a launch counter and a first-launch time in the private preferences file apprater. On a
 * launch that meets both thresholds, it shows a three-button rate dialog, and that dialog's answer
 * may set a flag that stops all later counting and prompting.
 */
package com.valtenix.awwequiz740;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's launches and, once there are enough of them over enough days, asks the user
 * to rate the app.
 */
public class AppRater {

	private final static int DAYS_UNTIL_PROMPT = 3;
	private final static int LAUNCHES_UNTIL_PROMPT = 7;

	public static void app_launched(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Once the flag is set, this returns before the counter moves, so nothing is counted or
		// shown again.
		if (prefs.getBoolean("dontshowagain", false))
		{
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no first launch is stored yet, so the first call that gets here stores the
		// current time.
		if (firstLaunch == 0)
		{
			firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", firstLaunch);
		}
		editor.commit();

		// Both conditions must hold. With these constants, the seventh launch prompts only if 3 ×
		// 24 × 60 × 60 × 1000 = 259,200,000 ms have passed since the first launch. The 24L keeps
		// the product in long arithmetic.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)
		{
			showRateDialog(context, editor);
		}
	}

	private static void showRateDialog(final Context context, final SharedPreferences.Editor editor)
	{
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (which == DialogInterface.BUTTON_POSITIVE)
				{
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
				}
				// Later asks again on a later launch; Rate and No, thanks never ask again.
				if (which != DialogInterface.BUTTON_NEUTRAL)
				{
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
			}
		};
		String appName = context.getString(R.string.app_name);
		new AlertDialog.Builder(context)
			.setTitle("Rate " + appName)
			.setMessage("If you enjoy " + appName + ", please take a moment to rate it. Thanks for your support!")
			.setPositiveButton("Rate", listener)
			.setNeutralButton("Later", listener)
			.setNegativeButton("No, thanks", listener)
			.show();
	}
}
