/*
 * Wraps the simple_fragment layout, which has no child views looked up by id, so the binding holds
 * only its root as a plain View of any type. Both inflate overloads end in bind, which only checks
 * the root for null before wrapping it.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravoria.client.R;

public final class SimpleFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SimpleFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleFragmentBinding bind(@NonNull View rootView) {
    // With no child lookups there is no resource id to name, so a null root is reported by its
    // parameter name instead.
    if (rootView == null) {
          throw new NullPointerException("rootView");
      }

      return new SimpleFragmentBinding(rootView);
  }
}
