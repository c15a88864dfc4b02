/*
 * Thin static wrappers: each log method hands its tag and message straight to the android.util.Log
 * call of the same level.
 */
package com.talrevo.helper;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

/**
 * Shows short toasts and writes log lines at each level.
 */
public class Debug {
	
	/**
	 * Toast.makeText needs a thread with a Looper, normally the UI thread.
	 */
	public static void showToast(Activity context, String toast) {
		Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
	}
	
	public static void w(String tag, String message) {
		Log.w(tag, message);
	}
	
	public static void i(String tag, String message) {
		Log.i(tag, message);
	}
	
	public static void d(String tag, String message) {
		Log.d(tag, message);
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
