/*
 * Binds a play tab item: a LinearLayout root with an ImageView under the framework id icon1 and a
 * TextView under the app's own id text2. Only the three-argument inflate exists here, so callers
 * always state a parent and whether to attach. bind finds both children or throws.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;

/** ViewBinding for {@code R.layout.layout_tab_play_item} (written by hand: the generated class is missing). */
public final class LayoutTabPlayItemBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView icon1;
    @NonNull public final TextView text2;

    private LayoutTabPlayItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon1, @NonNull TextView text2) {
        this.rootView = rootView;
        this.icon1 = icon1;
        this.text2 = text2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTabPlayItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation means the returned root is the item, not the parent. parent may be
        // null only when attachToParent is false.
        View root = inflater.inflate(R.layout.layout_tab_play_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTabPlayItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = android.R.id.icon1;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) break missingId;
            // This lookup uses R.id.text2, the app's id, not android.R.id.text2 as the sound tab
            // binding does. A view declared with the android text2 id would not match here, and
            // bind would throw.
            id = R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) break missingId;
            return new LayoutTabPlayItemBinding((LinearLayout) rootView, icon1, text2);
        }
        // id still holds the failed lookup, so the message names icon1 or text2, whichever was
        // missing first.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
