/*
 * Binds the fragement_me layout, a ConstraintLayout root, to typed fields for a login button, five
 * dividers, a name row, a spacer and five TextViews. Both inflate overloads end in bind, which
 * checks the thirteen children one by one in field order. It calls the private constructor only
 * when none is missing. The first absent child stops binding with a NullPointerException carrying
 * its resource name. The root is cast to ConstraintLayout only at construction, after every lookup
 * has passed.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class FragementMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final View divider1;

  /**
   * Holds the view whose ID is divider1_1, not a separate divider numbered eleven.
   */
  @NonNull
  public final View divider11;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvDevSettings;

  @NonNull
  public final TextView tvDownloadUpdate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpenSource;

  /**
   * Only bind calls this, passing non-null views from successful lookups; the constructor stores
   * the references without further checks.
   */
  private FragementMeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btLogin,
      @NonNull View divider1, @NonNull View divider11, @NonNull View divider2,
      @NonNull View divider4, @NonNull View divider5, @NonNull LinearLayout nameLayout,
      @NonNull Space space, @NonNull TextView tvAbout, @NonNull TextView tvDevSettings,
      @NonNull TextView tvDownloadUpdate, @NonNull TextView tvName, @NonNull TextView tvOpenSource) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.divider1 = divider1;
    this.divider11 = divider11;
    this.divider2 = divider2;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.nameLayout = nameLayout;
    this.space = space;
    this.tvAbout = tvAbout;
    this.tvDevSettings = tvDevSettings;
    this.tvDownloadUpdate = tvDownloadUpdate;
    this.tvName = tvName;
    this.tvOpenSource = tvOpenSource;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragementMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and attachToParent false, so the
    // returned root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragementMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root itself; a null parent combined with
    // attachToParent true fails at addView below.
    View root = inflater.inflate(R.layout.fragement_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragementMeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks on null, so control reaches the throw with id naming
    // the first missing view. For example, if tv_about and tv_name are both absent, tv_about is
    // reported because it is checked earlier.
    missingId: {
      id = R.id.bt_login;
      Button btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      // The resource ID carries an underscore that the field name divider11 drops.
      id = R.id.divider1_1;
      View divider11 = ViewBindings.findChildViewById(rootView, id);
      if (divider11 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_dev_settings;
      TextView tvDevSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvDevSettings == null) {
        break missingId;
      }

      id = R.id.tv_download_update;
      TextView tvDownloadUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadUpdate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_open_source;
      TextView tvOpenSource = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenSource == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups found a view; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragementMeBinding((ConstraintLayout) rootView, btLogin, divider1, divider11,
          divider2, divider4, divider5, nameLayout, space, tvAbout, tvDevSettings, tvDownloadUpdate,
          tvName, tvOpenSource);
    }
    // getResourceName gives the package-qualified name, such as "com.dravoria.client:id/bt_login"
    // when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing after the throw runs, so bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
