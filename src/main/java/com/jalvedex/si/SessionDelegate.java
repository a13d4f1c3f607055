/*
 * Receives both session fields that PotpConnection parsed from a session line.
 */
package com.jalvedex.si;

public interface SessionDelegate
{
  void onPotpSessionUpdated(String first, String second);
}
