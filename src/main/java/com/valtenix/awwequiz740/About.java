/*
 * Shows text read from the settings and sends two kinds of intents from taps: a plain-text share
 * offered through a chooser, and a view of the website address. Both paths use the website field
 * that onCreate fills.
 */
package com.valtenix.awwequiz740;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * About screen: the app's name, description, author and website from res/raw/appsettings, and a
 * way to tell a friend.
 */
public class About extends BaseActivity implements View.OnClickListener {

	private String website;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		// This is read before any listener is set, because both click paths need it. In the share,
		// it follows the recommend string after one space.
		website = settings.getProperty("website");
		((TextView)findViewById(R.id.title)).setText(appName);
		((TextView)findViewById(R.id.description)).setText(settings.getProperty("description"));
		((TextView)findViewById(R.id.createdBy)).setText(settings.getProperty("createdBy"));
		((TextView)findViewById(R.id.about_url)).setText(website);
		findViewById(R.id.about_tell_a_friend).setOnClickListener(this);
		findViewById(R.id.about_url).setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.about_tell_a_friend)
		{
			Intent tellAFriend = new Intent(Intent.ACTION_SEND);
			tellAFriend.setType("text/plain");
			tellAFriend.putExtra(Intent.EXTRA_SUBJECT, appName);
			tellAFriend.putExtra(Intent.EXTRA_TEXT, getString(R.string.recommend) + " " + website);
			startActivity(Intent.createChooser(tellAFriend, null));
		}
		else
		{
			// Any click other than the share button lands here. Only the URL view also has this
			// listener.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(website)));
		}
	}
}
