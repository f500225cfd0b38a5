/*
 * Binds the share-device screen: a ConstraintLayout root with two buttons, a RecyclerView list,
 * its title, an empty-state container and the title bar. inflate feeds the inflated root into
 * bind. bind resolves all six children before building the instance, so a returned binding never
 * carries a missing view.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;

public final class ActivityShareDeviceBinding implements
		ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final AppCompatTextView btnShare;
	@NonNull
	public final AppCompatTextView btnSharingQr;
	@NonNull
	public final RecyclerView list;
	@NonNull
	public final AppCompatTextView listTitle;
	@NonNull
	public final LinearLayout llEmpty;
	@NonNull
	public final TitleBar titleBar;
	/**
	 * Only bind calls this, after all six lookups succeeded.
	 */
	private ActivityShareDeviceBinding(@NonNull final ConstraintLayout rootView,
			@NonNull final AppCompatTextView btnShare,
			@NonNull final AppCompatTextView btnSharingQr, @NonNull final RecyclerView list,
			@NonNull final AppCompatTextView listTitle, @NonNull final LinearLayout llEmpty,
			@NonNull final TitleBar titleBar) {
		this.rootView = rootView;
		this.btnShare = btnShare;
		this.btnSharingQr = btnSharingQr;
		this.list = list;
		this.listTitle = listTitle;
		this.llEmpty = llEmpty;
		this.titleBar = titleBar;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityShareDeviceBinding inflate(@NonNull final LayoutInflater inflater) {
		// Passes a null parent and false, so the returned root is detached and has no
		// parent-derived layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityShareDeviceBinding inflate(@NonNull final LayoutInflater inflater,
			@Nullable final ViewGroup parent, final boolean attachToParent) {
		// attachToRoot is false so the inflater returns the layout root, not the parent. The
		// optional attach is done afterwards with addView.
		final View root = inflater.inflate(R.layout.activity_share_device, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityShareDeviceBinding bind(@NonNull final View rootView) {
		// Each required child is looked up in turn; the first missing id is reported.
		int id;
		missingId: {
			id = R.id.btn_share;
			AppCompatTextView btnShare = ViewBindings.findChildViewById(rootView, id);
			if (btnShare == null) {
				break missingId;
			}

			id = R.id.btn_sharing_qr;
			AppCompatTextView btnSharingQr = ViewBindings.findChildViewById(rootView, id);
			if (btnSharingQr == null) {
				break missingId;
			}

			// The list uses the framework id android.R.id.list, while most other children use ids
			// from this module.
			id = android.R.id.list;
			RecyclerView list = ViewBindings.findChildViewById(rootView, id);
			if (list == null) {
				break missingId;
			}

			id = R.id.list_title;
			AppCompatTextView listTitle = ViewBindings.findChildViewById(rootView, id);
			if (listTitle == null) {
				break missingId;
			}

			// llEmpty must exist in the layout even when the list has items, because bind treats
			// every child as required.
			id = R.id.ll_empty;
			LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
			if (llEmpty == null) {
				break missingId;
			}

			id = com.braradex.core.common.R.id.titleBar;
			TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
			if (titleBar == null) {
				break missingId;
			}

			return new ActivityShareDeviceBinding((ConstraintLayout) rootView, btnShare,
					btnSharingQr, list, listTitle, llEmpty, titleBar);
		}
		// id is the last one assigned before the break. If btn_sharing_qr were missing, list and
		// later children would never be looked up, and that id's name is reported.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
