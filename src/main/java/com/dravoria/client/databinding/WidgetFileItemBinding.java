/*
 * Binds the widget_file_item layout, whose LinearLayout root holds one TextView with id
 * widget_note_title. inflate builds the tree and passes it to bind, which finds that view or
 * throws, so widgetNoteTitle is never null.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class WidgetFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView widgetNoteTitle;

  private WidgetFileItemBinding(@NonNull LinearLayout rootView, @NonNull TextView widgetNoteTitle) {
    this.rootView = rootView;
    this.widgetNoteTitle = widgetNoteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the view is added to parent only by the step below; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFileItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // As this is the only lookup, any failure message names widget_note_title.
      id = R.id.widget_note_title;
      TextView widgetNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetNoteTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new WidgetFileItemBinding((LinearLayout) rootView, widgetNoteTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
