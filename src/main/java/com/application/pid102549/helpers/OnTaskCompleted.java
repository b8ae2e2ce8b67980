/*
 * Callback that MyAsyncTask and cAsyncTask call from onPostExecute with their result string.
 */
package com.application.pid102549.helpers;

public interface OnTaskCompleted {
	void onTaskCompleted(String result);
}
