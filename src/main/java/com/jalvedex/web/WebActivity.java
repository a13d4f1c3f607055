/*
 * Loads init_url into the layout's web view when the activity is created. A relative init_url such
 * as "static_scores" is first resolved against BuildInfo.server.
 */
package com.jalvedex.web;

import android.os.Bundle;
import android.webkit.WebView;

import com.jalvedex.base.PotpActivity;
import com.jalvedex.si.BuildInfo;
import com.jalvedex.si.ResourceIds;

/** Shows init_url, resolved against the server, in a WebView. */
public class WebActivity extends PotpActivity
{
  @Override
  protected int myLayout()
  {
    return ResourceIds.layoutID("web");
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ((WebView)findViewById(ResourceIds.id("web"))).loadUrl(BuildInfo.url(getIntent().getStringExtra("init_url")));
  }
}
