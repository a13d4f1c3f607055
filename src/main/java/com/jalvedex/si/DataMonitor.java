/*
 * Listener for keyed changes; TabBadgeValues passes the changed tab name.
 */
package com.jalvedex.si;

public interface DataMonitor<T>
{
  /** Called on the main thread when the value under key changes in data. */
  void onDataChanged(T data, String key);
}
