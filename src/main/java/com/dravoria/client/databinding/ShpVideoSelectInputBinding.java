/*
 * Wraps the shp_video_select_input layout, a LinearLayout that holds a hint TextView and an input
 * EditText. Both inflate overloads end in bind, which looks up the hint first and the input
 * second. It builds the binding only when both views exist; otherwise it throws with the name of
 * the first id it could not find.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class ShpVideoSelectInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final EditText inputEditText;

  private ShpVideoSelectInputBinding(@NonNull LinearLayout rootView, @NonNull TextView hintTextView,
      @NonNull EditText inputEditText) {
    this.rootView = rootView;
    this.hintTextView = hintTextView;
    this.inputEditText = inputEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShpVideoSelectInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShpVideoSelectInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached by addView below, and the
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.shp_video_select_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShpVideoSelectInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // If hintTextView is missing, the break fires before inputEditText is looked up, so only the
    // hint's id appears in the message even when both views are absent.
    missingId: {
      id = R.id.hintTextView;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      EditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new ShpVideoSelectInputBinding((LinearLayout) rootView, hintTextView, inputEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
