/*
 * Binds the split-screen layout: a ConstraintLayout root with a back button, a ViewPager2 and a
 * LinearLayout for dots. inflate produces the tree, and bind looks up the three children in order.
 * bind returns an instance with every field set or throws on the first absent child.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.braradex.app.device.R;

public final class ActivitySplitScreenBinding implements
		ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ImageView backButton;
	@NonNull
	public final LinearLayout dotContainer;
	@NonNull
	public final ViewPager2 viewPager;
	private ActivitySplitScreenBinding(@NonNull final ConstraintLayout rootView,
			@NonNull final ImageView backButton, @NonNull final LinearLayout dotContainer,
			@NonNull final ViewPager2 viewPager) {
		this.rootView = rootView;
		this.backButton = backButton;
		this.dotContainer = dotContainer;
		this.viewPager = viewPager;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivitySplitScreenBinding inflate(@NonNull final LayoutInflater inflater) {
		// Delegates with a null parent and false, leaving the root detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivitySplitScreenBinding inflate(@NonNull final LayoutInflater inflater,
			@Nullable final ViewGroup parent, final boolean attachToParent) {
		// The parent, when given, only supplies layout params here. With attachToParent set,
		// addView attaches the root before bind runs.
		final View root = inflater.inflate(R.layout.activity_split_screen, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivitySplitScreenBinding bind(@NonNull final View rootView) {
		// Each required child is looked up in turn; the first missing id is reported.
		int id;
		missingId: {
			id = R.id.backButton;
			ImageView backButton = ViewBindings.findChildViewById(rootView, id);
			if (backButton == null) {
				break missingId;
			}

			// dotContainer is required too, so a layout without the dot container fails here even
			// if the pager exists.
			id = R.id.dotContainer;
			LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
			if (dotContainer == null) {
				break missingId;
			}

			id = R.id.viewPager;
			ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
			if (viewPager == null) {
				break missingId;
			}

			// The cast assumes the layout root is a ConstraintLayout; bind on any other root type
			// throws ClassCastException after the lookups.
			return new ActivitySplitScreenBinding((ConstraintLayout) rootView, backButton,
					dotContainer, viewPager);
		}
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
