/*
 * Robolectric tests of EntryActivity as the tab host, and of WebActivity on its own; launch and
 * tabs are reused by the other tests. The current tab is read through the host's
 * LocalActivityManager, and loaded URLs through the WebView shadow. The tests cover which tab the
 * extras pick, how a tapped tab is shown, back and finish handling, the standalone title and the
 * options menu.
 */
package com.jalvedex.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvedex.chat.FriendsActivity;
import com.jalvedex.game.GameNotificationService;
import com.jalvedex.si.AppStrings;
import com.jalvedex.si.BuildInfo;
import com.jalvedex.si.ResourceIds;
import com.jalvedex.view.TabBar;
import com.jalvedex.view.TabBarContentView;
import com.jalvedex.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
  public static EntryActivity launch(String activeTab)
  {
    // Every launch also sets active_tab_url, so the tests can tell the extra's page apart from a
    // tab's default page.
    Intent intent = new Intent().putExtra("active_tab", activeTab).putExtra("active_tab_url", "static_x");
    return Robolectric.buildActivity(EntryActivity.class, intent).setup().get();
  }

  public static TabBarContentView tabs(EntryActivity host)
  {
    // tabBar is a private field, so it is read by reflection.
    return ((TabBar)ReflectionHelpers.getField(host, "tabBar")).getTabsView();
  }

  private static String shownUrl(EntryActivity host, String tabId)
  {
    // Confirms the expected tab is current before reading what its web view last loaded.
    assertEquals(tabId, host.getLocalActivityManager().getCurrentId());
    return shadowOf((WebView)host.getLocalActivityManager().getCurrentActivity().findViewById(ResourceIds.id("web"))).getLastLoadedUrl();
  }

  @Test
  public void theActiveTabExtrasChooseTheShownTab()
  {
    // Without extras, the host shows papaya2 with the game tab's URL.
    EntryActivity host = Robolectric.buildActivity(EntryActivity.class).setup().get();
    assertEquals(5, tabs(host).getChildCount());
    assertEquals(BuildInfo.url(AppStrings.gameTabUrl), shownUrl(host, "papaya2"));
    assertEquals(BuildInfo.url("static_x"), shownUrl(launch("home"), "papaya0"));
    // An unknown tab name still lands on papaya2, but it keeps the requested URL.
    assertEquals(BuildInfo.url("static_x"), shownUrl(launch("nowhere"), "papaya2"));
  }

  @Test
  public void aTappedTabShowsItsActivityBelowTheBarOnce()
  {
    EntryActivity host = launch(null);
    tabs(host).getTabItem(4).performClick();
    Activity chat = host.getLocalActivityManager().getCurrentActivity();
    assertTrue(chat instanceof FriendsActivity);
    LinearLayout root = ReflectionHelpers.getField(host, "rootLayout");
    // The tab's decor view must be rootLayout's second child.
    assertSame(chat.getWindow().getDecorView(), root.getChildAt(1));
    tabs(host).getTabItem(4).performClick();
    // A second tap on the current tab keeps the same activity instance.
    assertSame(chat, host.getLocalActivityManager().getCurrentActivity());
  }

  @Test
  public void backStaysWithTheTabAndFinishStartsNotifications()
  {
    EntryActivity host = launch(null);
    // Launching the host must have stopped GameNotificationService.
    assertEquals(GameNotificationService.class.getName(), shadowOf(host.getApplication()).getNextStoppedService().getComponent().getClassName());
    TitleActivity tab = (TitleActivity)host.getLocalActivityManager().getCurrentActivity();
    // Inside the host, a tab has no custom_title view of its own.
    assertNull(tab.findViewById(ResourceIds.id("custom_title")));
    host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    // Back on the host must not finish the current tab.
    assertFalse(tab.isFinishing());
    host.finish();
    // Finishing the host starts the notification service.
    assertEquals(GameNotificationService.class.getName(), shadowOf(host).getNextStartedService().getComponent().getClassName());
  }

  private static WebActivity open(String hintedTitle)
  {
    return Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("hinted_title", hintedTitle).putExtra("init_url", "static_scores")).setup().get();
  }

  private static String customTitle(String hintedTitle)
  {
    return ((TextView)open(hintedTitle).findViewById(ResourceIds.id("custom_title"))).getText().toString();
  }

  @Test
  public void outsideTheHostTheTitleBarShowsTheHintedTitle()
  {
    assertEquals("Scores", customTitle("Scores"));
    // An empty or null hint falls back to AppStrings.defaultTitle.
    assertEquals(AppStrings.defaultTitle, customTitle(""));
    assertEquals(AppStrings.defaultTitle, customTitle(null));
  }

  @Test
  public void theMenuOpensTheMoreLinkAndBackFinishes()
  {
    WebActivity activity = open("Scores");
    Menu menu = new RoboMenu(activity);
    activity.onPrepareOptionsMenu(menu);
    // Preparing twice checks that the menu is not filled twice.
    activity.onPrepareOptionsMenu(menu);
    assertEquals(1, menu.size());
    assertEquals("More", menu.getItem(0).getTitle().toString());
    activity.onMenuItemSelected(0, menu.getItem(0));
    Intent more = shadowOf(activity).getNextStartedActivity();
    assertEquals(WebActivity.class.getName(), more.getComponent().getClassName());
    // The More item opens another WebActivity on the relative static_more page.
    assertEquals("static_more", more.getStringExtra("init_url"));
    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    // Outside the host, back does finish the activity.
    assertTrue(activity.isFinishing());
  }
}
