/*
 * Holds the views of activity_account_verify. Inflating finds the title and the input box by id
 * once, and bind fails fast with the name of the first missing view instead of returning a binding
 * with a null field.
 */
package com.braradex.app.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braradex.app.account.R;

/**
 * Binds activity_account_verify: a title over the box that holds the code form.
 */
public final class ActivityAccountVerifyBinding implements ViewBinding {
  /**
   * This is the layout root, which bind casts to LinearLayout, so the layout's root element must
   * be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout inputBox;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityAccountVerifyBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout inputBox, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.inputBox = inputBox;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and then added by hand, so passing
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountVerifyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Views are checked in field order, input box then title. A break leaves the block with id
    // still naming the view that failed, and only a complete set reaches the return.
    missingId: {
      id = R.id.input_box;
      FrameLayout inputBox = ViewBindings.findChildViewById(rootView, id);
      if (inputBox == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityAccountVerifyBinding((LinearLayout) rootView, inputBox, tvTitle);
    }
    // The resource name, not the raw int id, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
