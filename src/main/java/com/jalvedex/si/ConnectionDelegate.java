/*
 * Told on the main thread when PotpConnection connects or ends.
 */
package com.jalvedex.si;

public interface ConnectionDelegate
{
  void onConnectionEstablished();

  void onConnectionLost();
}
