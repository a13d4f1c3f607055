/*
 * Checks PPYAchievement's icon downloads and unlocks against a SocialServer, using delegates that
 * record what they hear. Outcomes come from background threads by way of the main looper, so they
 * are awaited with ConnectionTest.await. The icon cache is then checked directly.
 */
package com.jalvedex.achievement;

import static com.jalvedex.si.ConnectionTest.await;
import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.jalvedex.si.ConnectionTest;
import com.jalvedex.si.WebCacheManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.SocialServer;

@RunWith(RobolectricTestRunner.class)
public class PPYAchievementTest
{
  /** The game's delegate: records what it hears. */
  static class Heard extends CopyOnWriteArrayList<Object> implements PPYAchievementDelegate
  {
    public void onDownloadIconFailed()
    {
      add("download failed");
    }

    public void onDownloadIconSuccess(Bitmap icon)
    {
      add(icon);
    }

    public void onUnlockFailed()
    {
      add("unlock failed");
    }

    public void onUnlockSuccess()
    {
      add("unlocked");
    }
  }

  @Test
  public void iconsAndUnlocksGoThroughTheServerAndTheCache() throws Exception
  {
    Heard seven = new Heard();
    Heard eight = new Heard();
    Heard unlocked = new Heard();
    try (SocialServer server = ConnectionTest.startServer(0))
    {
      new PPYAchievement(7, "Seven", "", false, false).downloadIcon(false, seven);
      new PPYAchievement(8, "Eight", "", false, false).downloadIcon(false, eight);
      new PPYAchievement(6, "Six", "", false, true).unlock(unlocked);
      // Achievement 5 reports into seven's list, which therefore expects two entries: the icon
      // outcome and "unlocked".
      new PPYAchievement(5, "Five", "", false, false).unlock(seven);
      await(() -> seven.size() == 2 && eight.size() == 1);
      // The server recorded the unlock of 5 but not of 6, which was built with its last flag true;
      // the delegate for 6 must also hear nothing.
      assertTrue(server.unlocked.contains(5) && !server.unlocked.contains(6));
    }
    assertTrue(seven.contains("unlocked") && eight.get(0) instanceof Bitmap && unlocked.isEmpty());
    assertNotNull(WebCacheManager.getWebCache().cachedFile("achievementicon?id=8", true));
    Heard cached = new Heard();
    // The server is closed by now, so this Bitmap must come from the cached file checked above.
    new PPYAchievement(8, "Eight", "", false, false).downloadIcon(true, cached);
    assertTrue(cached.get(0) instanceof Bitmap);
  }

  @Test
  public void aDownServerReportsFailures() throws Exception
  {
    ConnectionTest.startServer(0).close();
    Heard heard = new Heard();
    new PPYAchievement(9, "Nine", "", false, false).unlock(heard);
    new PPYAchievement(9, "Nine", "", false, false).downloadIcon(false, heard);
    // The two threads race, so only the count is awaited and their order is not checked.
    await(() -> heard.size() == 2);
    assertTrue(heard.containsAll(List.of("unlock failed", "download failed")));
  }
}
