/*
 * Binds the fragment_yun_control layout, whose root is a NestedScrollView, to typed fields for its
 * 12 child views, among them a PanZoomBar and several text and image views. inflate builds the
 * tree and passes the root to bind. bind looks up each view by id in declaration order, stops at
 * the first absent one and reports its resource name in a NullPointerException. When all are
 * found, the root and views go to the private constructor, which only stores them, and getRoot
 * then returns the scroll view.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;
import com.braradex.app.device.view.PanZoomBar;

public final class FragmentYunControlBinding implements ViewBinding {
  /**
   * The layout's top element must be a NestedScrollView; the cast in bind enforces it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView btnCall;

  @NonNull
  public final AppCompatTextView btnCruise;

  @NonNull
  public final AppCompatTextView btnLookLocal;

  /**
   * btnMallClose and itemMallIcon are plain ImageView rather than AppCompat types, so any
   * ImageView subclass with that id passes the typed assignment in bind.
   */
  @NonNull
  public final ImageView btnMallClose;

  @NonNull
  public final AppCompatTextView btnPets;

  @NonNull
  public final AppCompatTextView itemLaserPet;

  @NonNull
  public final LinearLayout itemMall;

  @NonNull
  public final ImageView itemMallIcon;

  @NonNull
  public final AppCompatTextView itemMallText;

  @NonNull
  public final AppCompatTextView itemPetVoice;

  /**
   * PanZoomBar is a view class from this app's view package. Here it is only looked up and stored.
   */
  @NonNull
  public final PanZoomBar panView;

  @NonNull
  public final ConstraintLayout ptzContainer;

  /**
   * Private, so instances come only through bind or inflate. The twelve view parameters follow the
   * lookup order in bind.
   */
  private FragmentYunControlBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView btnCall, @NonNull AppCompatTextView btnCruise,
      @NonNull AppCompatTextView btnLookLocal, @NonNull ImageView btnMallClose,
      @NonNull AppCompatTextView btnPets, @NonNull AppCompatTextView itemLaserPet,
      @NonNull LinearLayout itemMall, @NonNull ImageView itemMallIcon,
      @NonNull AppCompatTextView itemMallText, @NonNull AppCompatTextView itemPetVoice,
      @NonNull PanZoomBar panView, @NonNull ConstraintLayout ptzContainer) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnCruise = btnCruise;
    this.btnLookLocal = btnLookLocal;
    this.btnMallClose = btnMallClose;
    this.btnPets = btnPets;
    this.itemLaserPet = itemLaserPet;
    this.itemMall = itemMall;
    this.itemMallIcon = itemMallIcon;
    this.itemMallText = itemMallText;
    this.itemPetVoice = itemPetVoice;
    this.panView = panView;
    this.ptzContainer = ptzContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYunControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYunControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the NestedScrollView root. A supplied
    // parent is used only to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_yun_control, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYunControlBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds the id that is reported.
    int id;
    // Any null lookup breaks to the error path after the block, and id keeps the value set just
    // before that lookup.
    missingId: {
      id = R.id.btn_call;
      AppCompatTextView btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btn_cruise;
      AppCompatTextView btnCruise = ViewBindings.findChildViewById(rootView, id);
      if (btnCruise == null) {
        break missingId;
      }

      id = R.id.btn_look_local;
      AppCompatTextView btnLookLocal = ViewBindings.findChildViewById(rootView, id);
      if (btnLookLocal == null) {
        break missingId;
      }

      id = R.id.btn_mall_close;
      ImageView btnMallClose = ViewBindings.findChildViewById(rootView, id);
      if (btnMallClose == null) {
        break missingId;
      }

      id = R.id.btn_pets;
      AppCompatTextView btnPets = ViewBindings.findChildViewById(rootView, id);
      if (btnPets == null) {
        break missingId;
      }

      id = R.id.item_laser_pet;
      AppCompatTextView itemLaserPet = ViewBindings.findChildViewById(rootView, id);
      if (itemLaserPet == null) {
        break missingId;
      }

      id = R.id.item_mall;
      LinearLayout itemMall = ViewBindings.findChildViewById(rootView, id);
      if (itemMall == null) {
        break missingId;
      }

      id = R.id.item_mall_icon;
      ImageView itemMallIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemMallIcon == null) {
        break missingId;
      }

      id = R.id.item_mall_text;
      AppCompatTextView itemMallText = ViewBindings.findChildViewById(rootView, id);
      if (itemMallText == null) {
        break missingId;
      }

      id = R.id.item_pet_voice;
      AppCompatTextView itemPetVoice = ViewBindings.findChildViewById(rootView, id);
      if (itemPetVoice == null) {
        break missingId;
      }

      id = R.id.pan_view;
      // The typed local forces the cast here, so a view with the pan_view id that is not a
      // PanZoomBar fails in bind with ClassCastException rather than later.
      PanZoomBar panView = ViewBindings.findChildViewById(rootView, id);
      if (panView == null) {
        break missingId;
      }

      id = R.id.ptz_container;
      ConstraintLayout ptzContainer = ViewBindings.findChildViewById(rootView, id);
      if (ptzContainer == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. If the top element is not a
      // NestedScrollView, this cast throws instead.
      return new FragmentYunControlBinding((NestedScrollView) rootView, btnCall, btnCruise,
          btnLookLocal, btnMallClose, btnPets, itemLaserPet, itemMall, itemMallIcon, itemMallText,
          itemPetVoice, panView, ptzContainer);
    }
    // Example: if btn_call through item_pet_voice are found but pan_view is not, id is
    // R.id.pan_view here, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
