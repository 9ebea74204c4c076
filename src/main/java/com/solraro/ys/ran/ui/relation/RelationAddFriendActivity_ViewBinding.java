/*
 * Binds RelationAddFriendActivity's RecyclerView field from its layout and clears it again on
 * unbind. The one-argument constructor uses the window's decor view as the search root; unbind may
 * run only once, because it nulls target and throws on a second call.
 */
package com.solraro.ys.ran.ui.relation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;

public class RelationAddFriendActivity_ViewBinding implements Unbinder {
  private RelationAddFriendActivity target;

  public RelationAddFriendActivity_ViewBinding(RelationAddFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RelationAddFriendActivity_ViewBinding(RelationAddFriendActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if iv_recycler is absent or not a RecyclerView, naming the
    // field in the message.
    target.ivRecycler = Utils.findRequiredViewAsType(source, R.id.iv_recycler, "field 'ivRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RelationAddFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRecycler = null;
  }
}
