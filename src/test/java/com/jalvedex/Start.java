/*
 * A single test that prints the launched tab bar and the chat status while a SocialServer runs. It
 * launches EntryActivity on the chat tab, then keeps sending a chat badge line until the badge of
 * tab 4 shows. The repeats are needed because the connection may not be up when the first line
 * goes out.
 */
package com.jalvedex;

import android.widget.TextView;

import com.jalvedex.base.EntryActivity;
import com.jalvedex.base.ScreensTest;
import com.jalvedex.chat.FriendsActivity;
import com.jalvedex.si.ConnectionTest;
import com.jalvedex.view.TabBarContentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.SocialServer;

/** The start (mvn -q test -Dtest=Start): the launcher activity under Robolectric, beside the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class Start
{
  @Test
  public void start() throws Exception
  {
    try (SocialServer server = ConnectionTest.startServer(0))
    {
      EntryActivity host = ScreensTest.launch("chat");
      TabBarContentView tabs = ScreensTest.tabs(host);
      ConnectionTest.await(() -> {
        server.send("badge chat 1");
        return tabs.getTabItem(4).getBadgeView().isShown();
      });
      // Each printed line holds a tab's name label, which is its first child, followed by its
      // badge text.
      for (int i = 0; i < tabs.getChildCount(); i++)
        System.out.println(((TextView)tabs.getTabItem(i).getChildAt(0)).getText() + " " + tabs.getTabItem(i).getBadgeView().getText());
      System.out.println(ConnectionTest.status((FriendsActivity)host.getLocalActivityManager().getCurrentActivity()));
    }
  }
}
