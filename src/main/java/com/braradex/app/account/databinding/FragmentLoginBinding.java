/*
 * Holds typed references to the views of the login fragment layout: account and password inputs,
 * login and forgot buttons, an agreement check and text, and an included third-party login
 * section. The inflate methods inflate the layout and hand the root to bind. bind finds each child
 * by id and wraps the included section in its own LayoutThirdLoginBinding, so callers reach that
 * section's views through thirdLoginBox.
 */
package com.braradex.app.account.databinding;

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

import com.braradex.app.account.R;
import com.braradex.core.ui.view.XEditText;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to LinearLayout, so any other root type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XEditText account;

  @NonNull
  public final AppCompatTextView agreeText;

  @NonNull
  public final AppCompatImageView btnCheck;

  @NonNull
  public final AppCompatTextView btnForgot;

  @NonNull
  public final AppCompatTextView btnLogin;

  @NonNull
  public final XEditText password;

  /**
   * Kept as a nested binding instead of a raw View; bind builds it from the root view of the
   * included layout.
   */
  @NonNull
  public final LayoutThirdLoginBinding thirdLoginBox;

  /**
   * Private so every instance comes from bind, after each view has been checked for null.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull XEditText account,
      @NonNull AppCompatTextView agreeText, @NonNull AppCompatImageView btnCheck,
      @NonNull AppCompatTextView btnForgot, @NonNull AppCompatTextView btnLogin,
      @NonNull XEditText password, @NonNull LayoutThirdLoginBinding thirdLoginBox) {
    this.rootView = rootView;
    this.account = account;
    this.agreeText = agreeText;
    this.btnCheck = btnCheck;
    this.btnForgot = btnForgot;
    this.btnLogin = btnLogin;
    this.password = password;
    this.thirdLoginBox = thirdLoginBox;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflater gets parent only for layout params; attaching happens by hand below.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Checks run in this order, so if account and password are both absent the exception names
    // account, the first one tried.
    missingId: {
      id = R.id.account;
      XEditText account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.agree_text;
      AppCompatTextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.btn_check;
      AppCompatImageView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_forgot;
      AppCompatTextView btnForgot = ViewBindings.findChildViewById(rootView, id);
      if (btnForgot == null) {
        break missingId;
      }

      id = R.id.btn_login;
      AppCompatTextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.password;
      XEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.third_login_box;
      // This finds the root of the included layout only; the null check here says nothing about
      // the views inside it.
      View thirdLoginBox = ViewBindings.findChildViewById(rootView, id);
      if (thirdLoginBox == null) {
        break missingId;
      }
      // The inner views of the included section are looked up by that class's bind, so a problem
      // there does not go through the missing-id path below.
      LayoutThirdLoginBinding binding_thirdLoginBox = LayoutThirdLoginBinding.bind(thirdLoginBox);

      return new FragmentLoginBinding((LinearLayout) rootView, account, agreeText, btnCheck,
          btnForgot, btnLogin, password, binding_thirdLoginBox);
    }
    // Reached only by a break, with id set to the lookup that returned null; its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
