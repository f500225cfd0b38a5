/*
 * Binds the fragment_web_page layout, a FrameLayout root holding a WebView, to typed fields. The
 * root appears twice: as the private rootLayout that getRoot returns and as the public rootView
 * field. bind passes the same FrameLayout to both.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;

public final class FragmentWebPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  private FragmentWebPageBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout rootView,
      @NonNull WebView webView) {
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentWebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebPageBinding bind(@NonNull View rootView) {
    // The root is not looked up by id, because findChildViewById searches only below the root. It
    // is cast directly instead, which throws ClassCastException if the top element is not a
    // FrameLayout.
    FrameLayout rootView_ = (FrameLayout) rootView;

    // On the first missing view, id holds the id that is reported.
    int id;
    missingId: {
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView and rootView_ are the same object, so the first two constructor arguments are
      // identical.
      return new FragmentWebPageBinding((FrameLayout) rootView, rootView_, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
