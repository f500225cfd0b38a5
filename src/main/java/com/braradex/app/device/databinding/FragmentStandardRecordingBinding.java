/*
 * Holds the fragment_standard_recording view tree, rooted in a LinearLayout, with references to
 * three text views and one editable text field. Both inflate overloads build the tree and hand it
 * to bind, which looks the four children up in declaration order. bind returns a fully populated
 * instance, or throws a NullPointerException carrying the resource name of the first id not found.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import com.braradex.app.device.R;

public final class FragmentStandardRecordingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnManSound;

  @NonNull
  public final AppCompatTextView btnWomanSound;

  @NonNull
  public final AppCompatEditText inputContent;

  @NonNull
  public final AppCompatTextView inputCount;

  /**
   * Private, so only bind creates instances, and only after each argument has passed its null
   * check.
   */
  private FragmentStandardRecordingBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnManSound, @NonNull AppCompatTextView btnWomanSound, @NonNull AppCompatEditText inputContent, @NonNull AppCompatTextView inputCount) {
    this.rootView = rootView;
    this.btnManSound = btnManSound;
    this.btnWomanSound = btnWomanSound;
    this.inputContent = inputContent;
    this.inputCount = inputCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStandardRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStandardRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only informs layout params. Attaching is a
    // separate addView that requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_standard_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStandardRecordingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id on the missing view. If
    // btn_woman_sound is absent, the message names it and input_content and input_count are never
    // looked up.
    missingId: {
      id = R.id.btn_man_sound;
      AppCompatTextView btnManSound = ViewBindings.findChildViewById(rootView, id);
      if (btnManSound == null) {
        break missingId;
      }

      id = R.id.btn_woman_sound;
      AppCompatTextView btnWomanSound = ViewBindings.findChildViewById(rootView, id);
      if (btnWomanSound == null) {
        break missingId;
      }

      // input_content is also an id name in fragment_personality_recording. The search only covers
      // rootView's children, so it returns this layout's field.
      id = R.id.input_content;
      AppCompatEditText inputContent = ViewBindings.findChildViewById(rootView, id);
      if (inputContent == null) {
        break missingId;
      }

      id = R.id.input_count;
      AppCompatTextView inputCount = ViewBindings.findChildViewById(rootView, id);
      if (inputCount == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, otherwise ClassCastException is thrown instead of a
      // binding.
      return new FragmentStandardRecordingBinding((LinearLayout) rootView, btnManSound, btnWomanSound, inputContent, inputCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
