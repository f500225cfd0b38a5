/*
 * Binds the smart-tracking screen, whose LinearLayout root holds an icon in a card, two rows each
 * paired with a switch, and the title bar. inflate inflates the layout and passes the root to
 * bind. bind resolves each child in order and returns an instance only when all are present. The
 * root is stored twice, as rootView behind getRoot and as the public main field.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivitySmartTrackingBinding implements
		ViewBinding {
	@NonNull
	private final LinearLayout rootView;
	@NonNull
	public final AppCompatImageView icon;
	@NonNull
	public final CardView iconContent;
	@NonNull
	public final LinearLayout main;
	@NonNull
	public final ConstraintLayout smartHumanItem;
	@NonNull
	public final SwitchButton smartHumanSwitch;
	@NonNull
	public final ConstraintLayout smartTrackingItem;
	@NonNull
	public final SwitchButton smartTrackingSwitch;
	@NonNull
	public final TitleBar titleBar;
	private ActivitySmartTrackingBinding(@NonNull final LinearLayout rootView,
			@NonNull final AppCompatImageView icon, @NonNull final CardView iconContent,
			@NonNull final LinearLayout main,
			@NonNull final ConstraintLayout smartHumanItem,
			@NonNull final SwitchButton smartHumanSwitch,
			@NonNull final ConstraintLayout smartTrackingItem,
			@NonNull final SwitchButton smartTrackingSwitch, @NonNull final TitleBar titleBar) {
		this.rootView = rootView;
		this.icon = icon;
		this.iconContent = iconContent;
		this.main = main;
		this.smartHumanItem = smartHumanItem;
		this.smartHumanSwitch = smartHumanSwitch;
		this.smartTrackingItem = smartTrackingItem;
		this.smartTrackingSwitch = smartTrackingSwitch;
		this.titleBar = titleBar;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivitySmartTrackingBinding inflate(@NonNull final LayoutInflater inflater) {
		// Equivalent to inflate(inflater, null, false): the root comes back unattached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivitySmartTrackingBinding inflate(@NonNull final LayoutInflater inflater,
			@Nullable final ViewGroup parent, final boolean attachToParent) {
		// With attachToRoot false the inflater returns the layout's own root. Passing true would
		// return the parent, and the LinearLayout cast in bind would fail, so attaching is left to
		// addView.
		final View root = inflater.inflate(R.layout.activity_smart_tracking, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivitySmartTrackingBinding bind(@NonNull final View rootView) {
		// Each required child is looked up in turn; the first missing id is reported.
		int id;
		missingId: {
			// icon uses the framework id android.R.id.icon, so a miss is reported under the
			// android package name.
			id = android.R.id.icon;
			AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			id = R.id.icon_content;
			CardView iconContent = ViewBindings.findChildViewById(rootView, id);
			if (iconContent == null) {
				break missingId;
			}

			// main needs no lookup and cannot be missing. It is the root itself, which the child
			// search does not cover, so it is cast directly and no id is assigned.
			LinearLayout main = (LinearLayout) rootView;

			id = R.id.smart_human_item;
			ConstraintLayout smartHumanItem = ViewBindings.findChildViewById(rootView, id);
			if (smartHumanItem == null) {
				break missingId;
			}

			id = R.id.smart_human_switch;
			SwitchButton smartHumanSwitch = ViewBindings.findChildViewById(rootView, id);
			if (smartHumanSwitch == null) {
				break missingId;
			}

			// Each switch is looked up separately from its row, so a layout that keeps the row but
			// drops the switch id still fails, at that switch's id.
			id = R.id.smart_tracking_item;
			ConstraintLayout smartTrackingItem = ViewBindings.findChildViewById(rootView, id);
			if (smartTrackingItem == null) {
				break missingId;
			}

			id = R.id.smart_tracking_switch;
			SwitchButton smartTrackingSwitch = ViewBindings.findChildViewById(rootView, id);
			if (smartTrackingSwitch == null) {
				break missingId;
			}

			id = com.braradex.core.common.R.id.titleBar;
			TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
			if (titleBar == null) {
				break missingId;
			}

			return new ActivitySmartTrackingBinding((LinearLayout) rootView, icon, iconContent, main,
					smartHumanItem, smartHumanSwitch, smartTrackingItem, smartTrackingSwitch,
					titleBar);
		}
		// Reached only by break. For instance, with icon and icon_content present but
		// smart_human_item absent, id holds R.id.smart_human_item and that name ends the message.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
