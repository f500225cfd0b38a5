/*
 * Binds the user info screen to typed fields: a title bar, a user name TextView, a nickname
 * EditText and a save Button. inflate builds the tree and passes its root to bind. bind finds the
 * four children in order and returns them with the LinearLayout root, or throws
 * NullPointerException naming the first id not found.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final EditText nickEdit;

  @NonNull
  public final Button btnSave;

  private ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull TextView userName, @NonNull EditText nickEdit, @NonNull Button btnSave) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.userName = userName;
    this.nickEdit = nickEdit;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null, since the root is added here by
    // addView.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // user_name, nick_edit and btn_save come from this module's R class, while the title bar id
      // comes from the core common module.
      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.nick_edit;
      EditText nickEdit = ViewBindings.findChildViewById(rootView, id);
      if (nickEdit == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      return new ActivityUserInfoBinding((LinearLayout) rootView, titleBar, userName, nickEdit, btnSave);
    }
    // If nick_edit is absent, id holds R.id.nick_edit at the break, and the message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
