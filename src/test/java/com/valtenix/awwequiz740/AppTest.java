/*
 * Drives the app under Robolectric, mostly through Phone, which runs the activity stack and feeds
 * it waits, taps, shakes and Back, then checks what each screen shows. Some tests replace shared
 * static data or seed preferences and files before a screen is built, so the order of setup steps
 * inside each test matters.
 */
package com.valtenix.awwequiz740;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.pontiflex.mobile.webview.sdk.AdScreen;
import com.valtenix.awwequiz740.Controls.ShakeListener;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

/** The jobs, each as the app joins it from its start screen, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private Activity results(int score, int questionQty) {
		Intent intent = new Intent(app, ResultActivity.class).putExtra("score", score).putExtra("questionQty", questionQty);
		return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
	}

	// Splash and licence

	@Test
	public void licenceIsAskedOnceThenTheSplashOpensFront() throws Exception {
		// An empty acceptance file exists before launch, yet the licence is still expected to
		// show, so the file merely existing must not count as acceptance.
		app.openFileOutput(Eula.acceptFileName, Context.MODE_PRIVATE).close();
		Phone phone = new Phone(new Intent(app, awwequiz740.class));
		phone.command("wait 2");
		assertTrue(text(phone.top(), R.id.eula_text).startsWith("Licence agreement"));
		phone.command("tap start");
		// Accepting is expected to open Front with AdScreen placed on top of it.
		assertEquals(AdScreen.class, phone.top().getClass());
		phone = new Phone(new Intent(app, awwequiz740.class));
		phone.command("wait 2");
		// No licence is expected on the second launch: Back closes the ad and leaves Front on top.
		phone.command("back");
		assertEquals(Front.class, phone.top().getClass());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeSplashHasTheRotatedBackground() {
		Activity splash = Robolectric.buildActivity(awwequiz740.class).setup().get();
		assertEquals(R.drawable.home_rotated, shadowOf(splash.findViewById(R.id.mainContainer).getBackground()).getCreatedFromResId());
	}

	// Start screen, banners and shake

	@Test
	public void frontShowsNameBannerAndPromptAfterTheAdAndAShakeOpensTheQuiz() throws Exception {
		Phone phone = new Phone(new Intent(app, Front.class));
		// Back first closes the ad screen that covers Front.
		phone.command("back");
		Activity front = phone.top();
		assertEquals("Aww Quiz", text(front, R.id.title));
		int banners = 0;
		for (int id : new int[] {R.id.mobfoxContent, R.id.advertising_rectangle_view, R.id.admob_id}) {
			banners += front.findViewById(id).isShown() ? 1 : 0;
		}
		// Exactly one of the three banner places may be visible, whichever one the random pick
		// chose.
		assertEquals(1, banners);
		assertFalse(front.findViewById(R.id.start_shake).isShown());
		// The shake prompt stays hidden until the two-second wait has passed.
		phone.command("wait 2");
		assertTrue(front.findViewById(R.id.start_shake).isShown());
		phone.command("shake");
		assertEquals(Content.class, phone.top().getClass());
	}

	@Test
	public void shakeListenerFiresOverForce900OnSamplesOver100msApartUntilPaused() throws Exception {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ShakeListener listener = new ShakeListener(app);
		int[] shakes = {0};
		listener.setOnShakeListener(() -> shakes[0]++);
		sample(listener, accelerometer, 0);
		Thread.sleep(50);
		sample(listener, accelerometer, 30); // 50 ms after the last one: ignored
		Thread.sleep(150);
		sample(listener, accelerometer, 1); // a change of 3 in 150 ms: force 200
		assertEquals(0, shakes[0]);
		Thread.sleep(150);
		sample(listener, accelerometer, 30); // a change of 87 in 150 ms: force 5800
		assertEquals(1, shakes[0]);
		listener.pause();
		assertFalse(shadowOf(sensors).hasListener(listener));
	}

	private static void sample(ShakeListener listener, Sensor accelerometer, float value) {
		listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] {value, value, value}).setTimestamp(System.nanoTime()).build());
	}

	// Quiz, answer screen and shake for the result

	@Test
	public void roundCountsOnlyTheRightAnswersAndEndsOnTheResults() throws Exception {
		Phone phone = new Phone(new Intent(app, Content.class));
		// The right answers are 1, 2, 3, 1, 2: three of these taps score.
		for (String answer : new String[] {"first", "first", "third", "second", "second"}) {
			// Tapping first, first, third, second, second against right answers 1, 2, 3, 1, 2
			// scores on the first, third and fifth taps, and 3 of 5 is 60%.
			phone.command("tap " + answer + "_answer");
			assertFalse(phone.top().findViewById(R.id.shake_next).isShown());
			// The shake prompt on the answer screen is expected only after 2.5 seconds.
			phone.command("wait 2.5");
			assertTrue(phone.top().findViewById(R.id.shake_next).isShown());
			phone.command("shake");
		}
		assertEquals(ShakeResult.class, phone.top().getClass());
		phone.command("wait 2");
		phone.command("shake");
		assertEquals("You scored 60%", text(phone.top(), R.id.result_percentage));
	}

	// Results and About

	@Test
	public void resultsLeadToAboutWhichSharesAndOpensTheWebsite() throws Exception {
		Phone phone = new Phone(new Intent(app, ResultActivity.class).putExtra("score", 3).putExtra("questionQty", 5));
		assertEquals("Nice! You know your cute animals.", text(phone.top(), R.id.result_text));
		phone.command("tap about");
		assertEquals("Created by Valtenix", text(phone.top(), R.id.createdBy));
		phone.command("tap about_tell_a_friend");
		// The share goes out through a chooser, so its text sits in the chooser's EXTRA_INTENT.
		// outside holds the share first and the website view second.
		Intent share = phone.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Try this cute animal quiz: http://www.example.com/awwquiz", share.getStringExtra(Intent.EXTRA_TEXT));
		phone.command("tap about_url");
		assertEquals("http://www.example.com/awwquiz", phone.outside.get(1).getDataString());
		// Back returns to the results screen, whose start_again button begins a new round at the
		// first question.
		phone.command("back");
		phone.command("tap start_again");
		assertEquals("What is a baby kangaroo called?", text(phone.top(), R.id.question));
	}

	@Test
	public void showResultsTakesTheHighestQuotaReachedAndATruncatedPercentage() {
		// Building one screen first loads the shared data, so the replacement list set next is not
		// overwritten by a later load.
		results(0, 0);
		List<ResultAnswer> shipped = BaseActivity.resultAnswers;
		// The quotas are out of order. The expected pick is the largest quota not above the score,
		// so 1 of 9 reaches none and hides the text, 7 gives mid, and 9 gives high.
		BaseActivity.resultAnswers = Arrays.asList(new ResultAnswer("high", 8), new ResultAnswer("low", 2), new ResultAnswer("mid", 5));
		try {
			assertFalse(results(1, 9).findViewById(R.id.result_text).isShown());
			assertEquals("mid", text(results(7, 9), R.id.result_text));
			assertEquals("high", text(results(9, 9), R.id.result_text));
			// 7 / 9 is 77.7%, which is expected as 77, so the percentage is cut rather than
			// rounded. Zero questions is expected to give 0% rather than fail.
			assertEquals("You scored 77%", text(results(7, 9), R.id.result_percentage));
			assertEquals("You scored 0%", text(results(3, 0), R.id.result_percentage));
		} finally {
			BaseActivity.resultAnswers = shipped;
		}
	}

	// Rate prompt

	@Test
	public void ratePromptNeedsBothThresholdsAndStopsAfterNoThanks() {
		Activity about = Robolectric.buildActivity(About.class).setup().get();
		// Seven launches in a row meet the count but not the three days, so no prompt appears.
		for (int launch = 1; launch <= 7; launch++) {
			AppRater.app_launched(about);
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// This seed makes the next call the sixth launch, with the first launch four days back:
		// the time condition holds but the count does not.
		app.getSharedPreferences("apprater", 0).edit().putLong("launch_count", 5)
				.putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
		AppRater.app_launched(about);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The test expects building Front to count the seventh launch, which shows the prompt.
		Robolectric.buildActivity(Front.class).setup();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.reset();
		// After No, thanks the flag is set, so this launch shows nothing.
		AppRater.app_launched(about);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void rateOpensTheStorePage() {
		// A count of 6 plus the next launch makes 7. A first-launch time of 1 ms is nonzero, so it
		// is kept, and it lies far more than three days back.
		app.getSharedPreferences("apprater", 0).edit().putLong("launch_count", 6).putLong("date_firstlaunch", 1).commit();
		Activity about = Robolectric.buildActivity(About.class).setup().get();
		AppRater.app_launched(about);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.valtenix.awwequiz740", shadowOf(about).getNextStartedActivity().getDataString());
	}
}
