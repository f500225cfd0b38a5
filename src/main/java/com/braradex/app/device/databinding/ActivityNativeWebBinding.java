/*
 * Binds the activity_native_web layout, whose LinearLayout root holds a title bar and a WebView.
 * bind takes the root itself as main, then looks up the title bar and the WebView. It returns a
 * binding only when both are present, and otherwise throws with the missing id's name.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;

public final class ActivityNativeWebBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * main is the root view itself, so it is always the same object as rootView.
   */
  public final LinearLayout main;

  public final TitleBar titleBar;

  public final WebView webView;

  private ActivityNativeWebBinding(LinearLayout rootView, LinearLayout main, TitleBar titleBar,
      WebView webView) {
    this.rootView = rootView;
    this.main = main;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityNativeWebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityNativeWebBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_native_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityNativeWebBinding bind(View rootView) {
    int id;
    missingId: {
      // main comes from a cast, not a lookup, so id is first assigned at the titleBar step, before
      // any break can happen. That way id is always set when the exception path reads it.
      LinearLayout main = (LinearLayout) rootView;

      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityNativeWebBinding((LinearLayout) rootView, main, titleBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
