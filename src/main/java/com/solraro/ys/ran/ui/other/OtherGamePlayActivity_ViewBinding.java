/*
 * Looks up the seven tile views of OtherGamePlayActivity by resource id and assigns them to its
 * fields, then clears them again on unbind. Each lookup throws, naming the field, if the view is
 * missing or of another type.
 */
package com.solraro.ys.ran.ui.other;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;

public class OtherGamePlayActivity_ViewBinding implements Unbinder {
  private OtherGamePlayActivity target;

  @UiThread
  public OtherGamePlayActivity_ViewBinding(OtherGamePlayActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherGamePlayActivity_ViewBinding(OtherGamePlayActivity target, View source) {
    this.target = target;

    target.ivGame1 = Utils.findRequiredViewAsType(source, R.id.iv_game_1, "field 'ivGame1'", RelativeLayout.class);
    target.ivGame2 = Utils.findRequiredViewAsType(source, R.id.iv_game_2, "field 'ivGame2'", RelativeLayout.class);
    target.ivGame3 = Utils.findRequiredViewAsType(source, R.id.iv_game_3, "field 'ivGame3'", RelativeLayout.class);
    target.ivGame4 = Utils.findRequiredViewAsType(source, R.id.iv_game_4, "field 'ivGame4'", RelativeLayout.class);
    target.ivGame5 = Utils.findRequiredViewAsType(source, R.id.iv_game_5, "field 'ivGame5'", RelativeLayout.class);
    target.ivGame6 = Utils.findRequiredViewAsType(source, R.id.iv_game_6, "field 'ivGame6'", RelativeLayout.class);
    target.ivChou = Utils.findRequiredViewAsType(source, R.id.iv_choujiang, "field 'ivChou'", RelativeLayout.class);
  }

  /**
   * Clears the target reference before nulling the fields, so a second call throws
   * IllegalStateException instead of touching the activity again.
   */
  @Override
  @CallSuper
  public void unbind() {
    OtherGamePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGame1 = null;
    target.ivGame2 = null;
    target.ivGame3 = null;
    target.ivGame4 = null;
    target.ivGame5 = null;
    target.ivGame6 = null;
    target.ivChou = null;
  }
}
