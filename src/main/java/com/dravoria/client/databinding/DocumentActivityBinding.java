/*
 * Binds the document__activity layout, whose LinearLayout root holds a Toolbar, a TextView and a
 * FrameLayout. inflate creates the hierarchy and passes it to bind, which fetches the three
 * children by id and returns a binding only if all exist. The FrameLayout is only looked up here;
 * nothing in this class places content into it.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class DocumentActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout documentPlaceholderFragment;

  @NonNull
  public final TextView noteActivityTextNoteTitle;

  @NonNull
  public final Toolbar toolbar;

  private DocumentActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout documentPlaceholderFragment,
      @NonNull TextView noteActivityTextNoteTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.documentPlaceholderFragment = documentPlaceholderFragment;
    this.noteActivityTextNoteTitle = noteActivityTextNoteTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource name carries double underscores, as do the ids below; the field names drop them
    // and join the parts in camel case.
    View root = inflater.inflate(R.layout.document__activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentActivityBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.document__placeholder_fragment;
      FrameLayout documentPlaceholderFragment = ViewBindings.findChildViewById(rootView, id);
      if (documentPlaceholderFragment == null) {
        break missingId;
      }

      id = R.id.note__activity__text_note_title;
      TextView noteActivityTextNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteActivityTextNoteTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The result is assigned to the androidx.appcompat Toolbar type, so a view of another class
      // under this id throws ClassCastException here instead of reaching the null check.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DocumentActivityBinding((LinearLayout) rootView, documentPlaceholderFragment,
          noteActivityTextNoteTitle, toolbar);
    }
    // Only runs after a break, with id holding the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
