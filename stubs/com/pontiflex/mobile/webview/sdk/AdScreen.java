// Stand-in for the Pontiflex SDK's ad screen: a plain screen with the word "Ad" that closes on
// Back or a tap.
package com.pontiflex.mobile.webview.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdScreen extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView ad = new TextView(this);
		ad.setText("Ad");
		ad.setGravity(Gravity.CENTER);
		ad.setOnClickListener(this);
		setContentView(ad);
	}

	public void onClick(View view) {
		finish();
	}
}
