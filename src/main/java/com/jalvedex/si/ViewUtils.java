/*
 * Null-tolerant view helpers: bitmapFromFD returns null for a null descriptor, and
 * removeFromSuperView detaches a view only when its parent is a ViewGroup.
 */
package com.jalvedex.si;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileDescriptor;

public class ViewUtils
{
  public static Bitmap bitmapFromFD(FileDescriptor fd)
  {
    return fd == null ? null : BitmapFactory.decodeFileDescriptor(fd);
  }

  public static void removeFromSuperView(View view)
  {
    if ((view != null) && (view.getParent() instanceof ViewGroup))
      ((ViewGroup)view.getParent()).removeView(view);
  }
}
