/*
 * Wraps a LinearLayout root and its required TextView in one holder with final fields. inflate
 * builds the tree from the layout resource and passes it to bind, which looks the TextView up by
 * id once. Callers then use getRoot and the text field without further lookups.
 */
package com.braradex.xcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.xcam.R;

public final class AiComNorvetecIpcAppYsazcfb31ActivityBaosba0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  private AiComNorvetecIpcAppYsazcfb31ActivityBaosba0Binding(@NonNull LinearLayout rootView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiComNorvetecIpcAppYsazcfb31ActivityBaosba0Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiComNorvetecIpcAppYsazcfb31ActivityBaosba0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here, and attaching happens in the next
    // step. So attachToParent true with a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.ai_com_norvetec_ipc_app_ysazcfb31_activity_baosba0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiComNorvetecIpcAppYsazcfb31ActivityBaosba0Binding bind(@NonNull View rootView) {
    // Falls through to the exception with the resource name when the required view is absent.
    int id;
    missingId: {
      id = R.id.tv_text_idvoqs;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new AiComNorvetecIpcAppYsazcfb31ActivityBaosba0Binding((LinearLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
