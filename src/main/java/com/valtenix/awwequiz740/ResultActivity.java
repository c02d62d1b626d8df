/*
 * Final score screen: reads score and questionQty from the intent extras, wires the try-again
 * button to Content and the about button to About, then picks the message for the highest quota
 * reached and shows the percentage.
 */
package com.valtenix.awwequiz740;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;

public class ResultActivity extends BaseActivity {

	/**
	 * Static, so values from an earlier instance remain when a new one starts without extras,
	 * since they are only overwritten when extras exist.
	 */
	private static int score;
	private static int questionQty;
	private TextView resultText;
	private TextView resultPercentage;
	private ImageView tryAgain;
	private ImageView about;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_activity);
		
		Bundle b = getIntent().getExtras();
		
		if (b != null)
		{
			score = Integer.valueOf(b.get("score").toString());
			questionQty = Integer.valueOf(b.get("questionQty").toString());
		}

		
		// load the banner content
        if (showAdds && allowBanner())
        {
	        // mobfox, mobclix, admob
	        loadBanner(R.id.mobfox_advertising, R.id.mobclix_advertising, R.id.admob_advertising);
        }
		
		
		initializeView();
	}

	private void showResults()
	{
		// sort results according their quota size, smallest value goes first
		Collections.sort(resultAnswers, ResultAnswer.getComparator());

		String resultMessage = null;
		// score application
		int i = 0;
		int quotaIdx = 0;

		// Walks quotas in ascending order, keeping the index of the last one the score reaches;
		// e.g. quotas 0, 5, 8 and score 6 break at i = 2 and pick the text for quota 5. If the
		// first quota is already missed, i is 0, no message is chosen and resultText is hidden.
		for (i = 0; i < resultAnswers.size(); i++)
		{
			int requiredScore = resultAnswers.get(i).getQuota();
			if (score >= requiredScore)
			{
				quotaIdx = i;
			}
			else
			{
				if (i > 0)
				{
					resultMessage = resultAnswers.get(quotaIdx).getText();
				}
				break;
			}
		}

		// every quota was reached
		if (i == resultAnswers.size())
		{
			resultMessage = resultAnswers.get(i - 1).getText();
		}		
		
		int percentage = 0;
		if (questionQty > 0) {
		    // Integer division truncates: 2 of 3 gives 66.
		    percentage = (score * 100) / questionQty;
		}

		resultPercentage.append(" " + percentage + "%");
		
		if (resultMessage != null)
		{
			resultText.setVisibility(View.VISIBLE);
			resultText.setText(resultMessage);
		}
		else
		{
			resultText.setVisibility(View.GONE);
		}
	}
	
	private void initializeView()
	{
		resultText = findViewById(R.id.result_text);
		resultPercentage = findViewById(R.id.result_percentage);

		tryAgain = findViewById(R.id.start_again);
		tryAgain.setOnClickListener
		(
				new View.OnClickListener()
				{	
					@Override
					public void onClick(View v)
					{
						Intent gotToAppIntent = new Intent(ResultActivity.this, Content.class);
						startActivity(gotToAppIntent);
					}
				}
		);
		
    	about = findViewById(R.id.about);
    	about.setOnClickListener
    	(
    			new View.OnClickListener()
    			{
					@Override
					public void onClick(View view)
					{
						Intent goToAbout = new Intent(ResultActivity.this, About.class);
						startActivity(goToAbout);
					}
    			}
    	);
		
		showResults();
	}
}
