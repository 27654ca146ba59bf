/*
 * Binds the widget_layout layout. inflate builds the tree and hands its FrameLayout root to bind,
 * which finds nine child views by id and keeps them in final fields: a header and header title,
 * four image buttons, a list container, a ListView and an empty-hint text. bind checks them in
 * order and throws on the first missing one, so a returned binding has every field set.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class WidgetLayoutBinding implements ViewBinding {
  /**
   * The same FrameLayout that bind received, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is assigned once in the constructor from a lookup that bind has
   * already checked, so none is null.
   */
  @NonNull
  public final TextView widgetEmptyHint;

  @NonNull
  public final LinearLayout widgetHeader;

  @NonNull
  public final TextView widgetHeaderTitle;

  @NonNull
  public final RelativeLayout widgetListContainer;

  @NonNull
  public final ImageButton widgetMain;

  @NonNull
  public final ImageButton widgetNewNote;

  @NonNull
  public final ListView widgetNotesList;

  @NonNull
  public final ImageButton widgetQuicknote;

  @NonNull
  public final ImageButton widgetTodo;

  /**
   * Private so that instances come only from bind after all nine lookups succeed.
   */
  private WidgetLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView widgetEmptyHint,
      @NonNull LinearLayout widgetHeader, @NonNull TextView widgetHeaderTitle,
      @NonNull RelativeLayout widgetListContainer, @NonNull ImageButton widgetMain,
      @NonNull ImageButton widgetNewNote, @NonNull ListView widgetNotesList,
      @NonNull ImageButton widgetQuicknote, @NonNull ImageButton widgetTodo) {
    this.rootView = rootView;
    this.widgetEmptyHint = widgetEmptyHint;
    this.widgetHeader = widgetHeader;
    this.widgetHeaderTitle = widgetHeaderTitle;
    this.widgetListContainer = widgetListContainer;
    this.widgetMain = widgetMain;
    this.widgetNewNote = widgetNewNote;
    this.widgetNotesList = widgetNotesList;
    this.widgetQuicknote = widgetQuicknote;
    this.widgetTodo = widgetTodo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes have nothing to produce layout params from and
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so attaching happens only once, below, with the parent used here just
    // for layout params.
    View root = inflater.inflate(R.layout.widget_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent view rather than returning a partial
   * binding; rootView must be a FrameLayout.
   */
  @NonNull
  public static WidgetLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the search, so a break leaves id pointing at the view that
    // was not found.
    missingId: {
      id = R.id.widget_empty_hint;
      TextView widgetEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (widgetEmptyHint == null) {
        break missingId;
      }

      id = R.id.widget_header;
      LinearLayout widgetHeader = ViewBindings.findChildViewById(rootView, id);
      if (widgetHeader == null) {
        break missingId;
      }

      id = R.id.widget_header_title;
      TextView widgetHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetHeaderTitle == null) {
        break missingId;
      }

      id = R.id.widget_list_container;
      RelativeLayout widgetListContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetListContainer == null) {
        break missingId;
      }

      id = R.id.widget_main;
      ImageButton widgetMain = ViewBindings.findChildViewById(rootView, id);
      if (widgetMain == null) {
        break missingId;
      }

      id = R.id.widget_new_note;
      ImageButton widgetNewNote = ViewBindings.findChildViewById(rootView, id);
      if (widgetNewNote == null) {
        break missingId;
      }

      // Only the ListView itself is found here; its rows come from elsewhere and are not part of
      // this binding.
      id = R.id.widget_notes_list;
      ListView widgetNotesList = ViewBindings.findChildViewById(rootView, id);
      if (widgetNotesList == null) {
        break missingId;
      }

      id = R.id.widget_quicknote;
      ImageButton widgetQuicknote = ViewBindings.findChildViewById(rootView, id);
      if (widgetQuicknote == null) {
        break missingId;
      }

      id = R.id.widget_todo;
      ImageButton widgetTodo = ViewBindings.findChildViewById(rootView, id);
      if (widgetTodo == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new WidgetLayoutBinding((FrameLayout) rootView, widgetEmptyHint, widgetHeader,
          widgetHeaderTitle, widgetListContainer, widgetMain, widgetNewNote, widgetNotesList,
          widgetQuicknote, widgetTodo);
    }
    // Example: if widget_main is found but widget_new_note is not, id holds R.id.widget_new_note
    // and the message ends with id/widget_new_note. The views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
