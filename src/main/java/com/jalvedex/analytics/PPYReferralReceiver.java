/*
 * Keeps process-wide referral data in static fields: a referrer string and the key/value map
 * parsed from it. Each getter first calls loadReferrer, which fills both on the first call, and
 * then reads the shared map or string.
 */
package com.jalvedex.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvedex.si.LangUtils;
import com.jalvedex.si.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PPYReferralReceiver extends BroadcastReceiver
{
  private static HashMap<String, String> referrals;
  private static String referrer;

  static
  {
    referrals = new HashMap<String, String>();
  }

  public static JSONObject getReferralJSON(Context context)
  {
    loadReferrer(context);
    JSONObject json = new JSONObject();
    try
    {
      // A JSONException stops the copy, and the object filled so far is returned.
      for (String key : referrals.keySet())
        json.put(key, referrals.get(key));
    }
    catch (JSONException e)
    {
      LogUtils.w(e, "Failed to convert to json");
    }
    return json;
  }

  public static Map<String, String> getReferrals(Context context)
  {
    loadReferrer(context);
    // The shared static map itself is returned, so changes made through it show in every later
    // getter.
    return referrals;
  }

  public static String getReferrer(Context context)
  {
    loadReferrer(context);
    return referrer;
  }

  public static String getReferrerValue(Context context, String key, String defaultValue)
  {
    loadReferrer(context);
    // A missing key, or one stored with a null value, gives defaultValue.
    if (referrals.get(key) == null)
      return defaultValue;
    return referrals.get(key);
  }

  private static void loadReferrer(Context context)
  {
    // The null check limits loading to the first call; referrer is non-null afterwards, so the map
    // is never rebuilt.
    if (referrer == null)
    {
      referrer = "";
      referrals = parseReferrer(referrer);
    }
  }

  // Parses "key=value&key=value" pairs; entries without '=' are skipped
  private static HashMap<String, String> parseReferrer(String referrerString)
  {
    HashMap<String, String> result = new HashMap<String, String>();
    if (!LangUtils.isEmpty(referrerString))
    {
      try
      {
        for (String pair : referrerString.split("&"))
        {
          // The split is at the first '=', so "a=b=c" gives key "a" and value "b=c".
          int separator = pair.indexOf('=');
          // Duplicate keys keep the last value: "a=1&a=2" maps a to "2".
          if (separator != -1)
            result.put(pair.substring(0, separator), pair.substring(separator + 1));
        }
      }
      catch (Exception e)
      {
        LogUtils.w(e, "Failed to parse referrer");
      }
    }
    return result;
  }

  public static void sendReferrerReport(Context context)
  {
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
  }
}
