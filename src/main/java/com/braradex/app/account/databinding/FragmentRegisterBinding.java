/*
 * Gives RegisterFragment typed references to the views of fragment_register, one layout serving
 * both its register and its forgotten-password modes. inflate builds the tree and hands the root
 * to bind. bind resolves seven children by id, stops at the first absent one and throws with its
 * resource name, and otherwise passes them all to the private constructor. getRoot returns the
 * root, which bind has cast to LinearLayout.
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

/**
 * Binds fragment_register: account, e-mailed code with its send button, agreement and next.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container of the agreement row; RegisterFragment shows it only when its type is "REGISTER",
   * yet bind still requires it to exist in the layout.
   */
  @NonNull
  public final LinearLayout agreeBox;

  @NonNull
  public final AppCompatTextView agreeText;

  /**
   * An image view used as a checkbox: RegisterFragment flips its selected state on each click and
   * reports the new value as SendCodeAction.AgreeAction.
   */
  @NonNull
  public final AppCompatImageView btnCheck;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final AppCompatTextView btnSendCode;

  @NonNull
  public final XEditText editAccount;

  @NonNull
  public final XEditText editCode;

  private FragmentRegisterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout agreeBox, @NonNull AppCompatTextView agreeText, @NonNull AppCompatImageView btnCheck, @NonNull AppCompatTextView btnNext, @NonNull AppCompatTextView btnSendCode, @NonNull XEditText editAccount, @NonNull XEditText editCode) {
    this.rootView = rootView;
    this.agreeBox = agreeBox;
    this.agreeText = agreeText;
    this.btnCheck = btnCheck;
    this.btnNext = btnNext;
    this.btnSendCode = btnSendCode;
    this.editAccount = editAccount;
    this.editCode = editCode;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build matching LayoutParams; attaching is done by
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw below,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.agree_box;
      LinearLayout agreeBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeBox == null) {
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

      id = R.id.btn_next;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      AppCompatTextView btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.edit_account;
      XEditText editAccount = ViewBindings.findChildViewById(rootView, id);
      if (editAccount == null) {
        break missingId;
      }

      id = R.id.edit_code;
      XEditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      return new FragmentRegisterBinding((LinearLayout) rootView, agreeBox, agreeText, btnCheck, btnNext, btnSendCode, editAccount, editCode);
    }
    // getResourceName yields the full "package:id/name" form of the id, so the message names the
    // view as it is declared in the XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
