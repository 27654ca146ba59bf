/*
 * Wraps the quick_keyboard_button layout, whose root is a single ImageView. The binding exposes
 * only that view through getRoot, and bind just checks for null and casts.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravoria.client.R;

public final class QuickKeyboardButtonBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private QuickKeyboardButtonBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickKeyboardButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickKeyboardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quick_keyboard_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickKeyboardButtonBinding bind(@NonNull View rootView) {
    // No lookup can fail here, so null is the one case rejected before the cast; a root that is
    // not an ImageView throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new QuickKeyboardButtonBinding((ImageView) rootView);
  }
}
