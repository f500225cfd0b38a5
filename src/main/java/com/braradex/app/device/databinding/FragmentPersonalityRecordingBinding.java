/*
 * Holds the fragment_personality_recording view tree, rooted in a LinearLayout, with direct
 * references to one editable text field and three text views. inflate creates the tree and
 * delegates to bind. bind resolves the four children in a fixed order and returns only when all of
 * them exist. Otherwise it throws a NullPointerException that names the first missing id.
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

public final class FragmentPersonalityRecordingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnVoice;

  @NonNull
  public final AppCompatEditText inputContent;

  @NonNull
  public final AppCompatTextView recordTime;

  @NonNull
  public final AppCompatTextView tipVoiceLength;

  /**
   * Reachable only through bind, after each view has been checked for null.
   */
  private FragmentPersonalityRecordingBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnVoice, @NonNull AppCompatEditText inputContent, @NonNull AppCompatTextView recordTime, @NonNull AppCompatTextView tipVoiceLength) {
    this.rootView = rootView;
    this.btnVoice = btnVoice;
    this.inputContent = inputContent;
    this.recordTime = recordTime;
    this.tipVoiceLength = tipVoiceLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalityRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalityRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params. The optional
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_personality_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalityRecordingBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the block is left with id still naming that view, so later lookups
    // are skipped and the error reports that view. For example, a missing record_time leaves id at
    // R.id.record_time, and tip_voice_length is never searched.
    missingId: {
      id = R.id.btn_voice;
      AppCompatTextView btnVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.input_content;
      AppCompatEditText inputContent = ViewBindings.findChildViewById(rootView, id);
      if (inputContent == null) {
        break missingId;
      }

      id = R.id.record_time;
      AppCompatTextView recordTime = ViewBindings.findChildViewById(rootView, id);
      if (recordTime == null) {
        break missingId;
      }

      id = R.id.tip_voice_length;
      AppCompatTextView tipVoiceLength = ViewBindings.findChildViewById(rootView, id);
      if (tipVoiceLength == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or a ClassCastException is thrown
      // here.
      return new FragmentPersonalityRecordingBinding((LinearLayout) rootView, btnVoice, inputContent, recordTime, tipVoiceLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
