/*
 * Wraps the search_replace_dialog layout under a ScrollView root, exposing its two text inputs,
 * two check boxes, two buttons, two text views and the RelativeLayout that groups the text fields.
 * inflate creates the view and passes it to bind. bind resolves nine children by id in a fixed
 * order and stops at the first missing one, throwing with that id's name. Instances come only from
 * bind, so every public field refers to a view found below the root.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class SearchReplaceDialogBinding implements ViewBinding {
  /**
   * The ScrollView root; bind does not look it up by id but casts the view it was given.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox enableRegex;

  @NonNull
  public final TextView matchCountOrError;

  @NonNull
  public final CheckBox multiline;

  @NonNull
  public final TextView recentShowSpinner;

  @NonNull
  public final Button replaceAll;

  @NonNull
  public final EditText replaceInput;

  @NonNull
  public final Button replaceOnce;

  @NonNull
  public final EditText searchInput;

  /**
   * Found by id like the other children, so it lies below the root rather than being the root
   * itself.
   */
  @NonNull
  public final RelativeLayout searchReplaceTextGroup;

  private SearchReplaceDialogBinding(@NonNull ScrollView rootView, @NonNull CheckBox enableRegex,
      @NonNull TextView matchCountOrError, @NonNull CheckBox multiline,
      @NonNull TextView recentShowSpinner, @NonNull Button replaceAll,
      @NonNull EditText replaceInput, @NonNull Button replaceOnce,
      @NonNull EditText searchInput, @NonNull RelativeLayout searchReplaceTextGroup) {
    this.rootView = rootView;
    this.enableRegex = enableRegex;
    this.matchCountOrError = matchCountOrError;
    this.multiline = multiline;
    this.recentShowSpinner = recentShowSpinner;
    this.replaceAll = replaceAll;
    this.replaceInput = replaceInput;
    this.replaceOnce = replaceOnce;
    this.searchInput = searchInput;
    this.searchReplaceTextGroup = searchReplaceTextGroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchReplaceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchReplaceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only guides LayoutParams, and when attachToParent is
    // true it must be non-null for addView.
    View root = inflater.inflate(R.layout.search_replace_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static SearchReplaceDialogBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported below.
    int id;
    // Checks run in the declared order. For example, if replace_input and search_input are both
    // absent, the five earlier lookups succeed and the sixth, replace_input, breaks out, so the
    // message names replace_input.
    missingId: {
      id = R.id.enable_regex;
      CheckBox enableRegex = ViewBindings.findChildViewById(rootView, id);
      if (enableRegex == null) {
        break missingId;
      }

      id = R.id.match_count_or_error;
      TextView matchCountOrError = ViewBindings.findChildViewById(rootView, id);
      if (matchCountOrError == null) {
        break missingId;
      }

      id = R.id.multiline;
      CheckBox multiline = ViewBindings.findChildViewById(rootView, id);
      if (multiline == null) {
        break missingId;
      }

      id = R.id.recent_show_spinner;
      TextView recentShowSpinner = ViewBindings.findChildViewById(rootView, id);
      if (recentShowSpinner == null) {
        break missingId;
      }

      id = R.id.replace_all;
      Button replaceAll = ViewBindings.findChildViewById(rootView, id);
      if (replaceAll == null) {
        break missingId;
      }

      id = R.id.replace_input;
      EditText replaceInput = ViewBindings.findChildViewById(rootView, id);
      if (replaceInput == null) {
        break missingId;
      }

      id = R.id.replace_once;
      Button replaceOnce = ViewBindings.findChildViewById(rootView, id);
      if (replaceOnce == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_replace_text_group;
      RelativeLayout searchReplaceTextGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchReplaceTextGroup == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the ScrollView cast is the last check, so a
      // root of another type throws ClassCastException rather than the missing-id exception.
      return new SearchReplaceDialogBinding((ScrollView) rootView, enableRegex, matchCountOrError,
          multiline, recentShowSpinner, replaceAll, replaceInput, replaceOnce, searchInput,
          searchReplaceTextGroup);
    }
    // Only a break lands here; getResourceName expands id into a package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
