/*
 * Background fetch that returns HttpManager.getData for the first argument when the device has a
 * connected network. It hands the result to the OnTaskCompleted listener on the UI thread.
 */
package com.application.pid102549.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

public class cAsyncTask extends AsyncTask<String, String, String> {

  /**
   * Static, so all instances share the context from the most recent constructor call.
   */
  private static Context mcontext;
  private static String baseUrl;
  private OnTaskCompleted listener;

  public cAsyncTask(OnTaskCompleted listener, Context mcontext) {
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

    // fetch directly, without a prior server reachability check; "2" means no network
    if(net!=null && net.isConnected()){
      return HttpManager.getData(arg0[0]);
    }else{
      return "2";
    }
  }

  @Override
  protected void onPostExecute(String result) {
    listener.onTaskCompleted(result);
  }
}
