/*
 * Base activity whose content is the "title" layout, with the layout from myLayout inflated into
 * its "title" view. Outside EntryActivity it also turns off the window title and wraps that
 * content in a layout with a custom title text view, filled from the hinted_title extra. Lifecycle
 * steps are reported to ActivityTracker, and the options menu offers one item that opens the
 * static_more link.
 */
package com.jalvedex.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import com.jalvedex.si.ActivityTracker;
import com.jalvedex.si.AppStrings;
import com.jalvedex.si.LangUtils;
import com.jalvedex.si.ResourceIds;

public class TitleActivity extends Activity
{
  protected TextView titleView;

  protected View createContentView(Bundle savedInstanceState)
  {
    View view = getLayoutInflater().inflate(ResourceIds.layoutID("title"), null);
    ViewGroup group = (ViewGroup)view.findViewById(ResourceIds.id("title"));
    int layoutId = myLayout();
    // A myLayout of 0, as returned here, leaves only the title layout.
    if (layoutId != 0)
      getLayoutInflater().inflate(layoutId, group);
    return view;
  }

  @Override
  public void finish()
  {
    ActivityTracker.onFinished(this);
    super.finish();
  }

  protected CharSequence getHintedTitle()
  {
    CharSequence hintedTitle = getIntent().getStringExtra("hinted_title");
    // A missing or empty hinted_title extra gives AppStrings.defaultTitle.
    if (LangUtils.isEmpty(hintedTitle))
      return AppStrings.defaultTitle;
    return hintedTitle;
  }

  protected boolean isRouteDisplayed()
  {
    return false;
  }

  protected int myLayout()
  {
    return 0;
  }

  protected boolean needCustomTitle()
  {
    return !(getParent() instanceof EntryActivity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ActivityTracker.onCreated(this);
    // Inside the tab host the content is set without the custom title, so titleView stays null and
    // setTitle changes only the activity title.
    if (!needCustomTitle())
    {
      setContentView(createContentView(savedInstanceState));
      return;
    }
    // This has to be requested before setContentView, which is why the tab-host path returns above.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    LinearLayout layout = (LinearLayout)getLayoutInflater().inflate(ResourceIds.layoutID("content_notabbar"), null);
    this.titleView = ((TextView)layout.findViewById(ResourceIds.id("custom_title")));
    layout.addView(createContentView(savedInstanceState), new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    setContentView(layout);
    // Runs after titleView is found, so the hinted title reaches the custom title view.
    setTitle(getHintedTitle());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    return true;
  }

  @Override
  public void onDestroy()
  {
    ActivityTracker.onDestroyed(this);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Outside the tab host, back finishes this activity directly.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // Inside the tab host the back key is left to the parent
      if (getParent() instanceof EntryActivity)
        return false;
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item)
  {
    // Id 1 is the item added in onPrepareOptionsMenu; true is returned for any item.
    if (item.getItemId() == 1)
      ActivityTracker.openPRIALink(this, "static_more");
    return true;
  }

  @Override
  public void onPause()
  {
    ActivityTracker.onPaused(this);
    super.onPause();
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu)
  {
    // Clearing first keeps the item from being added again each time the menu is prepared.
    menu.clear();
    menu.add(Menu.NONE, 1, Menu.NONE, ResourceIds.stringID("base_menu_5")).setIcon(ResourceIds.drawableID("menu_more"));
    return true;
  }

  @Override
  public void onResume()
  {
    ActivityTracker.onResumed(this);
    super.onResume();
  }

  @Override
  public void setTitle(CharSequence title)
  {
    super.setTitle(title);
    if (this.titleView != null)
      this.titleView.setText(title);
  }

  protected String title()
  {
    return null;
  }
}
