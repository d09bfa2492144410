/*
 * Connects HistoryBottomSheet's view fields to widgets inside a given root view, and releases them
 * again. The constructor looks up each widget by resource id and casts it to the type of its
 * field. unbind sets the same eleven fields to null and drops the target. Create one binding once
 * the sheet's layout exists, and call unbind exactly once when that layout is discarded.
 */
package com.solnezo.siswasekolahonline1a.ui.jadwal;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.solnezo.siswasekolahonline1a.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HistoryBottomSheet_ViewBinding implements Unbinder {
  /**
   * Not null only between construction and unbind; a null here means the binding has already been
   * released.
   */
  private HistoryBottomSheet target;

  @UiThread
  public HistoryBottomSheet_ViewBinding(HistoryBottomSheet target, View source) {
    this.target = target;

    // If the id is missing from the layout or the view has another type, findRequiredViewAsType
    // throws, and the quoted text names the field in that error; the same holds for each lookup
    // below.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'playerView'", PlayerView.class);
    target.profileCiv = Utils.findRequiredViewAsType(source, R.id.profile_civ, "field 'profileCiv'", CircleImageView.class);
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTv'", TextView.class);
    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacherNameTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.fullScreenIb = Utils.findRequiredViewAsType(source, R.id.full_screen_ib, "field 'fullScreenIb'", ImageButton.class);
    // This lookup uses the generic id image rather than a sheet-specific one, so it picks up
    // whichever view with that id findViewById returns first under the root.
    target.scrollImageIv = Utils.findRequiredViewAsType(source, R.id.image, "field 'scrollImageIv'", ImageView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_pb, "field 'loadingProgressBar'", ProgressBar.class);
    target.vidLayout = Utils.findRequiredViewAsType(source, R.id.vid_layout, "field 'vidLayout'", RelativeLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_sv, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryBottomSheet target = this.target;
    // A second unbind fails loudly here rather than running again on fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the guard above holds even if something later in
    // this method throws.
    this.target = null;

    target.playerView = null;
    target.profileCiv = null;
    target.subjectTv = null;
    target.teacherNameTv = null;
    target.recyclerView = null;
    target.fullScreenIb = null;
    target.scrollImageIv = null;
    target.parentLayout = null;
    target.loadingProgressBar = null;
    target.vidLayout = null;
    target.nestedScrollView = null;
  }
}
