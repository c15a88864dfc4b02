/*
 * Runs once per process before any activity starts: it replaces the VM policy, opens the private
 * preferences file and makes sure the bundled database has been copied. Three int counters live in
 * those preferences under the static keys, and each reads as 0 until it is first set.
 */
package com.talrevo.helper;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.StrictMode;

import java.io.IOException;

public class RRApplication extends Application {
	
	public static String kAddCntclk = "cdaddclkn";
	public static String kClickCntclk = "grclickclkn";
	public static String kFavClickCntclk = "grfavclickclkn";
	public SharedPreferences preferences;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// A builder with no checks turned on yields a VM policy that detects nothing, and it
		// replaces any policy set earlier.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		
		preferences = this.getSharedPreferences("com.talrevo.app.pref",MODE_PRIVATE);
		
		try {
			// A copy failure is only logged, so the app still starts.
			new SqlLiteDbHelper(this).CopyDataBaseFromAsset();
		} catch (IOException e) {
			Debug.e("SQLITE", "CopyDataBaseFromAsset >>" + e.toString());
		}
	}

	
	public int getCounter() {
		return preferences.getInt(kAddCntclk, 0);
	}
	
	public void setCounter(int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(kAddCntclk, value);
		// commit writes to disk before returning; its success flag is ignored.
		editor.commit();
	}
	
	public int getClickCounter() {
		return preferences.getInt(kClickCntclk, 0);
	}
	
	public void setClickCounter(int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(kClickCntclk, value);
		editor.commit();
	}
	
	public int getFavClickCounter() {
		return preferences.getInt(kFavClickCntclk, 0);
	}
	
	public void setFavClickCounter(int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(kFavClickCntclk, value);
		editor.commit();
	}



}
