/*
 * Binds the activity_pets_voice layout: a btnNext text, a NestedScrollView, a RecyclerView list, a
 * ShadowLayout, a title text and a title bar, all under a ConstraintLayout root. inflate builds
 * the layout and passes its root to bind, which looks up the six children in declaration order.
 * Either all six are found and a binding with every field non-null is returned, or the first
 * absent id is named in a NullPointerException.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;
import com.lihang.ShadowLayout;

public final class ActivityPetsVoiceBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView btnNext;

  public final NestedScrollView container;

  public final RecyclerView list;

  public final ShadowLayout llSound;

  public final AppCompatTextView settingSoundTitle;

  public final TitleBar titleBar;

  private ActivityPetsVoiceBinding(ConstraintLayout rootView, AppCompatTextView btnNext,
      NestedScrollView container, RecyclerView list, ShadowLayout llSound,
      AppCompatTextView settingSoundTitle, TitleBar titleBar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.container = container;
    this.list = list;
    this.llSound = llSound;
    this.settingSoundTitle = settingSoundTitle;
    this.titleBar = titleBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false, so the root is
   * returned unattached.
   */
  public static ActivityPetsVoiceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPetsVoiceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pets_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPetsVoiceBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_next;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // R.id.container belongs to this module's R class, while list below uses the platform id
      // android.R.id.list.
      id = R.id.container;
      NestedScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = android.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_sound;
      ShadowLayout llSound = ViewBindings.findChildViewById(rootView, id);
      if (llSound == null) {
        break missingId;
      }

      id = R.id.setting_sound_title;
      AppCompatTextView settingSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingSoundTitle == null) {
        break missingId;
      }

      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivityPetsVoiceBinding((ConstraintLayout) rootView, btnNext, container, list,
          llSound, settingSoundTitle, titleBar);
    }
    // Example: if btnNext and container are found but list is missing, the block breaks with id
    // equal to android.R.id.list, so the message names a platform resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
