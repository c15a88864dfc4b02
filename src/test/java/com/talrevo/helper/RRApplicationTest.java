/*
 * Tests, under Robolectric, that the application keeps its three counters in one private
 * preferences file and that the Debug helper shows short toasts and logs at each level. Every test
 * reads the same RuntimeEnvironment application and opens that file by name. The counter test can
 * therefore compare each getter with a raw read of the file under the matching RRApplication key
 * constant. The zero starting values and the exact log count rely on each test starting with a
 * fresh application and an empty log.
 */
package com.talrevo.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RRApplicationTest {

	private final RRApplication app = (RRApplication) RuntimeEnvironment.getApplication();
	/**
	 * The name and mode match the app's own file, so getSharedPreferences returns the very
	 * instance the app holds, which assertSame then checks.
	 */
	private final SharedPreferences file = app.getSharedPreferences("com.talrevo.app.pref", Context.MODE_PRIVATE);

	@Test
	public void startOpensThePreferencesFile() {
		assertSame(file, app.preferences);
	}

	@Test
	public void countersReadZeroThenKeepTheirOwnValuesInTheFile() {
		assertEquals(0, app.getCounter());
		assertEquals(0, app.getClickCounter());
		assertEquals(0, app.getFavClickCounter());

		app.setCounter(3);
		// Setting one counter must leave the other two keys untouched.
		assertEquals(0, app.getClickCounter());
		assertEquals(0, app.getFavClickCounter());
		app.setClickCounter(5);
		app.setFavClickCounter(7);

		assertEquals(3, app.getCounter());
		assertEquals(5, app.getClickCounter());
		assertEquals(7, app.getFavClickCounter());
		// The default of -1 makes a key that was never written fail here, instead of passing as 0.
		assertEquals(3, file.getInt(RRApplication.kAddCntclk, -1));
		assertEquals(5, file.getInt(RRApplication.kClickCntclk, -1));
		assertEquals(7, file.getInt(RRApplication.kFavClickCntclk, -1));
	}

	@Test
	public void debugShowsAShortToast() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Debug.showToast(activity, "Saved");
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		// The toast must use the short duration, not only show the right text.
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void debugLogsEachLevel() {
		Debug.e("Debug", "e line");
		Debug.w("Debug", "w line");
		Debug.i("Debug", "i line");
		Debug.d("Debug", "d line");
		// Only entries with the tag "Debug" count, so exactly four entries mean each call logged
		// once, and the loop checks they arrive in call order.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Debug");
		int[] levels = {Log.ERROR, Log.WARN, Log.INFO, Log.DEBUG};
		String[] lines = {"e line", "w line", "i line", "d line"};
		assertEquals(4, logs.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(levels[i], logs.get(i).type);
			assertEquals(lines[i], logs.get(i).msg);
		}
	}
}
