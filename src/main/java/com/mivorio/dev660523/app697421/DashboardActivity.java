/*
 * Base activity for dashboard screens. On create, it either hides the action bar or finds this
 * activity's position among the class names from getActivityClassNames. It then loads an ad into
 * contentAdLayout when subclasses enable ads, and always notifies AdManager. The options menu adds
 * a share action that is always shown; other items go to ActivityHelper and then to the
 * superclass.
 */
package com.mivorio.dev660523.app697421;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity {
  protected abstract boolean isActionBarHidden();
  protected abstract boolean isAdEnabled();

  private   ImageView         headerImage;
  /**
   * Stays -1 until onCreate matches this class; if no name matches, it stays -1 and the lookup
   * repeats on the next onCreate.
   */
  int                         navIndex = -1;

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  @Override public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (isActionBarHidden()) {
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.hide();
      }
    } else {
      // The lookup runs only while the action bar is shown. For package com.x with class
      // com.x.Home, the entry "Home" matches as com.x.Home, and navIndex becomes that entry's
      // index.
      if (navIndex == -1) {
        String[] tabActivities = getActivityClassNames();
        String cls = getClass().getName();
        String androidPrefix = getPackageName() + ".";
        int nIndex = -1;
        int i = 0, len = tabActivities.length;
        while (i < len) {
          if (cls.equals(androidPrefix + tabActivities[i])) {
            nIndex = i;
            break;
          }
          ++i;
        }
        navIndex = nIndex;
      }
    }

    if (isAdEnabled()) {
      // The layout must contain contentAdLayout, or adLayout is null.
      LinearLayout adLayout = findViewById(R.id.contentAdLayout);
      AdManager.loadAd(this, adLayout);
    }

    // Runs on every create, whether or not ads are enabled.
    AdManager.onDashboardCreated();
  }

  @Override public boolean onCreateOptionsMenu(final Menu menu) {
    MenuInflater inflater = getMenuInflater();
    if (inflater != null) {
      inflater.inflate(R.menu.dashboard_options_menu, menu);
    }

    MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
    if (shareItem != null) {
      shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      if (shareItem != null) {
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        shareItem.setIcon(R.drawable.ic_share_black_24dp);
      }
    }


    return super.onCreateOptionsMenu(menu);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (headerImage != null) {
      headerImage.setImageDrawable(null);
      headerImage.setBackgroundDrawable(null);
      headerImage = null;
    }
  }

  /**
   * Returns false only when neither ActivityHelper nor the superclass handles a non-share item.
   */
  @Override public boolean onOptionsItemSelected(final MenuItem item) {
    boolean handled = false;
    switch (item.getItemId()) {
      case R.id.share: {
        startActivity(ShareIntents.createShareIntent(this));
        handled = true;
      } break;

      default: {
        if (ActivityHelper.handleOptionsItem(this, item) || super.onOptionsItemSelected(item)) {
          handled = true;
        }
      } break;
    }

    return handled;
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onStart() {
    super.onStart();
  }

  @Override protected void onStop() {
    super.onStop();
  }
}
