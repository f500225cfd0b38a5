/*
 * Binds the marketing pop-up layout, a close button above a frame that serves as a web container,
 * to typed fields. inflate creates the view tree and hands its root to bind. bind checks that both
 * children exist before constructing the binding, and the layout root doubles as the
 * webMarketingPopup field.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;

public final class ActivityWebMarketingPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final ConstraintLayout webMarketingPopup;

  private ActivityWebMarketingPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull FrameLayout webContainer,
      @NonNull ConstraintLayout webMarketingPopup) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.webContainer = webContainer;
    this.webMarketingPopup = webMarketingPopup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebMarketingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebMarketingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Attach is passed as false so that the layout's own root is returned. The parent is still
    // given so it can supply layout parameters; it is added by hand below.
    View root = inflater.inflate(R.layout.activity_web_marketing_popup, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebMarketingPopupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.webContainer;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // Taken from the root, not found by lookup. The cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout webMarketingPopup = (ConstraintLayout) rootView;

      return new ActivityWebMarketingPopupBinding((ConstraintLayout) rootView, closeButton,
          webContainer, webMarketingPopup);
    }
    // Reports the ID of the first child not found, closeButton or webContainer, in the order they
    // are checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
