/*
 * Gives typed access to the activity_detection_box layout: a ShadowLayout frame, a RecyclerView
 * and a title bar under a ConstraintLayout root. inflate builds the tree and defers to bind, which
 * checks the children in field order and stops at the first one that is absent. The root is
 * exposed twice: as the private rootView returned by getRoot, and as the public main field.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;
import com.lihang.ShadowLayout;

public final class ActivityDetectionBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowLayout detectionFrame;

  @NonNull
  public final RecyclerView list;

  /**
   * Holds the same object as rootView. No lookup is done for it, so it can never be the view
   * reported missing.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Receives the root twice, once as rootView and once as main, both taken from the same cast in
   * bind.
   */
  private ActivityDetectionBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowLayout detectionFrame, @NonNull RecyclerView list,
      @NonNull ConstraintLayout main, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.detectionFrame = detectionFrame;
    this.list = list;
    this.main = main;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetectionBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetectionBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if any, only supplies layout params here. Attaching happens below, so bind still
    // receives the layout root.
    View root = inflater.inflate(R.layout.activity_detection_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetectionBoxBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.detection_frame;
      ShadowLayout detectionFrame = ViewBindings.findChildViewById(rootView, id);
      if (detectionFrame == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // This cast runs before the title bar lookup. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException, even when the title bar is also absent.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // This id comes from the shared com.braradex.core.common resources, so the layout must use
      // that id rather than one declared in this module.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityDetectionBoxBinding((ConstraintLayout) rootView, detectionFrame, list,
          main, titleBar);
    }
    // id holds whichever lookup failed. For example, if only the title bar is missing, the message
    // names the shared titleBar id rather than an id from this module.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
