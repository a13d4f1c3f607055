/*
 * Relays each server session update to its registered delegates. PotpConnection calls the
 * package-private update on the main thread, and the copy-on-write set tolerates delegates
 * removing themselves during a call.
 */
package com.jalvedex.si;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The session the server hands out; its delegates hear each update. */
public class PotpSession
{
  private final Set<SessionDelegate> delegates = new CopyOnWriteArraySet<SessionDelegate>();

  public void addSessionDelegate(SessionDelegate delegate)
  {
    this.delegates.add(delegate);
  }

  public void removeSessionDelegate(SessionDelegate delegate)
  {
    this.delegates.remove(delegate);
  }

  void update(String first, String second)
  {
    for (SessionDelegate delegate : this.delegates)
      delegate.onPotpSessionUpdated(first, second);
  }
}
