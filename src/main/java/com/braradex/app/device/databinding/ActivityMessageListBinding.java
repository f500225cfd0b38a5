/*
 * Binds the activity_message_list layout: two FrameLayout children, fragmentContent and
 * placeholderView, plus a title bar under a ConstraintLayout root. bind resolves the three
 * children in order. It either returns a binding with all of them set or throws naming the first
 * id it could not find.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;

public final class ActivityMessageListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Both FrameLayout fields are non-null once bind returns, so callers need no null checks before
   * using them.
   */
  public final FrameLayout fragmentContent;

  public final FrameLayout placeholderView;

  public final TitleBar titleBar;

  private ActivityMessageListBinding(ConstraintLayout rootView, FrameLayout fragmentContent,
      FrameLayout placeholderView, TitleBar titleBar) {
    this.rootView = rootView;
    this.fragmentContent = fragmentContent;
    this.placeholderView = placeholderView;
    this.titleBar = titleBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMessageListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent combined with attachToParent true would fail at addView, so attaching needs a
   * real parent.
   */
  public static ActivityMessageListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMessageListBinding bind(View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared exit: break skips the return and
    // falls through to the exception, with id still set.
    missingId: {
      id = R.id.fragment_content;
      FrameLayout fragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContent == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      FrameLayout placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityMessageListBinding((ConstraintLayout) rootView, fragmentContent,
          placeholderView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
