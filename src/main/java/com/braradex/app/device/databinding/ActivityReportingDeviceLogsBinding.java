/*
 * Binds the device-log reporting screen, whose root is a LinearLayout holding thirteen required
 * child views. inflate builds the tree from the layout resource and hands the root to bind. bind
 * resolves every child in a fixed order and stops at the first one missing. A returned instance
 * therefore has all public fields set, and the caller reaches the tree through getRoot.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;
import com.braradex.core.ui.widget.SettingBar;
import com.lihang.ShadowLayout;

public final class ActivityReportingDeviceLogsBinding implements
		ViewBinding {
	@NonNull
	private final LinearLayout rootView;
	@NonNull
	public final AppCompatTextView btnNext;
	@NonNull
	public final AppCompatTextView connectedBtnNext;
	@NonNull
	public final TextView connectedStateTitle;
	@NonNull
	public final ConstraintLayout connectedTips;
	@NonNull
	public final TextView connectedTitle;
	@NonNull
	public final ShadowLayout itemConnected;
	@NonNull
	public final SettingBar itemConnectedTitle;
	@NonNull
	public final ConstraintLayout reportingTips;
	@NonNull
	public final CheckBox soundCheck;
	@NonNull
	public final TextView summary;
	@NonNull
	public final AppCompatImageView tipsImg;
	@NonNull
	public final TextView title;
	@NonNull
	public final TitleBar titleBar;
	/**
	 * Private: instances come only from bind, which has already checked every argument against the
	 * layout.
	 */
	private ActivityReportingDeviceLogsBinding(@NonNull final LinearLayout rootView,
			@NonNull final AppCompatTextView btnNext,
			@NonNull final AppCompatTextView connectedBtnNext,
			@NonNull final TextView connectedStateTitle,
			@NonNull final ConstraintLayout connectedTips, @NonNull final TextView connectedTitle,
			@NonNull final ShadowLayout itemConnected,
			@NonNull final SettingBar itemConnectedTitle,
			@NonNull final ConstraintLayout reportingTips, @NonNull final CheckBox soundCheck,
			@NonNull final TextView summary, @NonNull final AppCompatImageView tipsImg,
			@NonNull final TextView title, @NonNull final TitleBar titleBar) {
		this.rootView = rootView;
		this.btnNext = btnNext;
		this.connectedBtnNext = connectedBtnNext;
		this.connectedStateTitle = connectedStateTitle;
		this.connectedTips = connectedTips;
		this.connectedTitle = connectedTitle;
		this.itemConnected = itemConnected;
		this.itemConnectedTitle = itemConnectedTitle;
		this.reportingTips = reportingTips;
		this.soundCheck = soundCheck;
		this.summary = summary;
		this.tipsImg = tipsImg;
		this.title = title;
		this.titleBar = titleBar;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityReportingDeviceLogsBinding inflate(
			@NonNull final LayoutInflater inflater) {
		// Shortcut for inflating with no parent and no attaching, for a content view the caller
		// places itself.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityReportingDeviceLogsBinding inflate(
			@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
			final boolean attachToParent) {
		// attachToRoot stays false so the inflater returns the layout's own root rather than the
		// parent. When attachToParent is set, addView attaches it instead, so bind always gets the
		// LinearLayout.
		final View root = inflater.inflate(R.layout.activity_reporting_device_logs, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityReportingDeviceLogsBinding bind(@NonNull final View rootView) {
		// Each required child is looked up in turn; the first missing id is reported.
		int id;
		// The labeled block lets any failed lookup jump straight to the error path with id set to
		// the view that was missing; only a complete set reaches the return.
		missingId: {
			id = R.id.btn_next;
			AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
			if (btnNext == null) {
				break missingId;
			}

			id = R.id.connected_btn_next;
			AppCompatTextView connectedBtnNext = ViewBindings.findChildViewById(rootView, id);
			if (connectedBtnNext == null) {
				break missingId;
			}

			id = R.id.connected_state_title;
			TextView connectedStateTitle = ViewBindings.findChildViewById(rootView, id);
			if (connectedStateTitle == null) {
				break missingId;
			}

			id = R.id.connected_tips;
			ConstraintLayout connectedTips = ViewBindings.findChildViewById(rootView, id);
			if (connectedTips == null) {
				break missingId;
			}

			id = R.id.connected_title;
			TextView connectedTitle = ViewBindings.findChildViewById(rootView, id);
			if (connectedTitle == null) {
				break missingId;
			}

			id = R.id.item_connected;
			ShadowLayout itemConnected = ViewBindings.findChildViewById(rootView, id);
			if (itemConnected == null) {
				break missingId;
			}

			id = R.id.item_connected_title;
			SettingBar itemConnectedTitle = ViewBindings.findChildViewById(rootView, id);
			if (itemConnectedTitle == null) {
				break missingId;
			}

			id = R.id.reporting_tips;
			ConstraintLayout reportingTips = ViewBindings.findChildViewById(rootView, id);
			if (reportingTips == null) {
				break missingId;
			}

			id = R.id.sound_check;
			CheckBox soundCheck = ViewBindings.findChildViewById(rootView, id);
			if (soundCheck == null) {
				break missingId;
			}

			// summary and title use framework ids from android.R, so a missing one is reported
			// with an android:id/ name rather than one from this module.
			id = android.R.id.summary;
			TextView summary = ViewBindings.findChildViewById(rootView, id);
			if (summary == null) {
				break missingId;
			}

			id = R.id.tips_img;
			AppCompatImageView tipsImg = ViewBindings.findChildViewById(rootView, id);
			if (tipsImg == null) {
				break missingId;
			}

			id = android.R.id.title;
			TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			// The title bar id comes from the shared common module's R class, not this module's.
			id = com.braradex.core.common.R.id.titleBar;
			TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
			if (titleBar == null) {
				break missingId;
			}

			// The cast needs the layout root to be a LinearLayout; any other root type throws
			// ClassCastException here even when every child was found.
			return new ActivityReportingDeviceLogsBinding((LinearLayout) rootView, btnNext,
					connectedBtnNext, connectedStateTitle, connectedTips, connectedTitle,
					itemConnected, itemConnectedTitle, reportingTips, soundCheck, summary, tipsImg,
					title, titleBar);
		}
		// Reached only via a break. For example, if every view up to sound_check is present but
		// summary is not, id equals android.R.id.summary and the message names that id.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
