/*
 * Binds a layout holding a title bar, a device id label, an XEditText for a nickname, and an
 * included next-button layout that is exposed as its own binding. inflate builds the views and
 * passes the root to bind. bind resolves the children in order and throws, naming the first id it
 * cannot find.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braradex.app.device.R;
import com.braradex.core.common.databinding.LayoutButtonNextBinding;
import com.braradex.core.ui.view.XEditText;
import com.hjq.bar.TitleBar;

public final class ActivityBindingDeviceNameConfigureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvDeviceId;

  @NonNull
  public final XEditText nickEdit;

  /**
   * This is a nested binding for the included layout, not a plain view, so callers reach its
   * children through it.
   */
  @NonNull
  public final LayoutButtonNextBinding layoutNext;

  private ActivityBindingDeviceNameConfigureBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull AppCompatTextView tvDeviceId, @NonNull XEditText nickEdit, @NonNull LayoutButtonNextBinding layoutNext) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvDeviceId = tvDeviceId;
    this.nickEdit = nickEdit;
    this.layoutNext = layoutNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindingDeviceNameConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindingDeviceNameConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens in a separate step, so the inflater only borrows the parent for layout
    // params.
    View root = inflater.inflate(R.layout.activity_binding_device_name_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindingDeviceNameConfigureBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when the block is left early it still names the
    // view that was not found. For example, a layout without tv_device_id gives a message naming
    // tv_device_id, even though titleBar was already found.
    missingId: {
      // The title bar id comes from the core common module's R, so the included title layout must
      // use that module's id.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      AppCompatTextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.nick_edit;
      XEditText nickEdit = ViewBindings.findChildViewById(rootView, id);
      if (nickEdit == null) {
        break missingId;
      }

      id = R.id.layout_next;
      // The include is first found as a plain View by its layout_next id, which is why the lookup
      // is untyped here.
      View layoutNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutNext == null) {
        break missingId;
      }
      // The root of the included layout is wrapped in its own binding, and that binding is what
      // the constructor stores.
      LayoutButtonNextBinding binding_layoutNext = LayoutButtonNextBinding.bind(layoutNext);

      return new ActivityBindingDeviceNameConfigureBinding((LinearLayout) rootView, titleBar, tvDeviceId, nickEdit, binding_layoutNext);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
