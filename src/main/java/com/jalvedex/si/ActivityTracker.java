/*
 * Static bookkeeping fed by activity lifecycle calls. Created activities join liveActivities and
 * leave it on destroy or finish. frontActivity follows the last resumed activity and drops to null
 * when that one pauses or is destroyed.
 */
package com.jalvedex.si;

import android.app.Activity;
import android.content.Intent;

import com.jalvedex.web.WebActivity;

import java.util.ArrayList;

/** Keeps the live activities of the layer and the one in front. */
public class ActivityTracker
{
  public static final ArrayList<Activity> liveActivities = new ArrayList<Activity>();
  public static Activity frontActivity;

  public static void onCreated(Activity activity)
  {
    liveActivities.add(activity);
  }

  public static void onDestroyed(Activity activity)
  {
    liveActivities.remove(activity);
    onPaused(activity);
  }

  public static void onFinished(Activity activity)
  {
    onDestroyed(activity);
  }

  public static void onPaused(Activity activity)
  {
    if (frontActivity == activity)
      frontActivity = null;
  }

  public static void onResumed(Activity activity)
  {
    frontActivity = activity;
  }

  /**
   * Opens url in a new WebActivity, which resolves it against BuildInfo.server.
   */
  public static void openPRIALink(Activity activity, String url)
  {
    activity.startActivity(new Intent(activity, WebActivity.class).putExtra("init_url", url));
  }
}
