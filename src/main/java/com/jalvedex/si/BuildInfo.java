/*
 * Holds the server base; url resolves names by URI rules, replacing whatever follows the base's
 * last slash.
 */
package com.jalvedex.si;

import java.net.URI;

public class BuildInfo
{
  public static String channel = "default";
  /** The social server; relative URLs such as "static_home" resolve against it. */
  public static String server = "http://localhost:18080/";

  public static String url(String relativeUrl)
  {
    return URI.create(server).resolve(relativeUrl).toString();
  }
}
