/*
 * Binds the fragment_record_control layout, a ConstraintLayout holding a TabLayout and a
 * ViewPager2, to typed fields. inflate builds the tree and calls bind, which resolves both views
 * by id and either builds the binding or throws naming the first absent id.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.braradex.app.device.R;

public final class FragmentRecordControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout recordTab;

  @NonNull
  public final ViewPager2 recordViewPager;

  private FragmentRecordControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout recordTab, @NonNull ViewPager2 recordViewPager) {
    this.rootView = rootView;
    this.recordTab = recordTab;
    this.recordViewPager = recordViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching, when asked for, is done by addView
    // so that bind gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_record_control, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordControlBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds the id that is reported.
    int id;
    missingId: {
      // recordTab is checked first, so if both views are absent the error names recordTab.
      id = R.id.recordTab;
      TabLayout recordTab = ViewBindings.findChildViewById(rootView, id);
      if (recordTab == null) {
        break missingId;
      }

      id = R.id.recordViewPager;
      ViewPager2 recordViewPager = ViewBindings.findChildViewById(rootView, id);
      if (recordViewPager == null) {
        break missingId;
      }

      // Reached only when both lookups returned views. The root cast requires a ConstraintLayout
      // top element.
      return new FragmentRecordControlBinding((ConstraintLayout) rootView, recordTab,
          recordViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
