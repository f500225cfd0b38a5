/*
 * Gives typed access to the views of the activity_custom_call layout: two LinearLayout buttons, an
 * image, a title text and a guideline, all under a ConstraintLayout root. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up every child, casts the root and
 * only then builds the holder, so an instance either has all five views or is never created.
 * Callers keep the instance and use its final fields and getRoot for the rest of the screen's
 * life.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;

public final class ActivityCustomCallBinding implements ViewBinding {
  /**
   * Holds the same object that was passed to bind, typed as ConstraintLayout. It is private and
   * reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnAccept;

  @NonNull
  public final LinearLayout btnReject;

  @NonNull
  public final ImageView callImageView;

  @NonNull
  public final AppCompatTextView callTitle;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Private, so instances come only from bind, after every argument has been found and is
   * non-null.
   */
  private ActivityCustomCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnAccept, @NonNull LinearLayout btnReject,
      @NonNull ImageView callImageView, @NonNull AppCompatTextView callTitle,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.callImageView = callImageView;
    this.callTitle = callTitle;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent only supplies
    // layout params. Attaching inside inflate would return the parent instead of the layout root,
    // and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_custom_call, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws, so the flag needs a real
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomCallBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that was not
    // found. The block ends in a return, so control reaches the code after it only through a
    // break.
    missingId: {
      id = R.id.btn_accept;
      LinearLayout btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      LinearLayout btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.call_imageView;
      ImageView callImageView = ViewBindings.findChildViewById(rootView, id);
      if (callImageView == null) {
        break missingId;
      }

      id = R.id.call_title;
      AppCompatTextView callTitle = ViewBindings.findChildViewById(rootView, id);
      if (callTitle == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The cast runs only after all five children were found, and it throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivityCustomCallBinding((ConstraintLayout) rootView, btnAccept, btnReject,
          callImageView, callTitle, topGuideline);
    }
    // For example, if call_title is absent, id still holds R.id.call_title and the message ends
    // with a name of the form package:id/call_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
