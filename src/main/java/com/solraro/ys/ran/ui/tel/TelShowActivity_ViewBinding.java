/*
 * Butter Knife binder for TelShowActivity: it finds the two TextViews by id under the source view,
 * which is the window's decor view by default, and assigns them to the activity's fields.
 */
package com.solraro.ys.ran.ui.tel;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;

public class TelShowActivity_ViewBinding implements Unbinder {
  private TelShowActivity target;

  public TelShowActivity_ViewBinding(TelShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TelShowActivity_ViewBinding(TelShowActivity target, View source) {
    this.target = target;

    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", TextView.class);
    target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    TelShowActivity target = this.target;
    // unbind may run only once: it clears the target first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhone = null;
    target.ivSubmit = null;
  }
}
