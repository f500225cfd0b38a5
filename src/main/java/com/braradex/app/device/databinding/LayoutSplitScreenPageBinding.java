/*
 * Wraps the split screen page layout, whose root is a single GridLayout, in a ViewBinding. inflate
 * builds the tree and passes its root to bind, which exposes that root both through getRoot and as
 * gridLayout.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braradex.app.device.R;

public final class LayoutSplitScreenPageBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  /**
   * Same GridLayout object as rootView; the page's root is the grid itself.
   */
  @NonNull
  public final GridLayout gridLayout;

  private LayoutSplitScreenPageBinding(@NonNull GridLayout rootView,
      @NonNull GridLayout gridLayout) {
    this.rootView = rootView;
    this.gridLayout = gridLayout;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplitScreenPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplitScreenPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; attaching is done by hand
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_split_screen_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplitScreenPageBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below unnoticed, so this check makes bind fail at once
    // rather than build a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    GridLayout gridLayout = (GridLayout) rootView;

    return new LayoutSplitScreenPageBinding((GridLayout) rootView, gridLayout);
  }
}
