/*
 * One Robolectric test of three separate pieces. It covers PPYReferralReceiver's referral lookups
 * with a null first argument, and the manifest declaring that receiver for the install-referrer
 * broadcast. It also checks that AlipayAdapte.getAlipay returns an AlipayNoWrapper.
 */
package com.jalvedex.analytics;

import static org.junit.Assert.*;

import android.content.Intent;

import alipay.AlipayAdapte;
import alipay.AlipayNoWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReferralAndPaymentTest
{
  @Test
  public void referralsShareOneMapTheReceiverIsDeclaredAndPaymentFallsBack()
  {
    assertEquals("", PPYReferralReceiver.getReferrer(null));
    assertEquals("none", PPYReferralReceiver.getReferrerValue(null, "source", "none"));
    // Writing into the map from getReferrals changes what getReferrerValue and getReferralJSON
    // report, which shows that they share one map.
    PPYReferralReceiver.getReferrals(null).put("source", "friend");
    assertEquals("friend", PPYReferralReceiver.getReferrerValue(null, "source", "none"));
    assertEquals("{\"source\":\"friend\"}", PPYReferralReceiver.getReferralJSON(null).toString());
    Intent referral = new Intent("com.android.vending.INSTALL_REFERRER").setPackage("com.jalvedex");
    assertEquals(PPYReferralReceiver.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(referral, 0).get(0).activityInfo.name);
    assertTrue(AlipayAdapte.getAlipay() instanceof AlipayNoWrapper);
  }
}
