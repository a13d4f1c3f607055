/*
 * Answers every badge change, for any tab, by calling refreshBadgeValues on its EntryActivity.
 */
package com.jalvedex.si;

import com.jalvedex.base.EntryActivity;

public class TabBadgeMonitor implements DataMonitor<TabBadgeValues>
{
  private final EntryActivity activity;

  public TabBadgeMonitor(EntryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDataChanged(TabBadgeValues data, String tabName)
  {
    this.activity.refreshBadgeValues();
  }
}
