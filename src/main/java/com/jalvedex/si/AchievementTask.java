/*
 * Runs one achievement's network work on a new thread per call and reports back through the
 * delegate. downloadicon fetches the server file named by the achievement's cacheName, stores it
 * through WebCacheManager, then decodes it back from the cache. unlock requests the server's
 * unlock path with the achievement id and ignores the body. IO failures are logged and reported as
 * failures, outcomes are posted to the main thread, and nothing is reported when the delegate is
 * null.
 */
package com.jalvedex.si;

import android.graphics.Bitmap;

import com.jalvedex.achievement.PPYAchievement;
import com.jalvedex.achievement.PPYAchievementDelegate;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Asks the server about one achievement in the background; its delegate hears the outcome on the main thread. */
public class AchievementTask
{
  private final PPYAchievement achievement;
  private final PPYAchievementDelegate delegate;

  public AchievementTask(PPYAchievement achievement, PPYAchievementDelegate delegate)
  {
    this.achievement = achievement;
    this.delegate = delegate;
  }

  public void downloadicon()
  {
    new Thread(() -> {
      String name = this.achievement.cacheName();
      Bitmap icon = null;
      try
      {
        WebCacheManager.getWebCache().store(name, fetch(name));
        icon = ViewUtils.bitmapFromFD(WebCacheManager.getWebCache().cachedFD(name));
      }
      catch (IOException e)
      {
        LogUtils.w(e, "Icon download failed");
      }
      // A final copy lets the posted lambda capture the result; null covers both a failed fetch
      // and a missing or undecodable cached file.
      Bitmap result = icon;
      report(() -> {
        if (result == null)
          this.delegate.onDownloadIconFailed();
        else
          this.delegate.onDownloadIconSuccess(result);
      });
    }).start();
  }

  public void unlock()
  {
    new Thread(() -> {
      try
      {
        fetch("unlock?id=" + this.achievement.getId());
        report(() -> this.delegate.onUnlockSuccess());
      }
      catch (IOException e)
      {
        LogUtils.w(e, "Unlock failed");
        report(() -> this.delegate.onUnlockFailed());
      }
    }).start();
  }

  private static byte[] fetch(String relativeUrl) throws IOException
  {
    try (InputStream in = new URL(BuildInfo.url(relativeUrl)).openStream())
    {
      return in.readAllBytes();
    }
  }

  private void report(Runnable outcome)
  {
    if (this.delegate != null)
      SocialCore.runOnMain(outcome);
  }
}
