/*
 * Holds typed references to the views of the second login screen layout: a radio group with login
 * and register options, a welcome text, two background views and a ViewPager2. Instances come from
 * the inflate methods, which inflate the layout and then delegate to bind, or from bind called
 * directly on an existing root. bind resolves every child by id before building the object, so a
 * returned binding never holds a null field.
 */
package com.braradex.app.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.braradex.app.account.R;

public final class ActivityLoginV2Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so a layout whose root is
   * another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgImage;

  @NonNull
  public final View changeSelectedBg;

  @NonNull
  public final RadioGroup menuGroup;

  @NonNull
  public final RadioButton menuLogin;

  @NonNull
  public final RadioButton menuRegister;

  @NonNull
  public final AppCompatTextView tvWelcome;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private so that every instance passes through the null checks in bind.
   */
  private ActivityLoginV2Binding(@NonNull ConstraintLayout rootView, @NonNull View bgImage,
      @NonNull View changeSelectedBg, @NonNull RadioGroup menuGroup,
      @NonNull RadioButton menuLogin, @NonNull RadioButton menuRegister,
      @NonNull AppCompatTextView tvWelcome, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.changeSelectedBg = changeSelectedBg;
    this.menuGroup = menuGroup;
    this.menuLogin = menuLogin;
    this.menuRegister = menuRegister;
    this.tvWelcome = tvWelcome;
    this.viewPager = viewPager;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build layout params; attaching is done by hand below
    // when asked.
    View root = inflater.inflate(R.layout.activity_login_v2, parent, false);
    // A true flag with a null parent causes a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginV2Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Views are checked in this fixed order, so with menu_login and view_pager both missing, the
    // error names menu_login.
    missingId: {
      id = R.id.bg_image;
      View bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.change_selected_bg;
      View changeSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (changeSelectedBg == null) {
        break missingId;
      }

      id = R.id.menu_group;
      RadioGroup menuGroup = ViewBindings.findChildViewById(rootView, id);
      if (menuGroup == null) {
        break missingId;
      }

      id = R.id.menu_login;
      RadioButton menuLogin = ViewBindings.findChildViewById(rootView, id);
      if (menuLogin == null) {
        break missingId;
      }

      id = R.id.menu_register;
      RadioButton menuRegister = ViewBindings.findChildViewById(rootView, id);
      if (menuRegister == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      AppCompatTextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityLoginV2Binding((ConstraintLayout) rootView, bgImage, changeSelectedBg,
          menuGroup, menuLogin, menuRegister, tvWelcome, viewPager);
    }
    // id holds the id whose lookup returned null; its resource name makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
