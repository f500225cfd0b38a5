/*
 * View binding for layout_button_next. inflate builds the layout and hands its root to bind, which
 * finds btn_next and wraps it together with the root FrameLayout. If the button is missing, bind
 * throws a NullPointerException that names its resource, so no binding is ever made with a null
 * field.
 */
package com.braradex.core.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.core.common.R;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LayoutButtonNextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  private LayoutButtonNextBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnNext) {
    this.rootView = rootView;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so bind gets the layout's own root to cast; when
    // asked, addView attaches it afterward.
    View root = inflater.inflate(R.layout.layout_button_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonNextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_next;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      return new LayoutButtonNextBinding((FrameLayout) rootView, btnNext);
    }
    // Reached only through the break above. id then holds the lookup that failed, and it is turned
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
