/*
 * Binds the fragment_message_list layout, whose root must be a ConstraintLayout, to fourteen typed
 * child references, among them two RecyclerViews, a SmartRefreshLayout and a TitleBar. Both
 * inflate overloads create the view tree and pass it to bind, which resolves every child by id in
 * declaration order. bind either returns an instance with all fourteen fields set or throws a
 * NullPointerException naming the first id it could not find, so callers never need null checks on
 * the fields.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braradex.app.device.R;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMessageListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView allDeviceArrow;

  @NonNull
  public final AppCompatImageView allTypeArrow;

  @NonNull
  public final AppCompatTextView btnAllDevice;

  @NonNull
  public final AppCompatTextView btnAllType;

  @NonNull
  public final AppCompatImageView btnShowCalender;

  @NonNull
  public final RecyclerView calenderList;

  @NonNull
  public final AppCompatTextView deviceCount;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llDeviceFilter;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llTypeFilter;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView typeCount;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null before calling it.
   */
  private FragmentMessageListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView allDeviceArrow, @NonNull AppCompatImageView allTypeArrow, @NonNull AppCompatTextView btnAllDevice, @NonNull AppCompatTextView btnAllType, @NonNull AppCompatImageView btnShowCalender, @NonNull RecyclerView calenderList, @NonNull AppCompatTextView deviceCount, @NonNull RecyclerView list, @NonNull LinearLayout llDeviceFilter, @NonNull LinearLayout llEmpty, @NonNull LinearLayout llTypeFilter, @NonNull SmartRefreshLayout smartRefresh, @NonNull TitleBar titleBar, @NonNull AppCompatTextView typeCount) {
    this.rootView = rootView;
    this.allDeviceArrow = allDeviceArrow;
    this.allTypeArrow = allTypeArrow;
    this.btnAllDevice = btnAllDevice;
    this.btnAllType = btnAllType;
    this.btnShowCalender = btnShowCalender;
    this.calenderList = calenderList;
    this.deviceCount = deviceCount;
    this.list = list;
    this.llDeviceFilter = llDeviceFilter;
    this.llEmpty = llEmpty;
    this.llTypeFilter = llTypeFilter;
    this.smartRefresh = smartRefresh;
    this.titleBar = titleBar;
    this.typeCount = typeCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root, and
    // attachToRoot stays false because attaching is done next. With attachToParent true, parent
    // has to be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageListBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a forward jump. Each failed lookup breaks out with id still set to the
    // missing view. For example, if list is absent, id equals R.id.list and the exception names
    // it, and ll_device_filter through type_count are never tried.
    missingId: {
      id = R.id.all_device_arrow;
      AppCompatImageView allDeviceArrow = ViewBindings.findChildViewById(rootView, id);
      if (allDeviceArrow == null) {
        break missingId;
      }

      id = R.id.all_type_arrow;
      AppCompatImageView allTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (allTypeArrow == null) {
        break missingId;
      }

      id = R.id.btn_all_device;
      AppCompatTextView btnAllDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAllDevice == null) {
        break missingId;
      }

      id = R.id.btn_all_type;
      AppCompatTextView btnAllType = ViewBindings.findChildViewById(rootView, id);
      if (btnAllType == null) {
        break missingId;
      }

      id = R.id.btn_show_calender;
      AppCompatImageView btnShowCalender = ViewBindings.findChildViewById(rootView, id);
      if (btnShowCalender == null) {
        break missingId;
      }

      id = R.id.calender_list;
      RecyclerView calenderList = ViewBindings.findChildViewById(rootView, id);
      if (calenderList == null) {
        break missingId;
      }

      id = R.id.device_count;
      AppCompatTextView deviceCount = ViewBindings.findChildViewById(rootView, id);
      if (deviceCount == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_device_filter;
      LinearLayout llDeviceFilter = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceFilter == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_type_filter;
      LinearLayout llTypeFilter = ViewBindings.findChildViewById(rootView, id);
      if (llTypeFilter == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      // The title bar's id comes from the core common module's R class rather than this module's,
      // so the layout must use that shared id for the lookup to find it.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.type_count;
      AppCompatTextView typeCount = ViewBindings.findChildViewById(rootView, id);
      if (typeCount == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type fails here
      // with ClassCastException instead of the missing-view error.
      return new FragmentMessageListBinding((ConstraintLayout) rootView, allDeviceArrow, allTypeArrow, btnAllDevice, btnAllType, btnShowCalender, calenderList, deviceCount, list, llDeviceFilter, llEmpty, llTypeFilter, smartRefresh, titleBar, typeCount);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
