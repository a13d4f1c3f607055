/*
 * Hosts the tabbed main screen: a tab bar on top and, below it, the window of an embedded activity
 * started for the selected tab through the group's LocalActivityManager. The tab layout is static
 * and built once by initTabIndice, which on the amazon channel drops the games tab and moves chat
 * to index 3. Tab selection, whether from the bar or from the active_tab intent extra at creation,
 * goes through setCurrentTab. That method starts the tab's activity with an init_url extra and
 * swaps its decor view into the root layout. Badge labels come from SocialCore through a
 * registered TabBadgeMonitor, and local overrides win in refreshBadgeValues.
 * GameNotificationService is stopped in onCreate and started again in finish.
 */
package com.jalvedex.base;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import com.jalvedex.chat.FriendsActivity;
import com.jalvedex.game.GameNotificationService;
import com.jalvedex.si.ActivityTracker;
import com.jalvedex.si.AppStrings;
import com.jalvedex.si.BuildInfo;
import com.jalvedex.si.DataMonitor;
import com.jalvedex.si.LangUtils;
import com.jalvedex.si.LogUtils;
import com.jalvedex.si.SocialCore;
import com.jalvedex.si.TabBadgeMonitor;
import com.jalvedex.si.TabBadgeValues;
import com.jalvedex.si.ViewUtils;
import com.jalvedex.view.TabBar;
import com.jalvedex.view.TabBarContentView;
import com.jalvedex.web.WebActivity;

import java.util.HashMap;

public class EntryActivity extends ActivityGroup
{
  /**
   * Static and changed by initTabIndice on the amazon channel, so the new value lasts for the
   * whole process; the name and index maps below are filled with the starting value 4.
   */
  private static int chatTabIndex = 4;
  private static int tabCount = 5;
  private static HashMap<String, Integer> tabIndexByName = new HashMap<String, Integer>(5);
  private static HashMap<Integer, String> tabNameByIndex = new HashMap<Integer, String>(5);
  /**
   * Maps each tab index to its title, activity class, icon and initial URL; it is filled once and
   * shared by every instance.
   */
  private static HashMap<Integer, TabInfo> tabInfos;
  /**
   * Decor view of the embedded activity now on screen; the root layout forwards window focus
   * changes only to this view.
   */
  View currentView;
  /**
   * Per-tab badge labels set through setLocalBadgeValue, which take precedence over SocialCore's
   * labels.
   */
  private HashMap<String, String> localBadgeValues = new HashMap<String, String>();
  private DataMonitor<TabBadgeValues> badgeMonitor = new TabBadgeMonitor(this);
  private LinearLayout rootLayout;
  private TabBar tabBar;

  static
  {
    tabIndexByName.put("home", 0);
    tabIndexByName.put("chat", chatTabIndex);
    tabIndexByName.put("circle", 1);
    tabIndexByName.put("game", 2);
    tabIndexByName.put("location", 5);
    tabIndexByName.put("games", 3);
    tabNameByIndex.put(0, "home");
    tabNameByIndex.put(chatTabIndex, "chat");
    tabNameByIndex.put(1, "circle");
    tabNameByIndex.put(2, "game");
    tabNameByIndex.put(5, "location");
    tabNameByIndex.put(3, "games");
    tabInfos = new HashMap<Integer, TabInfo>();
  }

  private int getExtraActiveTabIndex()
  {
    // With no active_tab extra, or an unknown name, the game tab at index 2 is chosen. "location"
    // gives 5, which setCurrentTab rejects as out of range.
    int index = getTabIndex(getIntent().getStringExtra("active_tab"));
    if (index == -1)
      return 2;
    return index;
  }

  public static int getTabIndex(String tabName)
  {
    Integer index = tabIndexByName.get(tabName);
    if (index == null)
      return -1;
    return index;
  }

  private static void initTabIndice()
  {
    // Amazon builds have no games tab, so the chat tab moves up
    if (BuildInfo.channel.equalsIgnoreCase("amazon"))
    {
      tabCount = 4;
      chatTabIndex = 3;
    }
    // The isEmpty guard fills the static map once per process. chatTabIndex is set above before
    // the chat entry is put, so on amazon chat takes slot 3, where games would otherwise go.
    if (tabInfos.isEmpty())
    {
      tabInfos.put(0, new TabInfo(SocialCore.getString("tab_home"), WebActivity.class, SocialCore.getDrawable("icons_home"), "static_home"));
      tabInfos.put(2, new TabInfo(AppStrings.gameTabTitle, WebActivity.class, SocialCore.getDrawable("icons_game"), AppStrings.gameTabUrl));
      if (!BuildInfo.channel.equalsIgnoreCase("amazon"))
        tabInfos.put(3, new TabInfo(SocialCore.getString("tab_games"), WebActivity.class, SocialCore.getDrawable("icons_app"), "static_papayaoffers"));
      tabInfos.put(chatTabIndex, new TabInfo(SocialCore.getString("tab_friend"), FriendsActivity.class, SocialCore.getDrawable("icons_chat"), null));
      tabInfos.put(1, new TabInfo(SocialCore.getString("tab_circles"), WebActivity.class, SocialCore.getDrawable("icons_circle"), "static_mycircles"));
    }
  }

  @Override
  public void finish()
  {
    ActivityTracker.onFinished(this);
    SocialCore.getTabBadgeValues().unregisterMonitor(this.badgeMonitor);
    // Restarts the notification service that onCreate stopped, so it runs again once this screen
    // finishes.
    startService(new Intent(this, GameNotificationService.class));
    super.finish();
  }

