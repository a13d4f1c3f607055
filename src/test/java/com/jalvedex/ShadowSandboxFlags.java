/*
 * Shadows a class outside the Android SDK, found by name, so that sandboxActivitySdkBasedContext
 * always reports false under Robolectric.
 */
package com.jalvedex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Turns off the SDK sandbox flag, whose check needs a system context. */
@Implements(className = "com.android.sdksandbox.flags.Flags", isInAndroidSdk = false)
public class ShadowSandboxFlags
{
  @Implementation
  public static boolean sandboxActivitySdkBasedContext()
  {
    return false;
  }
}
