/*
 * A plain map from tab name to label, plus a set of monitors. setLabel stores the label, then
 * notifies every monitor synchronously with the tab name. getLabel returns the given default for
 * tabs never set.
 */
package com.jalvedex.si;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The badge labels of the tabs, by tab name, as the server sends them. */
public class TabBadgeValues
{
  private final HashMap<String, String> labels = new HashMap<String, String>();
  private final Set<DataMonitor<TabBadgeValues>> monitors = new CopyOnWriteArraySet<DataMonitor<TabBadgeValues>>();

  public String getLabel(String tabName, String defaultValue)
  {
    String label = this.labels.get(tabName);
    return label == null ? defaultValue : label;
  }

  public void registerMonitor(DataMonitor<TabBadgeValues> monitor)
  {
    this.monitors.add(monitor);
  }

  public void setLabel(String tabName, String label)
  {
    // Storing first means monitors that call getLabel see the new value; an empty label is kept,
    // not removed.
    this.labels.put(tabName, label);
    for (DataMonitor<TabBadgeValues> monitor : this.monitors)
      monitor.onDataChanged(this, tabName);
  }

  public void unregisterMonitor(DataMonitor<TabBadgeValues> monitor)
  {
    this.monitors.remove(monitor);
  }
}
