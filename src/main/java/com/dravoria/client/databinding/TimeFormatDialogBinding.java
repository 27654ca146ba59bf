/*
 * Maps the twelve views of time_format_dialog, which are two checkboxes, three text views, one
 * edit field and six buttons under a ScrollView root, to public non-null fields. Either inflate
 * overload ends in bind, which looks up each id in the order the fields are declared and stops at
 * the first one that is missing. The private constructor is called only after all twelve lookups
 * succeed, so no binding exists with some fields unset. When a lookup fails, bind turns the stored
 * id into its resource name and throws NullPointerException with that name. getRoot hands back the
 * ScrollView so callers can place the whole dialog content, for example as a dialog's view.
 */
package com.dravoria.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravoria.client.R;

public final class TimeFormatDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the root view that bind cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox alwaysUseCurrentDatetimeCheckbox;

  @NonNull
  public final TextView dateHeadline;

  @NonNull
  public final EditText datetimeFormatInput;

  @NonNull
  public final TextView datetimeFormatInputShowSpinner;

  @NonNull
  public final TextView formattedExample;

  @NonNull
  public final CheckBox getFormatInsteadDateOrTimeCheckbox;

  @NonNull
  public final Button startDatepickerButton;

  @NonNull
  public final Button startTimepickerButton;

  @NonNull
  public final Button timeFormatJustDate;

  @NonNull
  public final Button timeFormatJustTime;

  @NonNull
  public final Button timeFormatLastUsed;

  @NonNull
  public final Button timeFormatYyyyMmDd;

  /**
   * Private so that instances come only from bind, after every view has been found; the twelve
   * references are stored as given without any further checks.
   */
  private TimeFormatDialogBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox alwaysUseCurrentDatetimeCheckbox, @NonNull TextView dateHeadline,
      @NonNull EditText datetimeFormatInput, @NonNull TextView datetimeFormatInputShowSpinner,
      @NonNull TextView formattedExample, @NonNull CheckBox getFormatInsteadDateOrTimeCheckbox,
      @NonNull Button startDatepickerButton, @NonNull Button startTimepickerButton,
      @NonNull Button timeFormatJustDate, @NonNull Button timeFormatJustTime,
      @NonNull Button timeFormatLastUsed, @NonNull Button timeFormatYyyyMmDd) {
    this.rootView = rootView;
    this.alwaysUseCurrentDatetimeCheckbox = alwaysUseCurrentDatetimeCheckbox;
    this.dateHeadline = dateHeadline;
    this.datetimeFormatInput = datetimeFormatInput;
    this.datetimeFormatInputShowSpinner = datetimeFormatInputShowSpinner;
    this.formattedExample = formattedExample;
    this.getFormatInsteadDateOrTimeCheckbox = getFormatInsteadDateOrTimeCheckbox;
    this.startDatepickerButton = startDatepickerButton;
    this.startTimepickerButton = startTimepickerButton;
    this.timeFormatJustDate = timeFormatJustDate;
    this.timeFormatJustTime = timeFormatJustTime;
    this.timeFormatLastUsed = timeFormatLastUsed;
    this.timeFormatYyyyMmDd = timeFormatYyyyMmDd;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeFormatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeFormatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params, and addView below does the attaching;
    // with attachToParent true, a null parent makes that call throw NullPointerException before
    // bind runs.
    View root = inflater.inflate(R.layout.time_format_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeFormatDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in the order the fields are declared, and a break on any of them skips the rest;
    // if time_format_just_time and time_format_yyyy_mm_dd are both missing, only
    // time_format_just_time is named in the message.
    missingId: {
      id = R.id.always_use_current_datetime_checkbox;
      CheckBox alwaysUseCurrentDatetimeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (alwaysUseCurrentDatetimeCheckbox == null) {
        break missingId;
      }

      id = R.id.date_headline;
      TextView dateHeadline = ViewBindings.findChildViewById(rootView, id);
      if (dateHeadline == null) {
        break missingId;
      }

      id = R.id.datetime_format_input;
      EditText datetimeFormatInput = ViewBindings.findChildViewById(rootView, id);
      if (datetimeFormatInput == null) {
        break missingId;
      }

      id = R.id.datetime_format_input_show_spinner;
      TextView datetimeFormatInputShowSpinner = ViewBindings.findChildViewById(rootView, id);
      if (datetimeFormatInputShowSpinner == null) {
        break missingId;
      }

      id = R.id.formatted_example;
      TextView formattedExample = ViewBindings.findChildViewById(rootView, id);
      if (formattedExample == null) {
        break missingId;
      }

      id = R.id.get_format_instead_date_or_time_checkbox;
      CheckBox getFormatInsteadDateOrTimeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (getFormatInsteadDateOrTimeCheckbox == null) {
        break missingId;
      }

      id = R.id.start_datepicker_button;
      Button startDatepickerButton = ViewBindings.findChildViewById(rootView, id);
      if (startDatepickerButton == null) {
        break missingId;
      }

      id = R.id.start_timepicker_button;
      Button startTimepickerButton = ViewBindings.findChildViewById(rootView, id);
      if (startTimepickerButton == null) {
        break missingId;
      }

      id = R.id.time_format_just_date;
      Button timeFormatJustDate = ViewBindings.findChildViewById(rootView, id);
      if (timeFormatJustDate == null) {
        break missingId;
      }

      id = R.id.time_format_just_time;
      Button timeFormatJustTime = ViewBindings.findChildViewById(rootView, id);
      if (timeFormatJustTime == null) {
        break missingId;
      }

      id = R.id.time_format_last_used;
      Button timeFormatLastUsed = ViewBindings.findChildViewById(rootView, id);
      if (timeFormatLastUsed == null) {
        break missingId;
      }

      id = R.id.time_format_yyyy_mm_dd;
      Button timeFormatYyyyMmDd = ViewBindings.findChildViewById(rootView, id);
      if (timeFormatYyyyMmDd == null) {
        break missingId;
      }

      // The twelve views are passed in the constructor's parameter order, so adding or reordering
      // a field means changing both places together; the cast throws ClassCastException if the
      // root is not a ScrollView.
      return new TimeFormatDialogBinding((ScrollView) rootView, alwaysUseCurrentDatetimeCheckbox,
          dateHeadline, datetimeFormatInput, datetimeFormatInputShowSpinner, formattedExample,
          getFormatInsteadDateOrTimeCheckbox, startDatepickerButton, startTimepickerButton,
          timeFormatJustDate, timeFormatJustTime, timeFormatLastUsed, timeFormatYyyyMmDd);
    }
    // getResourceName converts the failing numeric id into its package-qualified name, in the form
    // package:id/entry, which is what the exception message then shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
