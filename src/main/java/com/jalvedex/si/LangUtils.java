/*
 * Reflection and text helpers. existClass probes whether a class loads, and newInstance calls the
 * no-argument constructor, logging and returning null on any failure. isEmpty treats null as
 * empty.
 */
package com.jalvedex.si;

public class LangUtils
{
  public static boolean existClass(String className)
  {
    try
    {
      Class.forName(className);
      return true;
    }
    catch (ClassNotFoundException e)
    {
      return false;
    }
  }

  public static boolean isEmpty(CharSequence text)
  {
    return (text == null) || (text.length() == 0);
  }

  public static Object newInstance(String className)
  {
    try
    {
      return Class.forName(className).getDeclaredConstructor().newInstance();
    }
    catch (Exception e)
    {
      LogUtils.w(e, "Failed to create " + className);
      return null;
    }
  }
}
