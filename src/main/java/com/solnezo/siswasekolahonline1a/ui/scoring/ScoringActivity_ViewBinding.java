/*
 * Binds ScoringActivity's leaderboard floating button by its id and releases it on unbind. The
 * one-argument constructor searches the activity's whole decor view. unbind nulls the target
 * reference on its first call, so a second call throws.
 */
package com.solnezo.siswasekolahonline1a.ui.scoring;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solnezo.siswasekolahonline1a.R;

public class ScoringActivity_ViewBinding implements Unbinder {
  private ScoringActivity target;

  @UiThread
  public ScoringActivity_ViewBinding(ScoringActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoringActivity_ViewBinding(ScoringActivity target, View source) {
    this.target = target;

    target.leaderboardFl = Utils.findRequiredViewAsType(source, R.id.leaderboard_fl, "field 'leaderboardFl'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoringActivity target = this.target;
    // The nulled target is what marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leaderboardFl = null;
  }
}
