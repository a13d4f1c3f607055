/*
 * Shows the connection and session state in the friends_status text view. The connection and
 * session callbacks, which arrive on the main thread, each overwrite that text.
 */
package com.jalvedex.chat;

import android.widget.TextView;

import com.jalvedex.base.PotpActivity;
import com.jalvedex.si.ResourceIds;

/** The chat tab: shows whether the player is online, and as whom. */
public class FriendsActivity extends PotpActivity
{
  @Override
  protected int myLayout()
  {
    return ResourceIds.layoutID("friends");
  }

  private void showStatus(String status)
  {
    ((TextView)findViewById(ResourceIds.id("friends_status"))).setText(status);
  }

  @Override
  public void onConnectionEstablished()
  {
    showStatus("online");
  }

  @Override
  public void onConnectionLost()
  {
    showStatus("offline");
  }

  @Override
  public void onPotpSessionUpdated(String first, String second)
  {
    // Only the second session field is shown; the first is ignored here.
    showStatus("online as " + second);
  }
}
