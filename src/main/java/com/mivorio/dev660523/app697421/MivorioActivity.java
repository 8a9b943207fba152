package com.mivorio.dev660523.app697421;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities. On create it runs the access check; setupActivityViews() then sets
 * the content layout and the title that the subclass gives.
 */
public abstract class MivorioActivity extends AppCompatActivity {
  protected abstract boolean isAdsDisabled();
  public abstract String[] getActivityClassNames();
  protected abstract String getActivityTitle();
  protected abstract boolean checkSetup();
  protected abstract void setContentLayout();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!checkSetup()) {
      finish();
    }
  }

  protected final void setupActivityViews() {
    setContentLayout();
    setTitle(getActivityTitle());
  }

  static class SharedHelper {
    /**
     * Only the mode "none", which asks for no setup, passes.
     */
    boolean checkAccess(Activity activity, String mode) {
      return "none".equals(mode);
    }
  }
}