  @Override
  public void onConfigurationChanged(Configuration configuration)
  {
    super.onConfigurationChanged(configuration);
    // Configuration changes are also passed on to the embedded tab activity.
    getLocalActivityManager().getCurrentActivity().onConfigurationChanged(configuration);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ActivityTracker.onCreated(this);
    SocialCore.getTabBadgeValues().registerMonitor(this.badgeMonitor);
    // Must run before the tab loop, which reads tabInfos for indices 0 to tabCount-1. Every one of
    // those indices is filled, since on amazon chat takes slot 3 and tabCount drops to 4.
    initTabIndice();
    this.rootLayout = new LinearLayout(this)
    {
      @Override
      public final void dispatchWindowFocusChanged(boolean hasFocus)
      {
        if (currentView != null)
          currentView.dispatchWindowFocusChanged(hasFocus);
      }
    };
    // Vertical, so views added later sit below the tab bar.
    this.rootLayout.setOrientation(LinearLayout.VERTICAL);
    this.tabBar = new TabBar(this);
    for (int i = 0; i < tabCount; i++)
    {
      TabInfo tabInfo = tabInfos.get(i);
      this.tabBar.getTabsView().addTab(tabInfo.icon, tabInfo.name);
    }
    this.rootLayout.addView(this.tabBar, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    this.tabBar.getTabsView().setOnTabSelectionListener(new TabBarContentView.OnTabSelectionListener()
    {
      @Override
      public final void onTabSelected(TabBarContentView view, int index)
      {
        setCurrentTab(index);
      }
    });
    setContentView(this.rootLayout);
    setCurrentTab(getExtraActiveTabIndex());
    refreshBadgeValues();
    stopService(new Intent(this, GameNotificationService.class));
  }

  @Override
  public void onDestroy()
  {
    ActivityTracker.onDestroyed(this);
    SocialCore.getTabBadgeValues().unregisterMonitor(this.badgeMonitor);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    Activity currentActivity = getLocalActivityManager().getCurrentActivity();
    // The embedded activity handles keys first. TitleActivity returns false for back inside the
    // tab host, so back reaches this group's default handling.
    if ((currentActivity != null) && (currentActivity.onKeyDown(keyCode, event)))
      return true;
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause()
  {
    ActivityTracker.onPaused(this);
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    ActivityTracker.onResumed(this);
    super.onResume();
  }

  public void refreshBadgeValues()
  {
    // Each tab shows its local label if one is set, and otherwise SocialCore's label, with null as
    // the default.
    for (int i = 0; i < tabCount; i++)
    {
      String tabName = tabNameByIndex.get(i);
      String badgeValue = this.localBadgeValues.get(tabName);
      if (badgeValue == null)
        badgeValue = SocialCore.getTabBadgeValues().getLabel(tabName, null);
      this.tabBar.getTabsView().getTabItem(i).getBadgeView().setBadgeValue(badgeValue);
    }
  }

  public void setCurrentTab(int index)
  {
    // The bound is the number of TabInfo entries: 5, or 4 on amazon. The tab bar's focus moves
    // even when the tab is already current.
    if ((index < 0) || (index >= tabInfos.size()))
      return;
    this.tabBar.getTabsView().setFocusedTab(index);
    LocalActivityManager activityManager = getLocalActivityManager();
    String currentId = activityManager.getCurrentId();
    // Each tab's embedded activity is keyed by "papaya" plus its index, so selecting the current
    // tab again stops here.
    String tabId = "papaya" + index;
    if ((currentId != null) && (currentId.equals(tabId)))
      return;
    TabInfo tabInfo = tabInfos.get(index);
    Intent intent = new Intent(this, tabInfo.activityClass);
    String activeTabUrl = null;
    // The active_tab_url extra applies only to the tab named by active_tab. With active_tab
    // "circle" and a URL set, tab 1 opens that URL while the other tabs get their own initialUrl;
    // an empty URL also falls back to initialUrl.
    if (getExtraActiveTabIndex() == index)
      activeTabUrl = getIntent().getStringExtra("active_tab_url");
    intent.putExtra("init_url", LangUtils.isEmpty(activeTabUrl) ? tabInfo.initialUrl : activeTabUrl);
    Window window = activityManager.startActivity(tabId, intent);
    // The old view is detached and hidden before the new window's view is shown.
    ViewUtils.removeFromSuperView(this.currentView);
    if (this.currentView != null)
      this.currentView.setVisibility(View.GONE);
    this.currentView = window.getDecorView();
    this.currentView.setVisibility(View.VISIBLE);
    this.currentView.requestFocus();
    // Weight 1 with MATCH_PARENT lets the content take the height left under the wrap-content tab
    // bar.
    this.rootLayout.addView(this.currentView, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1.0F));
  }

  /**
   * Only stores the label; it shows after the next refreshBadgeValues call, and storing null
   * brings back SocialCore's label.
   */
  public void setLocalBadgeValue(String tabName, String badgeValue)
  {
    this.localBadgeValues.put(tabName, badgeValue);
  }

  /**
   * Per-tab settings held in tabInfos; a null initialUrl, as the chat tab has, is passed on
   * unchanged as the init_url extra.
   */
  public static final class TabInfo
  {
    public Class activityClass;
    public Drawable icon;
    public String initialUrl;
    public String name;

    TabInfo(String name, Class activityClass, Drawable icon, String initialUrl)
    {
      this.name = name;
      this.activityClass = activityClass;
      this.icon = icon;
      this.initialUrl = initialUrl;
    }

    public static void exportContacts()
    {
    }

    public static void importContacts()
    {
    }

    public static void mergeContacts()
    {
    }

    private static void updateProgress(int progress)
    {
      LogUtils.i("progress: " + progress);
    }
  }
}
