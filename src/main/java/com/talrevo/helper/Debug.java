package com.talrevo.helper;

import android.app.Activity;

/**
 * Every method here has an empty body, so toasts and log calls have no effect.
 */
public class Debug {
	
	public static void showToast(Activity context, String toast) {
	}
	
	public static void w(String tag, String message) {
	}
	
	public static void i(String tag, String message) {
	}
	
	public static void d(String tag, String message) {
	}

	public static void e(String tag, String message) {
	}
}
