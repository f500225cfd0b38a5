/*
 * Wraps the footer layout, whose root is a single FrameLayout, in a ViewBinding. inflate builds
 * the view tree and passes its root to bind, which exposes that same root through getRoot and as
 * footerContainer.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braradex.app.device.R;

public final class LayoutMainFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView; the layout's root is the footer container.
   */
  @NonNull
  public final FrameLayout footerContainer;

  private LayoutMainFooterBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout footerContainer) {
    this.rootView = rootView;
    this.footerContainer = footerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.layout_main_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainFooterBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently, so without this check the binding would hold null fields
    // instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout footerContainer = (FrameLayout) rootView;

    return new LayoutMainFooterBinding((FrameLayout) rootView, footerContainer);
  }
}
