/*
 * A horizontal row of TabItems that share the width equally. addTab appends an item whose click
 * handler highlights it and passes its index to the listener. setFocusedTab repaints every item.
 * Each TabItem overlays a BadgeView in its top-right corner, and the badge hides itself whenever
 * its text is empty.
 */
package com.jalvedex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import com.jalvedex.si.LangUtils;

import java.util.ArrayList;

/** A row of tabs, each its icon over its name with a badge; a tap focuses the tab and tells the listener. */
public class TabBarContentView extends LinearLayout
{
  private final ArrayList<TabItem> tabItems = new ArrayList<TabItem>();
  private OnTabSelectionListener listener;

  public TabBarContentView(Context context)
  {
    super(context);
  }

  public void addTab(Drawable icon, String name)
  {
    // The index is the count before adding, so tabs are numbered from 0 in the order added, and
    // the click handler captures that number.
    final int index = this.tabItems.size();
    TabItem item = new TabItem(getContext(), icon, name);
    item.setOnClickListener(view -> {
      setFocusedTab(index);
      if (this.listener != null)
        this.listener.onTabSelected(this, index);
    });
    this.tabItems.add(item);
    addView(item, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1.0F));
    // Every add clears the highlight on all tabs, so none is focused until setFocusedTab is called
    // with a valid index.
    setFocusedTab(-1);
  }

  public TabItem getTabItem(int index)
  {
    return this.tabItems.get(index);
  }

  public void setFocusedTab(int index)
  {
    // Any index outside the tabs, such as -1, leaves every tab in the unfocused colour.
    for (int i = 0; i < this.tabItems.size(); i++)
      this.tabItems.get(i).setBackgroundColor(i == index ? 0xFF90C0F0 : 0xFFE0E0E0);
  }

  public void setOnTabSelectionListener(OnTabSelectionListener listener)
  {
    this.listener = listener;
  }

  public interface OnTabSelectionListener
  {
    void onTabSelected(TabBarContentView view, int index);
  }

  public static class BadgeView extends TextView
  {
    BadgeView(Context context)
    {
      super(context);
      setBackgroundColor(0xFFD02020);
      setTextColor(0xFFFFFFFF);
      // The badge starts hidden, since null counts as empty.
      setBadgeValue(null);
    }

    /** An empty or null value hides the badge. */
    public void setBadgeValue(String value)
    {
      setText(value);
      setVisibility(LangUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }
  }

  public static class TabItem extends FrameLayout
  {
    private final BadgeView badgeView;

    TabItem(Context context, Drawable icon, String name)
    {
      super(context);
      TextView label = new TextView(context);
      label.setText(name);
      label.setGravity(Gravity.CENTER);
      // The icon is drawn above the name text; this label is the item's first child.
      label.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
      addView(label);
      this.badgeView = new BadgeView(context);
      addView(this.badgeView, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public BadgeView getBadgeView()
    {
      return this.badgeView;
    }
  }
}
