/*
 * Binds the dialog_input_clone_project layout, a LinearLayout root with two EditText children, to
 * final fields. Either inflate overload inflates the layout and hands the root to bind. bind can
 * also be called directly on a view inflated elsewhere, and on every path it throws rather than
 * return a binding with a field unset.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class DialogInputCloneProjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etProjectName;

  @NonNull
  public final EditText etProjectUrl;

  private DialogInputCloneProjectBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etProjectName, @NonNull EditText etProjectUrl) {
    this.rootView = rootView;
    this.etProjectName = etProjectName;
    this.etProjectUrl = etProjectUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputCloneProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputCloneProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; adding the view is done separately
    // so the binding's root is the inflated view itself.
    View root = inflater.inflate(R.layout.dialog_input_clone_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputCloneProjectBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.et_project_name;
      EditText etProjectName = ViewBindings.findChildViewById(rootView, id);
      if (etProjectName == null) {
        break missingId;
      }

      id = R.id.et_project_url;
      EditText etProjectUrl = ViewBindings.findChildViewById(rootView, id);
      if (etProjectUrl == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a view of another type passed to
      // bind fails here with ClassCastException after both children were found.
      return new DialogInputCloneProjectBinding((LinearLayout) rootView, etProjectName,
          etProjectUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
