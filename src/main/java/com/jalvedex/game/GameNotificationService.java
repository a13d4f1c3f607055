/*
 * Background service that turns badge label changes into notifications while it exists. onCreate
 * creates the "game" channel and registers with the shared TabBadgeValues. onStartCommand starts
 * the shared connection, whose badge lines feed those values, and onDestroy unregisters, so
 * nothing is posted after destruction. Each tab has one notification that a later change replaces;
 * tapping it dismisses it and opens EntryActivity with active_tab set to that tab.
 */
package com.jalvedex.game;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalvedex.base.EntryActivity;
import com.jalvedex.si.DataMonitor;
import com.jalvedex.si.ResourceIds;
import com.jalvedex.si.SocialCore;
import com.jalvedex.si.TabBadgeValues;

/** Runs while the tab host is gone: keeps the connection going and posts each badge change. */
public class GameNotificationService extends Service implements DataMonitor<TabBadgeValues>
{
  @Override
  public IBinder onBind(Intent intent)
  {
    // It cannot be bound; it runs only through start commands.
    return null;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    // The channel must exist before notify can post to it.
    getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("game", "Game", NotificationManager.IMPORTANCE_DEFAULT));
    SocialCore.getTabBadgeValues().registerMonitor(this);
  }

  @Override
  public void onDataChanged(TabBadgeValues data, String tabName)
  {
    // The tab index serves as both the notification id and the PendingIntent request code. Each
    // tab therefore keeps its own notification and intent, and FLAG_UPDATE_CURRENT refreshes the
    // extras when an intent is reused.
    int id = EntryActivity.getTabIndex(tabName);
    Intent intent = new Intent(this, EntryActivity.class).putExtra("active_tab", tabName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    getSystemService(NotificationManager.class).notify(id, new Notification.Builder(this, "game")
      .setSmallIcon(ResourceIds.drawableID("icons_game")).setContentTitle(tabName).setContentText(data.getLabel(tabName, "")).setAutoCancel(true)
      .setContentIntent(PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)).build());
  }

  @Override
  public void onDestroy()
  {
    SocialCore.getTabBadgeValues().unregisterMonitor(this);
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    SocialCore.connection.start();
    return START_STICKY;
  }
}
