/*
 * Gives typed access to the three RadioButtons of the dialog_sph_list layout, held under a
 * LinearLayout root. The inflate overloads produce the view and pass it to bind. bind resolves
 * rb_input, rb_jtu and rb_local_folder in that order and throws NullPointerException naming the
 * first one it cannot find.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class DialogSphListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbInput;

  @NonNull
  public final RadioButton rbJtu;

  @NonNull
  public final RadioButton rbLocalFolder;

  /**
   * Private so that instances come only from bind, which guarantees none of the arguments is null.
   */
  private DialogSphListBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbInput,
      @NonNull RadioButton rbJtu, @NonNull RadioButton rbLocalFolder) {
    this.rootView = rootView;
    this.rbInput = rbInput;
    this.rbJtu = rbJtu;
    this.rbLocalFolder = rbLocalFolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSphListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSphListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sph_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root whether or not it was just added to parent; the lookups
    // search under that root either way.
    return bind(root);
  }

  @NonNull
  public static DialogSphListBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rb_input;
      RadioButton rbInput = ViewBindings.findChildViewById(rootView, id);
      if (rbInput == null) {
        break missingId;
      }

      id = R.id.rb_jtu;
      RadioButton rbJtu = ViewBindings.findChildViewById(rootView, id);
      if (rbJtu == null) {
        break missingId;
      }

      id = R.id.rb_local_folder;
      RadioButton rbLocalFolder = ViewBindings.findChildViewById(rootView, id);
      if (rbLocalFolder == null) {
        break missingId;
      }

      // Reached only when all three lookups returned a view; any null jumps past this return to
      // the throw below.
      return new DialogSphListBinding((LinearLayout) rootView, rbInput, rbJtu, rbLocalFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
