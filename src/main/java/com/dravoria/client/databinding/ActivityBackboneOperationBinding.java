/*
 * Gives typed access to the five views of the activity_backbone_operation layout: three buttons, a
 * text view for the chosen file and a toolbar, under a ConstraintLayout root. inflate builds the
 * tree and hands its root to bind, which looks up each view by id and either returns a complete
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class ActivityBackboneOperationBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the public fields below are descendants of this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button openAppButton;

  @NonNull
  public final Button runFileButton;

  @NonNull
  public final Button selectFileButton;

  @NonNull
  public final TextView selectedFileTextView;

  @NonNull
  public final Toolbar toolBar;

  private ActivityBackboneOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button openAppButton, @NonNull Button runFileButton,
      @NonNull Button selectFileButton, @NonNull TextView selectedFileTextView,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.openAppButton = openAppButton;
    this.runFileButton = runFileButton;
    this.selectFileButton = selectFileButton;
    this.selectedFileTextView = selectedFileTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackboneOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackboneOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done separately below, so a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_backbone_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackboneOperationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null lookup leaves this block early with id set to the failing view, so the order of
    // checks decides which id is reported when several views are missing.
    missingId: {
      id = R.id.openAppButton;
      Button openAppButton = ViewBindings.findChildViewById(rootView, id);
      if (openAppButton == null) {
        break missingId;
      }

      id = R.id.runFileButton;
      Button runFileButton = ViewBindings.findChildViewById(rootView, id);
      if (runFileButton == null) {
        break missingId;
      }

      id = R.id.selectFileButton;
      Button selectFileButton = ViewBindings.findChildViewById(rootView, id);
      if (selectFileButton == null) {
        break missingId;
      }

      id = R.id.selectedFileTextView;
      TextView selectedFileTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedFileTextView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a ConstraintLayout or this
      // cast throws.
      return new ActivityBackboneOperationBinding((ConstraintLayout) rootView, openAppButton,
          runFileButton, selectFileButton, selectedFileTextView, toolBar);
    }
    // The message carries the resource name, such as a package:id/tool_bar form when the toolbar
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
