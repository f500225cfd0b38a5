/*
 * Binds the speed-limit popup layout, a ConstraintLayout root with a close button and an image.
 * inflate builds the tree, and bind resolves both children, throwing if either is absent.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;

public final class ActivitySpeedLimitPopupBinding implements
		ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ImageView btnClose;
	@NonNull
	public final ImageView image;
	private ActivitySpeedLimitPopupBinding(@NonNull final ConstraintLayout rootView,
			@NonNull final ImageView btnClose, @NonNull final ImageView image) {
		this.rootView = rootView;
		this.btnClose = btnClose;
		this.image = image;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivitySpeedLimitPopupBinding inflate(@NonNull final LayoutInflater inflater) {
		// No parent and no attaching, so the returned root is not yet in any view hierarchy.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivitySpeedLimitPopupBinding inflate(@NonNull final LayoutInflater inflater,
			@Nullable final ViewGroup parent, final boolean attachToParent) {
		// attachToRoot is false so the layout root itself is returned for bind to cast; the
		// optional attach follows.
		final View root = inflater.inflate(R.layout.activity_speed_limit_popup, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivitySpeedLimitPopupBinding bind(@NonNull final View rootView) {
		// Each required child is looked up in turn; the first missing id is reported.
		int id;
		missingId: {
			id = R.id.btnClose;
			ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
			if (btnClose == null) {
				break missingId;
			}

			// Only reached after btnClose was found, so a layout missing both views reports
			// btnClose.
			id = R.id.image;
			ImageView image = ViewBindings.findChildViewById(rootView, id);
			if (image == null) {
				break missingId;
			}

			return new ActivitySpeedLimitPopupBinding((ConstraintLayout) rootView, btnClose, image);
		}
		// The resource name is looked up from the view's resources so the exception names the
		// missing child rather than a bare integer.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
