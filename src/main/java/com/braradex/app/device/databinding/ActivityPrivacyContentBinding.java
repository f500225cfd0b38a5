/*
 * Binds the privacy-content layout: inflate creates the view tree, bind walks it for five required
 * children, and the resulting object keeps direct references so callers skip repeated findViewById
 * calls. Both inflate overloads end in bind. bind either returns a fully populated instance or
 * throws, so a constructed binding has every field set. The root must be a ConstraintLayout, and
 * it also serves as the main field.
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

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;
import com.braradex.core.ui.widget.SettingBar;

public final class ActivityPrivacyContentBinding implements
		ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final SettingBar itemAgree;
	@NonNull
	public final SettingBar itemPersonalThird;
	@NonNull
	public final SettingBar itemPersonalWa;
	@NonNull
	public final SettingBar itemPolicy;
	@NonNull
	public final ConstraintLayout main;
	@NonNull
	public final TitleBar titleBar;
	private ActivityPrivacyContentBinding(@NonNull final ConstraintLayout rootView,
			@NonNull final SettingBar itemAgree, @NonNull final SettingBar itemPersonalThird,
			@NonNull final SettingBar itemPersonalWa, @NonNull final SettingBar itemPolicy,
			@NonNull final ConstraintLayout main, @NonNull final TitleBar titleBar) {
		this.rootView = rootView;
		this.itemAgree = itemAgree;
		this.itemPersonalThird = itemPersonalThird;
		this.itemPersonalWa = itemPersonalWa;
		this.itemPolicy = itemPolicy;
		this.main = main;
		this.titleBar = titleBar;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityPrivacyContentBinding inflate(@NonNull final LayoutInflater inflater) {
		// No parent is given, so the root gets no layout params from a container until someone
		// attaches it.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityPrivacyContentBinding inflate(@NonNull final LayoutInflater inflater,
			@Nullable final ViewGroup parent, final boolean attachToParent) {
		// The parent is passed only so the inflater can build layout params from it. attachToRoot
		// is false here so attaching happens explicitly below, and bind receives the layout's own
		// root either way.
		final View root = inflater.inflate(R.layout.activity_privacy_content, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityPrivacyContentBinding bind(@NonNull final View rootView) {
		// Each required child is looked up in turn; the first missing id is reported.
		int id;
		missingId: {
			id = R.id.item_agree;
			SettingBar itemAgree = ViewBindings.findChildViewById(rootView, id);
			if (itemAgree == null) {
				break missingId;
			}

			id = R.id.item_personal_third;
			SettingBar itemPersonalThird = ViewBindings.findChildViewById(rootView, id);
			if (itemPersonalThird == null) {
				break missingId;
			}

			id = R.id.item_personal_wa;
			SettingBar itemPersonalWa = ViewBindings.findChildViewById(rootView, id);
			if (itemPersonalWa == null) {
				break missingId;
			}

			id = R.id.item_policy;
			SettingBar itemPolicy = ViewBindings.findChildViewById(rootView, id);
			if (itemPolicy == null) {
				break missingId;
			}

			// The child lookup searches below the root, not the root itself, so main is taken by
			// casting rootView instead.
			ConstraintLayout main = (ConstraintLayout) rootView;

			id = com.braradex.core.common.R.id.titleBar;
			TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
			if (titleBar == null) {
				break missingId;
			}

			return new ActivityPrivacyContentBinding((ConstraintLayout) rootView, itemAgree,
					itemPersonalThird, itemPersonalWa, itemPolicy, main, titleBar);
		}
		// id still holds the last id tried, so if item_personal_wa were absent the message would
		// end with a name of the form package:id/item_personal_wa.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
