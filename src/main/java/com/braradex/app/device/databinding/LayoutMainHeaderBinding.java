/*
 * Wraps the main list header layout, a CardView root with one ImageView inside, in a ViewBinding.
 * inflate creates the tree, optionally adds it to a parent, then hands the root to bind. bind
 * looks up header_image below the root and builds the binding, or throws a NullPointerException
 * that names the missing id.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;

public final class LayoutMainHeaderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView headerImage;

  /**
   * Same CardView object as rootView, not a separate child view.
   */
  @NonNull
  public final CardView mainListHeader;

  private LayoutMainHeaderBinding(@NonNull CardView rootView, @NonNull ImageView headerImage,
      @NonNull CardView mainListHeader) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.mainListHeader = mainListHeader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_main_header, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below, and id still holds the id that
    // was not found.
    missingId: {
      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds; a root that is not a CardView throws
      // ClassCastException here.
      CardView mainListHeader = (CardView) rootView;

      return new LayoutMainHeaderBinding((CardView) rootView, headerImage, mainListHeader);
    }
    // Reached only through the break; getResourceName turns the numeric id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
