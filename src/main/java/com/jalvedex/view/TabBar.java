/*
 * A FrameLayout whose only child holds the tabs; the TabBarContentView is built in the constructor
 * and callers reach it through getTabsView.
 */
package com.jalvedex.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The bar on top of the tab host; its tabs sit in a TabBarContentView. */
public class TabBar extends FrameLayout
{
  private final TabBarContentView tabsView;

  public TabBar(Context context)
  {
    super(context);
    this.tabsView = new TabBarContentView(context);
    addView(this.tabsView);
  }

  public TabBarContentView getTabsView()
  {
    return this.tabsView;
  }
}
