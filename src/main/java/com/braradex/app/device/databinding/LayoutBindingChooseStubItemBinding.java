/*
 * Binds layout_binding_choose_stub_item, a LinearLayout with an image view and two text views
 * found under the framework ids icon, title and summary, the same ids layout_binding_choose_item
 * uses. inflate hands the new tree to bind, which resolves the views in that order. bind returns
 * an instance with all three set, or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braradex.app.device.R;

public final class LayoutBindingChooseStubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView summary;

  private LayoutBindingChooseStubItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title, @NonNull AppCompatTextView summary) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.summary = summary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBindingChooseStubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBindingChooseStubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params because attachToRoot is false. The addView below
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_binding_choose_stub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBindingChooseStubItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup exits with id still holding the missing view's id, so later ids are
    // skipped. For example, a missing title leaves id at android.R.id.title and summary is never
    // searched.
    missingId: {
      id = android.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = android.R.id.summary;
      AppCompatTextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or ClassCastException is thrown before any binding
      // is returned.
      return new LayoutBindingChooseStubItemBinding((LinearLayout) rootView, icon, title, summary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
