/*
 * One shared instance maps names to files in the webcache folder under the cache directory: store
 * writes them, cachedFile locates them and cachedFD opens them for decoding. Each name is
 * URL-encoded into a single file name, so "achievementicon?id=8" becomes
 * "achievementicon%3Fid%3D8".
 */
package com.jalvedex.si;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Files downloaded from the server, kept in the application's cache folder under their relative URL. */
public class WebCacheManager
{
  private static final WebCacheManager webCache = new WebCacheManager();

  public static WebCacheManager getWebCache()
  {
    return webCache;
  }

  /** With onlyExisting, null when nothing is cached under name. */
  public File cachedFile(String name, boolean onlyExisting)
  {
    File file = new File(new File(SocialCore.context.getCacheDir(), "webcache"), URLEncoder.encode(name, StandardCharsets.UTF_8));
    return (onlyExisting && !file.isFile()) ? null : file;
  }

  public FileDescriptor cachedFD(String name)
  {
    try
    {
      // A missing file makes cachedFile return null, so the stream constructor throws. That and
      // any other open failure are logged and give null.
      return new FileInputStream(cachedFile(name, true)).getFD();
    }
    catch (Exception e)
    {
      LogUtils.w(e, "Not cached: " + name);
      return null;
    }
  }

  public void store(String name, byte[] data) throws IOException
  {
    File file = cachedFile(name, false);
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file))
    {
      out.write(data);
    }
  }
}
