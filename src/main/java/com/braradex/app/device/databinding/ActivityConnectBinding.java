/*
 * Binds the connection screen layout: a title bar, a ConnectProgressView, a text for the progress
 * value and a tip text. inflate creates the tree and bind collects the four children, throwing
 * with the resource name of the first one it cannot find. Callers update the progress through
 * these fields instead of looking views up again.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braradex.app.device.R;
import com.braradex.app.device.view.ConnectProgressView;
import com.hjq.bar.TitleBar;

public final class ActivityConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * This field is filled from the view with id progress_content, so searching the layout for an id
   * named progress finds nothing.
   */
  @NonNull
  public final ConnectProgressView progress;

  @NonNull
  public final AppCompatTextView progressValue;

  @NonNull
  public final AppCompatTextView connectTip;

  private ActivityConnectBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull ConnectProgressView progress, @NonNull AppCompatTextView progressValue, @NonNull AppCompatTextView connectTip) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.progress = progress;
    this.progressValue = progressValue;
    this.connectTip = connectTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view separately keeps a single path into
    // bind whether or not a parent is used.
    View root = inflater.inflate(R.layout.activity_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in constructor order, and the first null result leaves id on that view for the
    // error.
    missingId: {
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.progress_content;
      // The generic lookup is assigned to ConnectProgressView, so the layout must declare that
      // custom class on progress_content.
      ConnectProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_value;
      AppCompatTextView progressValue = ViewBindings.findChildViewById(rootView, id);
      if (progressValue == null) {
        break missingId;
      }

      id = R.id.connect_tip;
      AppCompatTextView connectTip = ViewBindings.findChildViewById(rootView, id);
      if (connectTip == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so wrapping the layout in another root type breaks here
      // and not at inflation.
      return new ActivityConnectBinding((LinearLayout) rootView, titleBar, progress, progressValue, connectTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
