/*
 * Application subclass that keeps itself as a Context and reads the "statistics" string from the
 * private "ShopSettings" preferences, returning "" when unset; getStatistics relies on onCreate
 * having set context first.
 */
package com.application.pid102549.helpers;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MyApplication extends Application {
	
	Context context;
	
	@Override
	public void onCreate() 
	{
		Log.i("ss :", "onCreate - MyApplication");
		super.onCreate();
		context = this;
	}
	
	public String getStatistics() 
	{
		Log.i("ss :", "getStatistics - MyApplication");
		SharedPreferences myshared = context.getSharedPreferences("ShopSettings", Context.MODE_PRIVATE);
		return myshared.getString("statistics", "");
	}
}
