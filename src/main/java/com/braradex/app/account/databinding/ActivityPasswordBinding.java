/*
 * Holds the views of activity_password: the title, account tip, two password fields, error tip and
 * finish button, each looked up once by id. Both inflate overloads lead into bind. It either
 * returns a binding with all six views set or throws with the name of the first one missing, so
 * the activity can use each field without null checks.
 */
package com.braradex.app.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braradex.app.account.R;
import com.braradex.core.ui.view.XEditText;

/**
 * Binds activity_password: the new password twice, its rule or error, and finish.
 */
public final class ActivityPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to LinearLayout, so the layout's root
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnFinish;

  /**
   * Both password entries are XEditText, and PasswordActivity reads each through text.toString().
   */
  @NonNull
  public final XEditText password;

  @NonNull
  public final XEditText passwordAgain;

  @NonNull
  public final AppCompatTextView tvErrorTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView verifyTip;

  private ActivityPasswordBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnFinish, @NonNull XEditText password, @NonNull XEditText passwordAgain, @NonNull AppCompatTextView tvErrorTip, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView verifyTip) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.password = password;
    this.passwordAgain = passwordAgain;
    this.tvErrorTip = tvErrorTip;
    this.tvTitle = tvTitle;
    this.verifyTip = verifyTip;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so no container supplies layout parameters
    // for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as true dereferences parent, so parent must then be non-null; the
    // view is added after inflating, not by the inflater.
    View root = inflater.inflate(R.layout.activity_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Views are checked in the order btn_finish, password, password_again, tv_error_tip, tv_title,
    // verify_tip; when several are missing, only the first in this order is reported.
    missingId: {
      id = R.id.btn_finish;
      AppCompatTextView btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.password;
      XEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_again;
      XEditText passwordAgain = ViewBindings.findChildViewById(rootView, id);
      if (passwordAgain == null) {
        break missingId;
      }

      id = R.id.tv_error_tip;
      AppCompatTextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.verify_tip;
      AppCompatTextView verifyTip = ViewBindings.findChildViewById(rootView, id);
      if (verifyTip == null) {
        break missingId;
      }

      return new ActivityPasswordBinding((LinearLayout) rootView, btnFinish, password, passwordAgain, tvErrorTip, tvTitle, verifyTip);
    }
    // This is reached only through a break, so id still holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
