/*
 * Gives typed access to the three image buttons of layout_third_login, a layout rooted in a
 * LinearLayout. inflate creates the views and delegates to bind, which finds each button by id and
 * throws, naming the first id it cannot find. As a result, every field of a returned binding is
 * set.
 */
package com.braradex.app.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braradex.app.account.R;

/**
 * Binds layout_third_login, the third-party login buttons.
 */
public final class LayoutThirdLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnLoginFacebook;

  @NonNull
  public final AppCompatImageView btnLoginGoogle;

  @NonNull
  public final AppCompatImageView btnLoginWechat;

  /**
   * Only bind calls this, after all three lookups succeeded.
   */
  private LayoutThirdLoginBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView btnLoginFacebook, @NonNull AppCompatImageView btnLoginGoogle, @NonNull AppCompatImageView btnLoginWechat) {
    this.rootView = rootView;
    this.btnLoginFacebook = btnLoginFacebook;
    this.btnLoginGoogle = btnLoginGoogle;
    this.btnLoginWechat = btnLoginWechat;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThirdLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with a null parent the inflater ignores the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThirdLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_third_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view whose descendants include the three ids, provided its root
   * is a LinearLayout; the cast at the constructor call fails otherwise.
   */
  @NonNull
  public static LayoutThirdLoginBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_login_facebook;
      AppCompatImageView btnLoginFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginFacebook == null) {
        break missingId;
      }

      id = R.id.btn_login_google;
      AppCompatImageView btnLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginGoogle == null) {
        break missingId;
      }

      id = R.id.btn_login_wechat;
      AppCompatImageView btnLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginWechat == null) {
        break missingId;
      }

      return new LayoutThirdLoginBinding((LinearLayout) rootView, btnLoginFacebook, btnLoginGoogle, btnLoginWechat);
    }
    // Reached only through a break, so id names the first absent button; the failure is a thrown
    // NullPointerException, never a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
