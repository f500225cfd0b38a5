/*
 * Holds typed references to the views of the activity_help_feedback layout, so callers reach the
 * image, the message text, the title bar and the language text without their own lookups. The
 * inflate overloads build the layout and pass its root to bind. bind looks up each required child
 * by id and either returns a binding with every field set or throws. Instances come only from
 * these static methods, since the constructor is private.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;

public final class ActivityHelpFeedbackBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * icon and message are found with platform ids from android.R.id, not with ids from this
   * module's R class.
   */
  public final AppCompatImageView icon;

  public final AppCompatTextView message;

  public final TitleBar titleBar;

  public final AppCompatTextView tvLang;

  private ActivityHelpFeedbackBinding(ConstraintLayout rootView, AppCompatImageView icon,
      AppCompatTextView message, TitleBar titleBar, AppCompatTextView tvLang) {
    this.rootView = rootView;
    this.icon = icon;
    this.message = message;
    this.titleBar = titleBar;
    this.tvLang = tvLang;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityHelpFeedbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attachToRoot false so that it returns the layout's own root rather than
   * parent; the root is then added by hand. When attachToParent is true, parent must not be null,
   * because addView is called on it.
   */
  public static ActivityHelpFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityHelpFeedbackBinding bind(View rootView) {
    int id;
    missingId: {
      id = android.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_lang;
      AppCompatTextView tvLang = ViewBindings.findChildViewById(rootView, id);
      if (tvLang == null) {
        break missingId;
      }

      return new ActivityHelpFeedbackBinding((ConstraintLayout) rootView, icon, message, titleBar,
          tvLang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
