/*
 * Robolectric tests of the live connection against a SocialServer, plus helpers that the other
 * tests reuse. Each test gets a fresh server, and BuildInfo.server is pointed at it. tearDown
 * closes the server and waits for the shared connection thread to end, because start does nothing
 * while an old thread is still recorded.
 */
package com.jalvedex.si;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalvedex.base.EntryActivity;
import com.jalvedex.base.ScreensTest;
import com.jalvedex.chat.FriendsActivity;
import com.jalvedex.game.GameNotificationService;

import java.util.Collection;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubs.SocialServer;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest
{
  SocialServer server;

  /** Runs the main looper until condition holds, for at most five seconds. */
  public static void await(BooleanSupplier condition) throws InterruptedException
  {
    // Each failed check sleeps 20 ms and runs the main looper's pending tasks, where runOnMain
    // callbacks wait; the 251st failed check fails the test.
    for (int i = 0; !condition.getAsBoolean(); i++)
    {
      assertTrue("timed out", i < 250);
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  public static SocialServer startServer(int port) throws Exception
  {
    SocialServer server = new SocialServer(port);
    // Sets the global server base to the port the server reports, so port 0 needs no fixed number
    // and every later BuildInfo.url call reaches this server.
    BuildInfo.server = "http://localhost:" + server.port() + "/";
    return server;
  }

  public static String status(FriendsActivity chat)
  {
    return ((TextView)chat.findViewById(ResourceIds.id("friends_status"))).getText().toString();
  }

  @Before
  public void setUp() throws Exception
  {
    this.server = startServer(0);
  }

  @After
  public void tearDown() throws Exception
  {
    this.server.close();
    await(() -> ReflectionHelpers.getField(SocialCore.connection, "thread") == null);
  }

  @Test
  public void theShownTabConnectsAndBadgeLinesReachTheTabBarBehindLocalValues() throws Exception
  {
    EntryActivity host = ScreensTest.launch("chat");
    // The server's session line must carry a second field that begins with player.
    await(() -> status((FriendsActivity)host.getLocalActivityManager().getCurrentActivity()).startsWith("online as player"));
    TextView badge = ScreensTest.tabs(host).getTabItem(4).getBadgeView();
    await(() -> {
      // The line is sent on every poll, since the connection may not be ready for the first one.
      this.server.send("badge chat 3");
      return badge.getText().toString().equals("3") && badge.isShown();
    });
    host.setLocalBadgeValue("chat", "9");
    host.refreshBadgeValues();
    // After a refresh, the local value wins over the server's 3.
    assertEquals("9", badge.getText().toString());
    host.setLocalBadgeValue("chat", null);
    await(() -> {
      // With no label, the padded split yields one space that trims to empty, which hides the
      // badge.
      this.server.send("badge chat");
      return !badge.isShown();
    });
  }

  @Test
  public void aDownServerIsReportedAndALaterStartConnects() throws Exception
  {
    this.server.close();
    ActivityController<FriendsActivity> chat = Robolectric.buildActivity(FriendsActivity.class).setup();
    await(() -> status(chat.get()).equals("offline"));
    this.server = startServer(this.server.port());
    // Pausing and resuming must make the activity start the connection again.
    chat.pause().resume();
    await(() -> status(chat.get()).startsWith("online as player"));
    chat.get().finish();
    chat.pause().stop().destroy();
    // After finish and destroy, the activity must be gone from both delegate sets.
    assertFalse(((Collection<?>)ReflectionHelpers.getField(SocialCore.connection, "delegates")).contains(chat.get()));
    assertFalse(((Collection<?>)ReflectionHelpers.getField(SocialCore.getSession(), "delegates")).contains(chat.get()));
  }

  @Test
  public void theNotificationServicePostsBadgesThatOpenTheirTab() throws Exception
  {
    NotificationManager manager = SocialCore.context.getSystemService(NotificationManager.class);
    // Creating and starting the service registers it as a monitor and starts the connection.
    GameNotificationService service = Robolectric.buildService(GameNotificationService.class).create().startCommand(0, 1).get();
    await(() -> {
      this.server.send("badge circle 2");
      return shadowOf(manager).size() == 1;
    });
    Intent intent = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
    assertEquals(EntryActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals("circle", intent.getStringExtra("active_tab"));
    service.onDestroy();
    // After onDestroy the service is unregistered, so this change posts nothing.
    SocialCore.getTabBadgeValues().setLabel("home", "1");
    assertEquals(1, shadowOf(manager).size());
  }
}
