/*
 * Fixed tab and title texts; gameTabUrl is relative to BuildInfo.server.
 */
package com.jalvedex.si;

public class AppStrings
{
  public static String defaultTitle = "Social";
  public static String gameTabTitle = "Game";
  public static String gameTabUrl = "static_game";
}
