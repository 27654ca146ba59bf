/*
 * Gives typed access to the opoc_file__item row: an icon and two text views under a LinearLayout
 * root. inflate inflates without attaching, adds the root to the parent only on request, and calls
 * bind. bind searches for the three children in a fixed order and throws a NullPointerException
 * naming the first ID it cannot find.
 */
package com.dravoria.client.databinding;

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

import com.dravoria.client.R;

public final class OpocFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fileIdentifierIcon;

  @NonNull
  public final TextView noteExtra;

  @NonNull
  public final TextView noteTitle;

  private OpocFileItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fileIdentifierIcon, @NonNull TextView noteExtra,
      @NonNull TextView noteTitle) {
    this.rootView = rootView;
    this.fileIdentifierIcon = fileIdentifierIcon;
    this.noteExtra = noteExtra;
    this.noteTitle = noteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpocFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpocFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.opoc_file__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpocFileItemBinding bind(@NonNull View rootView) {
    // id holds the ID of the current lookup, so a break leaves it pointing at the view that was
    // not found.
    int id;
    missingId: {
      // The search order decides which ID is reported: if the icon and a text view are both
      // absent, only file_identifier_icon is named.
      id = R.id.file_identifier_icon;
      ImageView fileIdentifierIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIdentifierIcon == null) {
        break missingId;
      }

      id = R.id.note_extra;
      TextView noteExtra = ViewBindings.findChildViewById(rootView, id);
      if (noteExtra == null) {
        break missingId;
      }

      id = R.id.note_title;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root must be a LinearLayout or the cast
      // fails.
      return new OpocFileItemBinding((LinearLayout) rootView, fileIdentifierIcon, noteExtra,
          noteTitle);
    }
    // getResourceName turns the failed numeric ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
