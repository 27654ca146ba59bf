/*
 * Binds the document__fragment__share_into layout, whose root is a GsLinearSplitLayout holding a
 * ScrollView, a HighlightingEditor and a FrameLayout. The inflate overloads produce the hierarchy
 * and call bind, which finds the three views by id in that order and returns the binding only when
 * all are found. The scroll view id is the same resource id that DocumentFragmentEditBinding looks
 * up, but here it is typed as a plain ScrollView.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

import net.gsantner.markor.frontend.textview.HighlightingEditor;
import net.gsantner.opoc.frontend.GsLinearSplitLayout;

public final class DocumentFragmentShareIntoBinding implements ViewBinding {
  @NonNull
  private final GsLinearSplitLayout rootView;

  /**
   * Shares its id and field name with the scroll parent in DocumentFragmentEditBinding, though
   * that one is typed DraggableScrollbarScrollView; each binding only searches its own root, so
   * the shared id does not clash.
   */
  @NonNull
  public final ScrollView documentFragmentEditContentEditorScrollingParent;

  @NonNull
  public final HighlightingEditor documentFragmentShareIntoHighlightingEditor;

  @NonNull
  public final FrameLayout documentShareIntoFragmentPlaceholderFragment;

  private DocumentFragmentShareIntoBinding(@NonNull GsLinearSplitLayout rootView,
      @NonNull ScrollView documentFragmentEditContentEditorScrollingParent,
      @NonNull HighlightingEditor documentFragmentShareIntoHighlightingEditor,
      @NonNull FrameLayout documentShareIntoFragmentPlaceholderFragment) {
    this.rootView = rootView;
    this.documentFragmentEditContentEditorScrollingParent = documentFragmentEditContentEditorScrollingParent;
    this.documentFragmentShareIntoHighlightingEditor = documentFragmentShareIntoHighlightingEditor;
    this.documentShareIntoFragmentPlaceholderFragment = documentShareIntoFragmentPlaceholderFragment;
  }

  @Override
  @NonNull
  public GsLinearSplitLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentFragmentShareIntoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentFragmentShareIntoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root, not parent.
    View root = inflater.inflate(R.layout.document__fragment__share_into, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentFragmentShareIntoBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.document__fragment__edit__content_editor__scrolling_parent;
      ScrollView documentFragmentEditContentEditorScrollingParent = ViewBindings.findChildViewById(rootView, id);
      if (documentFragmentEditContentEditorScrollingParent == null) {
        break missingId;
      }

      id = R.id.document__fragment__share_into__highlighting_editor;
      HighlightingEditor documentFragmentShareIntoHighlightingEditor = ViewBindings.findChildViewById(rootView, id);
      if (documentFragmentShareIntoHighlightingEditor == null) {
        break missingId;
      }

      id = R.id.document__share_into__fragment__placeholder_fragment;
      FrameLayout documentShareIntoFragmentPlaceholderFragment = ViewBindings.findChildViewById(rootView, id);
      if (documentShareIntoFragmentPlaceholderFragment == null) {
        break missingId;
      }

      // bind accepts any View, so a root of a class other than GsLinearSplitLayout fails at this
      // cast even after all three children were found.
      return new DocumentFragmentShareIntoBinding((GsLinearSplitLayout) rootView,
          documentFragmentEditContentEditorScrollingParent,
          documentFragmentShareIntoHighlightingEditor,
          documentShareIntoFragmentPlaceholderFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
