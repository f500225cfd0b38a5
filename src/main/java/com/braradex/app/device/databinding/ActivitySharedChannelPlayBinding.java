/*
 * Binds the shared channel play screen to typed fields under a ConstraintLayout root: a bottom
 * LinearLayout, a TabLayout, a placeholder View, a ChannelVideoPlayerView, a
 * PortChannelControlView and a ViewPager2. inflate builds the tree from
 * activity_shared_channel_play and hands its root to bind. bind resolves the six children in a
 * fixed order and returns all of them together, or throws NullPointerException for the first id it
 * cannot find, so a binding never holds a null field.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.braradex.app.device.R;
import com.braradex.app.device.view.channelcontroller.component.PortChannelControlView;
import com.braradex.core.ui.widget.channelplayer.player.ChannelVideoPlayerView;

/** ViewBinding for {@code R.layout.activity_shared_channel_play} (written by hand: the generated class is missing). */
public final class ActivitySharedChannelPlayBinding implements ViewBinding {
    /**
     * The root is a ConstraintLayout, unlike the LinearLayout roots of the other bindings here, so
     * getRoot returns that type.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final LinearLayout bottomLayout;
    @NonNull public final TabLayout camTab;
    /**
     * Declared as a plain View, so any widget type under placeholder_view satisfies the lookup.
     */
    @NonNull public final View placeholderView;
    @NonNull public final ChannelVideoPlayerView playerView;
    @NonNull public final PortChannelControlView portChannelControlView;
    @NonNull public final ViewPager2 viewPager;

    private ActivitySharedChannelPlayBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomLayout,
            @NonNull TabLayout camTab, @NonNull View placeholderView, @NonNull ChannelVideoPlayerView playerView,
            @NonNull PortChannelControlView portChannelControlView, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.camTab = camTab;
        this.placeholderView = placeholderView;
        this.playerView = playerView;
        this.portChannelControlView = portChannelControlView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySharedChannelPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySharedChannelPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout params for the root. Attaching stays
        // the explicit step below, so the returned view is the root, not the parent.
        View root = inflater.inflate(R.layout.activity_shared_channel_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySharedChannelPlayBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of the labeled block skips the constructor and falls through to the throw,
        // with id still set to the id just searched.
        missingId:
        {
            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) break missingId;
            id = R.id.cam_tab;
            TabLayout camTab = ViewBindings.findChildViewById(rootView, id);
            if (camTab == null) break missingId;
            id = R.id.placeholder_view;
            View placeholderView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView == null) break missingId;
            id = R.id.player_view;
            ChannelVideoPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) break missingId;
            id = R.id.port_channel_control_view;
            PortChannelControlView portChannelControlView = ViewBindings.findChildViewById(rootView, id);
            if (portChannelControlView == null) break missingId;
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) break missingId;
            // The cast to ConstraintLayout fails with ClassCastException if the layout's top
            // element is another type.
            return new ActivitySharedChannelPlayBinding((ConstraintLayout) rootView, bottomLayout, camTab,
                    placeholderView, playerView, portChannelControlView, viewPager);
        }
        // Builds the message from the resource name of the failed id; for example, a missing
        // ViewPager2 yields the name of view_pager.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
