/*
 * Holds typed references to the views of the about screen layout, so callers reach them without
 * repeated id lookups. Callers either inflate the layout through one of the two inflate methods,
 * which then hand the new root to bind, or call bind on a view that is already inflated. bind
 * looks up each required child by id and, only if all are found, passes them to the private
 * constructor. The fields are then fixed for the life of the object.
 */
package com.braradex.app.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.account.R;
import com.braradex.core.ui.widget.SettingBar;
import com.lihang.ShadowLayout;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the given view to
   * ConstraintLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appName;

  @NonNull
  public final AppCompatTextView appVersion;

  @NonNull
  public final AppCompatImageView iconLogo;

  @NonNull
  public final SettingBar itemAboutUs;

  @NonNull
  public final SettingBar itemAgree;

  @NonNull
  public final SettingBar itemContactUs;

  @NonNull
  public final SettingBar itemPolicy;

  @NonNull
  public final SettingBar itemVersionUpdate;

  @NonNull
  public final AppCompatTextView sdkVersion;

  /**
   * The id for this view comes from the core common module's R class rather than this module's, as
   * the lookup in bind shows.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ShadowLayout versionUpdateLayout;

  /**
   * Only bind calls this, after confirming every view is non-null, which is what keeps the NonNull
   * annotations on these fields true.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appName, @NonNull AppCompatTextView appVersion,
      @NonNull AppCompatImageView iconLogo, @NonNull SettingBar itemAboutUs,
      @NonNull SettingBar itemAgree, @NonNull SettingBar itemContactUs,
      @NonNull SettingBar itemPolicy, @NonNull SettingBar itemVersionUpdate,
      @NonNull AppCompatTextView sdkVersion, @NonNull TitleBar titleBar,
      @NonNull ShadowLayout versionUpdateLayout) {
    this.rootView = rootView;
    this.appName = appName;
    this.appVersion = appVersion;
    this.iconLogo = iconLogo;
    this.itemAboutUs = itemAboutUs;
    this.itemAgree = itemAgree;
    this.itemContactUs = itemContactUs;
    this.itemPolicy = itemPolicy;
    this.itemVersionUpdate = itemVersionUpdate;
    this.sdkVersion = sdkVersion;
    this.titleBar = titleBar;
    this.versionUpdateLayout = versionUpdateLayout;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below; passing parent still lets
    // the inflater build layout params that fit that parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // attachToParent true with a null parent throws NullPointerException on addView, so callers
    // that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Lookups run in this fixed order, so if both icon_logo and sdk_version are absent the
    // exception names icon_logo, the one checked first.
    missingId: {
      id = R.id.app_name;
      AppCompatTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_version;
      AppCompatTextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.icon_logo;
      AppCompatImageView iconLogo = ViewBindings.findChildViewById(rootView, id);
      if (iconLogo == null) {
        break missingId;
      }

      id = R.id.item_about_us;
      SettingBar itemAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (itemAboutUs == null) {
        break missingId;
      }

      id = R.id.item_agree;
      SettingBar itemAgree = ViewBindings.findChildViewById(rootView, id);
      if (itemAgree == null) {
        break missingId;
      }

      id = R.id.item_contact_us;
      SettingBar itemContactUs = ViewBindings.findChildViewById(rootView, id);
      if (itemContactUs == null) {
        break missingId;
      }

      id = R.id.item_policy;
      SettingBar itemPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPolicy == null) {
        break missingId;
      }

      id = R.id.item_version_update;
      SettingBar itemVersionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (itemVersionUpdate == null) {
        break missingId;
      }

      id = R.id.sdk_version;
      AppCompatTextView sdkVersion = ViewBindings.findChildViewById(rootView, id);
      if (sdkVersion == null) {
        break missingId;
      }

      // Uses the core common module's id, since the title bar id is declared there and not in this
      // module's R.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.version_update_layout;
      ShadowLayout versionUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionUpdateLayout == null) {
        break missingId;
      }

      return new ActivityAboutBinding((ConstraintLayout) rootView, appName, appVersion, iconLogo,
          itemAboutUs, itemAgree, itemContactUs, itemPolicy, itemVersionUpdate, sdkVersion,
          titleBar, versionUpdateLayout);
    }
    // Reached only by a break, when id still holds the id whose lookup returned null;
    // getResourceName turns it into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
