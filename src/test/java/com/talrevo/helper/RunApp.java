/*
 * Prints the app's three counters and the category names from the installed database, as a manual
 * look rather than a check, so it passes unless a call throws.
 */
package com.talrevo.helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host and prints what it holds; run by name only (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void start() {
		RRApplication app = (RRApplication) RuntimeEnvironment.getApplication();
		System.out.println("counter: " + app.getCounter() + ", clicks: " + app.getClickCounter()
				+ ", favourite clicks: " + app.getFavClickCounter());
		System.out.println("categories: " + new SqlLiteDbHelper(app).Getcategory());
	}
}
