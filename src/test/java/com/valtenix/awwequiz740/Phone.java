/*
 * Plays the device for Robolectric tests. It keeps its own stack of activity controllers beside a
 * list of request codes. After every command it settles the app: it runs the main looper, launches
 * what was started, and removes what finished, passing results back down. Intents without a
 * component collect in outside.
 */
package com.valtenix.awwequiz740;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * Plays the phone for the app under Robolectric: keeps the activity stack, lets time pass,
 * shakes, taps and presses Back. main() reads its commands from standard input (see README).
 */
public class Phone {

	/**
	 * Kept in step with requestCodes, so index i in both lists describes the same screen. The
	 * start screen gets -1, which means no result is owed.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();
	private final SensorManager sensorManager;
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	/** Intents that no activity of the app handles, in the order they were sent. */
	public final List<Intent> outside = new ArrayList<>();

	public Phone(Intent start) throws Exception {
		sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Activity.SENSOR_SERVICE);
		shadowOf(sensorManager).addSensor(accelerometer);
		launch(start, -1);
		settle();
	}

	public Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	public void command(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
			case "wait":
				// The real sleep lets threads blocked in Thread.sleep run out, and idleFor then
				// runs the main looper's tasks over the same span. For example, 2.5 gives 2500 ms.
				long millis = (long) (Double.parseDouble(words[1]) * 1000);
				Thread.sleep(millis);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
				break;
			case "shake":
				// Two samples 150 ms apart whose summed change gives ShakeListener a force of about 6000.
				for (float value : new float[] {0, 30}) {
					// The 150 ms real pause keeps each sample beyond the 100 ms gap that AppTest
					// expects ShakeListener to need.
					Thread.sleep(150);
					shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
							.setValues(new float[] {value, value, value}).setTimestamp(System.nanoTime()).build());
				}
				break;
			case "tap":
				// The word is a field name of R.id, found by reflection, so an unknown name
				// throws.
				top().findViewById(R.id.class.getField(words[1]).getInt(null)).performClick();
				break;
			case "back":
				top().onBackPressed();
				break;
			default:
				System.out.println("unknown command: " + line);
		}
		settle();
	}

	private void launch(Intent intent, int requestCode) throws Exception {
		if (!stack.isEmpty()) {
			// Follows the device order: the old top pauses, setup creates and resumes the new
			// screen, and then the old one stops.
			stack.get(stack.size() - 1).pause();
		}
		stack.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
		requestCodes.add(requestCode);
		if (stack.size() > 1) {
			stack.get(stack.size() - 2).stop();
		}
	}

	/** Runs the main looper, then starts what was started and takes off what finished, until all is still. */
	private void settle() throws Exception {
		for (boolean changed = true; changed && !stack.isEmpty();) {
			shadowOf(Looper.getMainLooper()).idle();
			changed = false;
			List<IntentForResult> started = new ArrayList<>();
			for (IntentForResult next; (next = shadowOf(top()).getNextStartedActivityForResult()) != null;) {
				started.add(next);
			}
			// Reversed so the intents are handled, and kept in outside, in the order they were
			// sent.
			Collections.reverse(started);
			for (IntentForResult next : started) {
				changed = true;
				if (next.intent.getComponent() != null) {
					launch(next.intent, next.requestCode);
				} else {
					outside.add(next.intent);
					System.out.println("intent:" + describe(next.intent));
				}
			}
			// Only one finished screen is handled per pass, and the loop then breaks so the
			// indexes stay valid. The outer loop comes back for any others.
			for (int i = stack.size() - 1; i >= 0; i--) {
				Activity activity = stack.get(i).get();
				if (activity.isFinishing()) {
					changed = true;
					boolean wasTop = i == stack.size() - 1;
					// A finished screen below the top, such as Content after it opens
					// ResultActivity, is only destroyed: nothing below it resumes and no result is
					// delivered.
					if (wasTop) {
						stack.get(i).pause().stop();
					}
					stack.remove(i).destroy();
					int requestCode = requestCodes.remove(i);
					if (wasTop && !stack.isEmpty()) {
						ActivityController<? extends Activity> below = stack.get(i - 1);
						below.restart();
						// Only a screen started for a result passes its result code and intent to
						// the screen below, between restart and resume as on a device.
						if (requestCode >= 0) {
							shadowOf(below.get()).callOnActivityResult(requestCode, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
						}
						below.resume();
					}
					break;
				}
			}
		}
	}

	private static String describe(Intent intent) {
		StringBuilder text = new StringBuilder(" action=" + intent.getAction() + " data=" + intent.getData());
		Bundle extras = intent.getExtras();
		for (String key : extras == null ? Collections.<String>emptySet() : extras.keySet()) {
			Object value = extras.get(key);
			text.append(" ").append(key).append("=").append(value instanceof Intent ? "{" + describe((Intent) value) + " }" : value);
		}
		return text.toString();
	}

	public void print() {
		System.out.println("== " + (stack.isEmpty() ? "(no screen)" : top().getClass().getSimpleName()));
		if (!stack.isEmpty()) {
			printViews(top().findViewById(android.R.id.content));
		}
	}

	private void printViews(View view) {
		if (!view.isShown()) {
			return;
		}
		// Ids whose top byte is 0x7f belong to the app's package, so only those are named.
		// Framework ids and unset ids print no name.
		String name = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
		if (view instanceof TextView) {
			System.out.println("  " + (name == null ? "" : name + ": ") + ((TextView) view).getText());
		} else if (name != null) {
			System.out.println("  " + name);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printViews(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	public static void main(String[] args) {
		// Running Session through JUnitCore gives it the Robolectric runner. The exit code is 0
		// only if the session passed.
		Result result = JUnitCore.runClasses(Session.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The session that main() runs: the launcher, then one command a line until quit. */
	@RunWith(RobolectricTestRunner.class)
	public static class Session {
		@Test
		public void run() throws Exception {
			Phone phone = new Phone(new Intent(RuntimeEnvironment.getApplication(), awwequiz740.class));
			phone.print();
			BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
			// Reads until end of input or a line reading quit. Blank lines are skipped; every
			// other line is echoed, run, and followed by a print of the new screen.
			for (String line; (line = input.readLine()) != null && !line.trim().equals("quit");) {
				if (!line.trim().isEmpty()) {
					System.out.println("> " + line.trim());
					phone.command(line);
					phone.print();
				}
			}
		}
	}
}
