/*
 * Background fetch that first checks that the device is connected and a fixed endpoint answers
 * 200, then returns HttpManager.getData for the URL passed as the first argument. It returns "2"
 * for no network or a failed probe and "1" for a non-200 probe. Otherwise it returns whatever
 * getData returns, which may itself be "1". The result reaches the OnTaskCompleted listener on the
 * UI thread.
 */
package com.application.pid102549.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MyAsyncTask extends AsyncTask<String, String, String> {
	/**
	 * Static, so every instance shares the context set by the most recent constructor call.
	 */
	private static Context mcontext;
	private static String baseUrl;
	private OnTaskCompleted listener;

	public MyAsyncTask(OnTaskCompleted listener, Context mcontext) {
		this.listener = listener;
		this.mcontext = mcontext;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... arg0) {
		ConnectivityManager cm = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();

		if(net!=null && net.isConnected()){
			try {
				URL url = new URL("http://shop.example/mobile/m_requests.php");
				// The fixed endpoint is probed with 3-second connect and read timeouts before the
				// real request.
				HttpURLConnection huc = (HttpURLConnection) url.openConnection();
				huc.setConnectTimeout(3000);
				huc.setReadTimeout(3000);
				huc.connect();
				int code = huc.getResponseCode();
				huc.disconnect();
				if (code == HttpURLConnection.HTTP_OK) {
					return HttpManager.getData(arg0[0]);
				} else {
					return "1";
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return "2";
			} catch (IOException e) {
				e.printStackTrace();
				return "2";
			}
		}else{
			return "2";
		}
	}

	@Override
	protected void onPostExecute(String result) {
		listener.onTaskCompleted(result);
	}

}
