/*
 * Fills the four TextView fields of a HistoryViewHolder from its row view by id, with each lookup
 * required and type-checked, and clears them again on unbind.
 */
package com.solnezo.siswasekolahonline1a.ui.jadwal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnezo.siswasekolahonline1a.R;

public class HistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.HistoryViewHolder target;

  @UiThread
  public HistoryAdapter$HistoryViewHolder_ViewBinding(HistoryAdapter.HistoryViewHolder target,
      View source) {
    this.target = target;

    // The field description string appears in the error raised when the id is absent or is not a
    // TextView.
    target.dayName = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'dayName'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.HistoryViewHolder target = this.target;
    // A second unbind is rejected. The target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayName = null;
    target.dateTv = null;
    target.timeTv = null;
    target.durationTv = null;
  }
}
