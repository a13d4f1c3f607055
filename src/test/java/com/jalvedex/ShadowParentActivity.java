/*
 * Robolectric shadow for Activity. getParent keeps the normal shadow answer and, only when that
 * answer is null, reads the real activity's private mParent field by reflection.
 */
package com.jalvedex;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** getParent() answers the parent that LocalActivityManager sets. */
@Implements(Activity.class)
public class ShadowParentActivity extends ShadowActivity
{
  @RealObject
  private Activity realActivity;

  @Implementation
  @Override
  public Activity getParent()
  {
    Activity parent = super.getParent();
    return parent != null ? parent : (Activity)ReflectionHelpers.getField(this.realActivity, "mParent");
  }
}
