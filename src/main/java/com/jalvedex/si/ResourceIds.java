/*
 * Every lookup goes through getIdentifier in the package of SocialCore.context, which must already
 * be set. A name with no match gives 0.
 */
package com.jalvedex.si;

/** Resource ids looked up by name, so the layer needs no R class of the game that hosts it. */
public class ResourceIds
{
  private static int find(String name, String type)
  {
    return SocialCore.context.getResources().getIdentifier(name, type, SocialCore.context.getPackageName());
  }

  public static int drawableID(String name)
  {
    return find(name, "drawable");
  }

  public static int id(String name)
  {
    return find(name, "id");
  }

  public static int layoutID(String name)
  {
    return find(name, "layout");
  }

  public static int stringID(String name)
  {
    return find(name, "string");
  }
}
