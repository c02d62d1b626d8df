/*
 * Runs one round over the shared question list. Each tap scores against the question on screen and
 * opens NextQuestion for a result. Each return advances the index until the list runs out; then
 * the code waits for ShakeResult, and its return opens ResultActivity with the score and the
 * question count. The two request codes keep the two kinds of return apart.
 */
package com.valtenix.awwequiz740;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Random;

/**
 * The quiz: one question at a time; each answer opens NextQuestion, the last one ShakeResult,
 * and then ResultActivity with the score.
 */
public class Content extends BaseActivity implements View.OnClickListener {

	private static final int NEXT_QUESTION = 1;
	private static final int SHAKE_RESULT = 2;
	private static final int[] ANSWER_IDS = {R.id.first_answer, R.id.second_answer, R.id.third_answer};
	private static final int[] POPUP_MESSAGES = {R.string.popup_message_1, R.string.popup_message_2,
		R.string.popup_message_3, R.string.popup_message_4, R.string.popup_message_5};

	private int questionIdx = 0;
	private int score = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);

		if (showAdds && allowBanner())
		{
			// mobfox, mobclix, admob
			loadBanner(R.id.mobfoxContent_banner_content, R.id.mobclix_banner_content, R.id.admob_id_banner_content);
		}

		for (int answerId : ANSWER_IDS)
		{
			findViewById(answerId).setOnClickListener(this);
		}
		showQuestion();
	}

	private void showQuestion()
	{
		// The list must hold at least one question, because index 0 is shown straight from
		// onCreate.
		Question question = questions.get(questionIdx);
		((TextView)findViewById(R.id.question)).setText(question.getText());
		for (int i = 0; i < ANSWER_IDS.length; i++)
		{
			((TextView)findViewById(ANSWER_IDS[i])).setText(question.getAnswers()[i]);
		}
	}

	@Override
	public void onClick(View view)
	{
		// The right answer is numbered from 1, so a value of 3 maps to ANSWER_IDS[2], the third
		// button.
		if (view.getId() == ANSWER_IDS[questions.get(questionIdx).getRightAnswer() - 1])
		{
			score++;
		}
		Intent goToNextQuestion = new Intent(this, NextQuestion.class);
		goToNextQuestion.putExtra("message", getString(POPUP_MESSAGES[new Random().nextInt(POPUP_MESSAGES.length)]));
		startActivityForResult(goToNextQuestion, NEXT_QUESTION);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is checked before the increment, so a SHAKE_RESULT return never moves
		// the index. With 5 questions, the fifth return makes the index 5 and falls through to
		// ShakeResult. The result code is not read, so any return advances.
		if (requestCode == NEXT_QUESTION && ++questionIdx < questions.size())
		{
			showQuestion();
		}
		else if (requestCode == NEXT_QUESTION)
		{
			startActivityForResult(new Intent(this, ShakeResult.class), SHAKE_RESULT);
		}
		else if (requestCode == SHAKE_RESULT)
		{
			Intent goToResults = new Intent(this, ResultActivity.class);
			goToResults.putExtra("score", score);
			goToResults.putExtra("questionQty", questions.size());
			startActivity(goToResults);
			finish();
		}
	}
}
