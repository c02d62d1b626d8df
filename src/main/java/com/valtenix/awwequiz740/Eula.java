package com.valtenix.awwequiz740;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Licence screen: shows res/raw/eula; Accept records the acceptance in the private file
 * acceptFileName, which the splash screen reads, and opens Front.
 */
public class Eula extends BaseActivity implements View.OnClickListener {

	public static final String acceptFileName = "eula_accepted";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eula);

		((TextView)findViewById(R.id.eula_text)).setText(readRawText(R.raw.eula));
		findViewById(R.id.start).setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			OutputStream acceptStream = openFileOutput(acceptFileName, MODE_PRIVATE);
			acceptStream.write("true\n".getBytes("UTF-8"));
			acceptStream.close();
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		startActivity(new Intent(this, Front.class));
		finish();
	}
}
