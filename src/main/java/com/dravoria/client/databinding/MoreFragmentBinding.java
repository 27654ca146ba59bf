/*
 * Wraps the more__fragment layout, whose root FrameLayout is also its only named view. Both fields
 * therefore refer to the same object. inflate inflates without attaching, adds to the parent only
 * on request, and passes the root to bind.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravoria.client.R;

public final class MoreFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout moreFragmentPlaceholderFragment;

  private MoreFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout moreFragmentPlaceholderFragment) {
    this.rootView = rootView;
    this.moreFragmentPlaceholderFragment = moreFragmentPlaceholderFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.more__fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreFragmentBinding bind(@NonNull View rootView) {
    // No child lookup happens that would catch a null root, so it is checked explicitly, and the
    // exception message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view fills both parameters. The root must be a FrameLayout or the cast fails.
    return new MoreFragmentBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
