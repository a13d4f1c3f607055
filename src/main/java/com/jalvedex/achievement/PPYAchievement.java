/*
 * Holds one achievement's id, title, description, secret and unlocked flags plus an optional icon
 * drawable, and hands icon downloads and unlocking to AchievementTask. cacheName builds the cache
 * key from the id, and downloadIcon uses that key to serve a cached icon before it falls back to a
 * download.
 */
package com.jalvedex.achievement;

import android.graphics.drawable.Drawable;

import com.jalvedex.si.AchievementTask;
import com.jalvedex.si.ViewUtils;
import com.jalvedex.si.WebCacheManager;

public class PPYAchievement
{
  private Drawable iconDrawable;
  private int id;
  private boolean secret;
  private CharSequence description;
  private CharSequence title;
  private boolean unlocked;

  public PPYAchievement(int id, CharSequence title, CharSequence description, boolean secret, boolean unlocked)
  {
    this.title = title;
    this.description = description;
    this.secret = secret;
    this.unlocked = unlocked;
    this.id = id;
  }

  public CharSequence unlockDate()
  {
    return "";
  }

  /**
   * For id 7 the key is "achievementicon?id=7"; downloadIcon uses this same key for both the cache
   * check and the file read.
   */
  public String cacheName()
  {
    return "achievementicon?id=" + this.id;
  }

  /**
   * useCache is unboxed in the condition, so it must not be null.
   */
  public void downloadIcon(Boolean useCache, PPYAchievementDelegate delegate)
  {
    // A cached icon is delivered directly; otherwise it is downloaded
    if (useCache && WebCacheManager.getWebCache().cachedFile(cacheName(), true) != null)
    {
      // With no delegate, the cached file is not read at all.
      if (delegate != null)
        delegate.onDownloadIconSuccess(ViewUtils.bitmapFromFD(WebCacheManager.getWebCache().cachedFD(cacheName())));
    }
    else
      new AchievementTask(this, delegate).downloadicon();
  }

  public CharSequence getDescription()
  {
    return this.description;
  }

  public Drawable getIconDrawable()
  {
    return this.iconDrawable;
  }

  public int getId()
  {
    return this.id;
  }

  public CharSequence getTitle()
  {
    return this.title;
  }

  public CharSequence iconUrl()
  {
    return "";
  }

  public boolean isSecret()
  {
    return this.secret;
  }

  public boolean isUnlocked()
  {
    return this.unlocked;
  }

  public void setIconDrawable(Drawable drawable)
  {
    this.iconDrawable = drawable;
  }

  public void unlock(PPYAchievementDelegate delegate)
  {
    // An achievement that is already unlocked starts no task, so the delegate gets no callback.
    if (this.unlocked)
      return;
    new AchievementTask(this, delegate).unlock();
  }
}
