/*
 * Outcomes of an icon download or an unlock; AchievementTask posts each one to the main thread.
 */
package com.jalvedex.achievement;

import android.graphics.Bitmap;

/** What the game hears back from PPYAchievement, on the main thread. */
public interface PPYAchievementDelegate
{
  void onDownloadIconFailed();

  void onDownloadIconSuccess(Bitmap icon);

  void onUnlockFailed();

  void onUnlockSuccess();
}
