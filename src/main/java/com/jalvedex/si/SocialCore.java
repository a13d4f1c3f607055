/*
 * Application subclass whose onCreate publishes itself as the static context. ResourceIds,
 * WebCacheManager and the string and drawable helpers all read that context, so none of them work
 * before onCreate runs. The connection, session and badge values are single instances shared by
 * the whole process.
 */
package com.jalvedex.si;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/** The application: hands its Context to the layer and owns the shared connection, session and badges. */
public class SocialCore extends Application
{
  public static Context context;
  public static final PotpConnection connection = new PotpConnection();
  private static final PotpSession session = new PotpSession();
  private static final TabBadgeValues tabBadgeValues = new TabBadgeValues();

  public static Drawable getDrawable(String name)
  {
    return context.getResources().getDrawable(ResourceIds.drawableID(name), null);
  }

  public static PotpSession getSession()
  {
    return session;
  }

  public static String getString(String name)
  {
    return context.getString(ResourceIds.stringID(name));
  }

  public static TabBadgeValues getTabBadgeValues()
  {
    return tabBadgeValues;
  }

  public static void runOnMain(Runnable runnable)
  {
    // It always posts, even from the main thread, so the runnable runs later, in posting order.
    new Handler(Looper.getMainLooper()).post(runnable);
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    context = this;
  }
}
