/*
 * Binds the pets popup layout, rooted in a ConstraintLayout, to typed fields: five sound buttons,
 * the laser controls, two grids with their titles and a close button. inflate creates the view
 * tree and passes its root to bind. bind looks up the fourteen views by id in a fixed order and
 * returns a binding only when every lookup succeeds. The first id that cannot be found is turned
 * into its resource name and reported in a NullPointerException, so one failure names only one
 * missing view.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;

public final class LayoutPetsPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public final fields are set once by the constructor, so callers reach the views through
   * them instead of calling findViewById again.
   */
  @NonNull
  public final AppCompatTextView btnBell;

  @NonNull
  public final AppCompatTextView btnCat;

  @NonNull
  public final AppCompatTextView btnCustom;

  @NonNull
  public final AppCompatTextView btnDog;

  @NonNull
  public final AppCompatTextView btnMouse;

  /**
   * Looked up by the framework id android.R.id.closeButton, not by an app id.
   */
  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final GridLayout itemLaserPet;

  @NonNull
  public final GridLayout itemPetVoice;

  @NonNull
  public final AppCompatTextView laserPetSwitch;

  @NonNull
  public final AppCompatTextView laserPetTitle;

  @NonNull
  public final AppCompatTextView laserReset;

  @NonNull
  public final AppCompatTextView laserShaking;

  @NonNull
  public final AppCompatTextView laserSpinning;

  @NonNull
  public final AppCompatTextView petVoiceTitle;

  /**
   * The constructor is private, so bind is the only way to build an instance, and bind passes it
   * views that were all found.
   */
  private LayoutPetsPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnBell, @NonNull AppCompatTextView btnCat,
      @NonNull AppCompatTextView btnCustom, @NonNull AppCompatTextView btnDog,
      @NonNull AppCompatTextView btnMouse, @NonNull AppCompatImageButton closeButton,
      @NonNull GridLayout itemLaserPet, @NonNull GridLayout itemPetVoice,
      @NonNull AppCompatTextView laserPetSwitch, @NonNull AppCompatTextView laserPetTitle,
      @NonNull AppCompatTextView laserReset, @NonNull AppCompatTextView laserShaking,
      @NonNull AppCompatTextView laserSpinning, @NonNull AppCompatTextView petVoiceTitle) {
    this.rootView = rootView;
    this.btnBell = btnBell;
    this.btnCat = btnCat;
    this.btnCustom = btnCustom;
    this.btnDog = btnDog;
    this.btnMouse = btnMouse;
    this.closeButton = closeButton;
    this.itemLaserPet = itemLaserPet;
    this.itemPetVoice = itemPetVoice;
    this.laserPetSwitch = laserPetSwitch;
    this.laserPetTitle = laserPetTitle;
    this.laserReset = laserReset;
    this.laserShaking = laserShaking;
    this.laserSpinning = laserSpinning;
    this.petVoiceTitle = petVoiceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPetsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent supplies layout parameters for the inflated root, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than parent.
    // Any attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.layout_pets_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetsPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and breaks out, id names
    // the missing view. For example, if btn_bell is found but btn_cat is not, id equals
    // R.id.btn_cat at the break, the message names btn_cat, and the later ids are never checked.
    missingId: {
      id = R.id.btn_bell;
      AppCompatTextView btnBell = ViewBindings.findChildViewById(rootView, id);
      if (btnBell == null) {
        break missingId;
      }

      id = R.id.btn_cat;
      AppCompatTextView btnCat = ViewBindings.findChildViewById(rootView, id);
      if (btnCat == null) {
        break missingId;
      }

      id = R.id.btn_custom;
      AppCompatTextView btnCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnCustom == null) {
        break missingId;
      }

      id = R.id.btn_dog;
      AppCompatTextView btnDog = ViewBindings.findChildViewById(rootView, id);
      if (btnDog == null) {
        break missingId;
      }

      id = R.id.btn_mouse;
      AppCompatTextView btnMouse = ViewBindings.findChildViewById(rootView, id);
      if (btnMouse == null) {
        break missingId;
      }

      // This is a framework id, so the error message below reports it under the android package
      // instead of the app's package.
      id = android.R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.item_laser_pet;
      GridLayout itemLaserPet = ViewBindings.findChildViewById(rootView, id);
      if (itemLaserPet == null) {
        break missingId;
      }

      id = R.id.item_pet_voice;
      GridLayout itemPetVoice = ViewBindings.findChildViewById(rootView, id);
      if (itemPetVoice == null) {
        break missingId;
      }

      id = R.id.laser_pet_switch;
      AppCompatTextView laserPetSwitch = ViewBindings.findChildViewById(rootView, id);
      if (laserPetSwitch == null) {
        break missingId;
      }

      id = R.id.laser_pet_title;
      AppCompatTextView laserPetTitle = ViewBindings.findChildViewById(rootView, id);
      if (laserPetTitle == null) {
        break missingId;
      }

      id = R.id.laser_reset;
      AppCompatTextView laserReset = ViewBindings.findChildViewById(rootView, id);
      if (laserReset == null) {
        break missingId;
      }

      id = R.id.laser_shaking;
      AppCompatTextView laserShaking = ViewBindings.findChildViewById(rootView, id);
      if (laserShaking == null) {
        break missingId;
      }

      id = R.id.laser_spinning;
      AppCompatTextView laserSpinning = ViewBindings.findChildViewById(rootView, id);
      if (laserSpinning == null) {
        break missingId;
      }

      id = R.id.pet_voice_title;
      AppCompatTextView petVoiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (petVoiceTitle == null) {
        break missingId;
      }

      // This cast runs only after all fourteen lookups succeed. It throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new LayoutPetsPopupBinding((ConstraintLayout) rootView, btnBell, btnCat, btnCustom,
          btnDog, btnMouse, closeButton, itemLaserPet, itemPetVoice, laserPetSwitch, laserPetTitle,
          laserReset, laserShaking, laserSpinning, petVoiceTitle);
    }
    // Reached only through a break above; getResourceName resolves the last id that was tried into
    // a package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
