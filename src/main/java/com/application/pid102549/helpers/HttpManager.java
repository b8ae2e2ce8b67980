/*
 * Fetches a URL's response body as text over HttpURLConnection, in an unauthenticated form and a
 * Basic-auth form. Both read the body line by line and append "\n" after every line, so a
 * non-empty body ends with a newline. The first overload signals failure with "1", the second with
 * null.
 */
package com.application.pid102549.helpers;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpManager {

  //read the response body from Url, "1" on failure
  public static String getData(String uri) {
    BufferedReader reader = null;
  
    try {
      URL url = new URL(uri);
      HttpURLConnection con = (HttpURLConnection) url.openConnection();
      if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
        return "1";
      }
      StringBuilder sb = new StringBuilder();
      reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
      String line;
      while ((line = reader.readLine()) != null) {
        sb.append(line + "\n");
      }

      return sb.toString();

    } catch (Exception e) {
      e.printStackTrace();
      return "1";
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
	        // A return inside finally overrides the one already taken in try, so a failing close
	        // turns even a fully read body into "1".
	        return "1";
        }
      }
    }
  }

  public static String getData(String uri,String username, String password) {
    BufferedReader reader = null;
    String userpass = username + ":" + password;
    // The header value is "Basic " plus the Base64 of "username:password"; NO_WRAP keeps it on one
    // line so no line break enters the header.
    String basicAuth = "Basic " + Base64.encodeToString(userpass.getBytes(), Base64.NO_WRAP);
    HttpURLConnection con = null;
    try {
      URL url = new URL(uri);
      con = (HttpURLConnection) url.openConnection();
      con.addRequestProperty("Authorization", basicAuth);
      StringBuilder sb = new StringBuilder();
      // No status check here: getInputStream throws IOException for 4xx and 5xx statuses, which
      // lands in the catch, logs the code and ends in null.
      reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
      String line;
      while ((line = reader.readLine()) != null) {
        sb.append(line + "\n");
      }

      return sb.toString();

    } catch (Exception e) {
      e.printStackTrace();
      if (con != null) {
        try {
          Log.d("HttpManager", "HTTP response code: " + con.getResponseCode());
        } catch (IOException e1) {
          e1.printStackTrace();
        }
      }
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
          return null;
        }
      }
    }
    return null;
  }
}
