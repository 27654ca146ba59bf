/*
 * Binds the document__fragment__edit layout, whose FrameLayout root holds a
 * DraggableScrollbarScrollView, a HighlightingEditor, a LinearLayout and a HorizontalScrollView
 * for text actions, a DraggableScrollbarWebView and a second FrameLayout. Both inflate paths end
 * in bind, which resolves the six ids one by one and throws on the first that is absent, so a
 * returned binding never carries a null field. The scroll view, editor and web view types come
 * from the net.gsantner.markor packages rather than the Android widget set, and each lookup result
 * is cast to its type at assignment.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

import net.gsantner.markor.frontend.DraggableScrollbarScrollView;
import net.gsantner.markor.frontend.textview.HighlightingEditor;
import net.gsantner.markor.web.DraggableScrollbarWebView;

public final class DocumentFragmentEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DraggableScrollbarScrollView documentFragmentEditContentEditorScrollingParent;

  @NonNull
  public final HighlightingEditor documentFragmentEditHighlightingEditor;

  @NonNull
  public final LinearLayout documentFragmentEditTextActionsBar;

  @NonNull
  public final HorizontalScrollView documentFragmentEditTextActionsBarScrollingParent;

  /**
   * A FrameLayout distinct from rootView; the two share a type, so getRoot and this field must not
   * be confused.
   */
  @NonNull
  public final FrameLayout documentFragmentFullscreenOverlay;

  @NonNull
  public final DraggableScrollbarWebView documentFragmentViewWebview;

  private DocumentFragmentEditBinding(@NonNull FrameLayout rootView,
      @NonNull DraggableScrollbarScrollView documentFragmentEditContentEditorScrollingParent,
      @NonNull HighlightingEditor documentFragmentEditHighlightingEditor,
      @NonNull LinearLayout documentFragmentEditTextActionsBar,
      @NonNull HorizontalScrollView documentFragmentEditTextActionsBarScrollingParent,
      @NonNull FrameLayout documentFragmentFullscreenOverlay,
      @NonNull DraggableScrollbarWebView documentFragmentViewWebview) {
    this.rootView = rootView;
    this.documentFragmentEditContentEditorScrollingParent = documentFragmentEditContentEditorScrollingParent;
    this.documentFragmentEditHighlightingEditor = documentFragmentEditHighlightingEditor;
    this.documentFragmentEditTextActionsBar = documentFragmentEditTextActionsBar;
    this.documentFragmentEditTextActionsBarScrollingParent = documentFragmentEditTextActionsBarScrollingParent;
    this.documentFragmentFullscreenOverlay = documentFragmentFullscreenOverlay;
    this.documentFragmentViewWebview = documentFragmentViewWebview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentFragmentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentFragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, then added to parent only on request; a null parent with
    // attachToParent true ends in NullPointerException at addView.
    View root = inflater.inflate(R.layout.document__fragment__edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentFragmentEditBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.document__fragment__edit__content_editor__scrolling_parent;
      // If the view under this id exists but is a plain ScrollView rather than a
      // DraggableScrollbarScrollView, the assignment throws ClassCastException, which escapes bind
      // instead of producing the missing-view message.
      DraggableScrollbarScrollView documentFragmentEditContentEditorScrollingParent = ViewBindings.findChildViewById(rootView, id);
      if (documentFragmentEditContentEditorScrollingParent == null) {
        break missingId;
      }

      id = R.id.document__fragment__edit__highlighting_editor;
      HighlightingEditor documentFragmentEditHighlightingEditor = ViewBindings.findChildViewById(rootView, id);
      if (documentFragmentEditHighlightingEditor == null) {
        break missingId;
      }

      id = R.id.document__fragment__edit__text_actions_bar;
      LinearLayout documentFragmentEditTextActionsBar = ViewBindings.findChildViewById(rootView, id);
      if (documentFragmentEditTextActionsBar == null) {
        break missingId;
      }

      id = R.id.document__fragment__edit__text_actions_bar__scrolling_parent;
      HorizontalScrollView documentFragmentEditTextActionsBarScrollingParent = ViewBindings.findChildViewById(rootView, id);
      if (documentFragmentEditTextActionsBarScrollingParent == null) {
        break missingId;
      }

      id = R.id.document__fragment_fullscreen_overlay;
      FrameLayout documentFragmentFullscreenOverlay = ViewBindings.findChildViewById(rootView, id);
      if (documentFragmentFullscreenOverlay == null) {
        break missingId;
      }

      // The web view is checked last, so when the editor and the web view are both missing, only
      // the editor's id reaches the message.
      id = R.id.document__fragment_view_webview;
      DraggableScrollbarWebView documentFragmentViewWebview = ViewBindings.findChildViewById(rootView, id);
      if (documentFragmentViewWebview == null) {
        break missingId;
      }

      // Arguments line up with the constructor's parameter order; the two FrameLayouts, rootView
      // and the overlay, differ only by position.
      return new DocumentFragmentEditBinding((FrameLayout) rootView,
          documentFragmentEditContentEditorScrollingParent,
          documentFragmentEditHighlightingEditor, documentFragmentEditTextActionsBar,
          documentFragmentEditTextActionsBarScrollingParent, documentFragmentFullscreenOverlay,
          documentFragmentViewWebview);
    }
    // Resolving the name here means the message carries the id's resource name rather than its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
