/*
 * Keeps at most one reader thread. start spawns it only while none is recorded, and run reads
 * lines until the stream ends or fails, then clears the record and reports the loss, so a later
 * start reconnects. All connect, loss, session and badge events are posted to the main thread, so
 * this class updates PotpSession and TabBadgeValues only there.
 */
package com.jalvedex.si;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The live connection to the social server: a GET of "connect" whose body stays open, one line per
 * message, its fields split by single spaces: "session FIRST SECOND" and "badge TAB LABEL".
 */
public class PotpConnection
{
  /**
   * A copy-on-write set lets delegates add or remove themselves during a callback without
   * disturbing the loop, and it ignores duplicates.
   */
  private final Set<ConnectionDelegate> delegates = new CopyOnWriteArraySet<ConnectionDelegate>();
  private Thread thread;

  public void addConnectionDelegate(ConnectionDelegate delegate)
  {
    this.delegates.add(delegate);
  }

  public void removeConnectionDelegate(ConnectionDelegate delegate)
  {
    this.delegates.remove(delegate);
  }

  /** Connects in the background unless already connected or connecting. */
  public synchronized void start()
  {
    if (this.thread != null)
      return;
    this.thread = new Thread(this::run);
    this.thread.start();
  }

  private void run()
  {
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(BuildInfo.url("connect")).openStream(), "UTF-8")))
    {
      SocialCore.runOnMain(() -> {
        for (ConnectionDelegate delegate : this.delegates)
          delegate.onConnectionEstablished();
      });
      for (String line; (line = reader.readLine()) != null; )
      {
        // The two padding spaces guarantee three fields. "badge chat 3" gives badge, chat and "3
        // ", which trims to "3"; "badge chat" gives a third field of one space, which trims to an
        // empty label.
        String[] fields = (line + "  ").split(" ", 3);
        if (fields[0].equals("session"))
          SocialCore.runOnMain(() -> SocialCore.getSession().update(fields[1], fields[2].trim()));
        else if (fields[0].equals("badge"))
          SocialCore.runOnMain(() -> SocialCore.getTabBadgeValues().setLabel(fields[1], fields[2].trim()));
      }
    }
    catch (IOException e)
    {
      LogUtils.w(e, "Connection failed");
    }
    // The record is cleared before the loss callbacks are posted, so a delegate that calls start
    // from onConnectionLost gets a new thread.
    synchronized (this)
    {
      this.thread = null;
    }
    SocialCore.runOnMain(() -> {
      for (ConnectionDelegate delegate : this.delegates)
        delegate.onConnectionLost();
    });
  }
}
