/*
 * Fills ImFriendActivity's three view fields: the constructor looks up each one by id in the
 * window's decor view, or in a given view, and fails if a view is missing or of the wrong type.
 * unbind later sets those fields back to null.
 */
package com.solraro.ys.ran.ui.im;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.widget.MyListTabView;
import com.solraro.ys.ran.widget.PageBarView;

public class ImFriendActivity_ViewBinding implements Unbinder {
  private ImFriendActivity target;

  @UiThread
  public ImFriendActivity_ViewBinding(ImFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImFriendActivity_ViewBinding(ImFriendActivity target, View source) {
    this.target = target;

    target.ivRecycler = Utils.findRequiredViewAsType(source, R.id.iv_recycler, "field 'ivRecycler'", RecyclerView.class);
    target.ivBar = Utils.findRequiredViewAsType(source, R.id.iv_bar, "field 'ivBar'", PageBarView.class);
    target.ivNewFriend = Utils.findRequiredViewAsType(source, R.id.iv_new_friend, "field 'ivNewFriend'", MyListTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImFriendActivity target = this.target;
    // A second call throws, because the first clears target. The fields are nulled afterwards so
    // the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRecycler = null;
    target.ivBar = null;
    target.ivNewFriend = null;
  }
}
