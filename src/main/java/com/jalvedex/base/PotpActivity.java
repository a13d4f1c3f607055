/*
 * Ties the activity to SocialCore's connection and session for its lifetime: it is added as a
 * delegate of both in onCreate and removed from both in onDestroy, and the connection delegate is
 * also dropped in finish. Each resume calls connection.start(), and the delegate callbacks have
 * empty bodies here.
 */
package com.jalvedex.base;

import android.os.Bundle;

import com.jalvedex.si.ConnectionDelegate;
import com.jalvedex.si.SessionDelegate;
import com.jalvedex.si.SocialCore;

public class PotpActivity extends TitleActivity
  implements ConnectionDelegate, SessionDelegate
{
  @Override
  public void finish()
  {
    super.finish();
    SocialCore.connection.removeConnectionDelegate(this);
  }

  @Override
  public void onConnectionEstablished()
  {
  }

  @Override
  public void onConnectionLost()
  {
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    SocialCore.connection.addConnectionDelegate(this);
    SocialCore.getSession().addSessionDelegate(this);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    SocialCore.connection.removeConnectionDelegate(this);
    SocialCore.getSession().removeSessionDelegate(this);
  }

  @Override
  public void onPotpSessionUpdated(String first, String second)
  {
  }

  @Override
  public void onResume()
  {
    super.onResume();
    SocialCore.connection.start();
  }
}
