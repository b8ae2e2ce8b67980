/*
 * Checks connectivity in the background: true only when the device reports a connected network and
 * a fixed endpoint answers HTTP 200 within 3-second connect and read timeouts. Any I/O failure or
 * other status yields false. onPostExecute then shows one of two fixed toast messages on the UI
 * thread and logs the same text.
 */
package com.application.pid102549.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetCheck extends AsyncTask<String,String,Boolean> {
	/**
	 * Static, so every NetCheck uses the context from the latest constructor call, including for
	 * the Toast in onPostExecute.
	 */
	private static Context mcontext;
	private ProgressDialog nDialog;

	public NetCheck(Context mcontext) {
		this.mcontext = mcontext;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(String... args){

		ConnectivityManager cm = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();

		if(net!=null && net.isConnected()){
			try {
				URL url = new URL("http://shop.example/mobile/m_requests.php");
				HttpURLConnection huc = (HttpURLConnection) url.openConnection();
				huc.setConnectTimeout(3000);
				huc.setReadTimeout(3000);
				huc.connect();
				int code = huc.getResponseCode();
				huc.disconnect();
				if (code == HttpURLConnection.HTTP_OK) {
					return true;
				} else {
					return false;
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean connected){

		if(connected){
			Toast.makeText(mcontext,"اتصال اینترنت برقرار است", Toast.LENGTH_SHORT).show();
			Log.d("NetCheck","اتصال اینترنت برقرار است");
		}
		else{
			Toast.makeText(mcontext,"اتصال اینترنت برقرار نیست", Toast.LENGTH_SHORT).show();
			Log.d("NetCheck","اتصال اینترنت برقرار نیست");
		}
	}
}
