/*
 * Shows a two-button AlertDialog whose title, message, button labels and an int code are kept in
 * the fragment's arguments. It reports the pressed button, together with that code, to an
 * OnClickListener, so one host can tell several dialogs apart. show() either hosts it on an
 * activity or also makes a fragment its target. onAttach then takes the target fragment, or else
 * the activity, as listener, so that host must implement OnClickListener.
 */
package com.wellator.letgo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

public class NoticeDialog extends DialogFragment {
  public static final String TAG = "NoticeDialog";
  private static final String KEY_CODE = "key_code";
  private static final String KEY_TITLE = "key_title";
  private static final String KEY_MSG = "key_msg";
  private static final String KEY_POSITIVE = "key_positive";
  private static final String KEY_NEGATIVE = "key_negative";

  /**
   * Set in onAttach by a cast; a host that does not implement OnClickListener fails there with a
   * ClassCastException.
   */
  private OnClickListener mListener;

  /**
   * The framework needs an empty public constructor to re-create the fragment; all values live in
   * the arguments instead.
   */
  public NoticeDialog() {
  }

  public static NoticeDialog show(AppCompatActivity activity, int code, String title, String msg, String positive, String negative) {
    NoticeDialog dialog = newInstance(code, title, msg, positive, negative);
    dialog.show(activity.getSupportFragmentManager(), TAG);
    return dialog;
  }

  public static NoticeDialog show(Fragment fragment, int code, String title, String msg, String positive, String negative) {
    NoticeDialog dialog = newInstance(code, title, msg, positive, negative);
    // The target fragment, not the fragment manager's activity, becomes the listener in onAttach;
    // the request code 0 is not read here.
    dialog.setTargetFragment(fragment, 0);
    dialog.show(fragment.getFragmentManager(), TAG);
    return dialog;
  }

  /**
   * Arguments survive re-creation of the fragment, which plain fields would not.
   */
  public static NoticeDialog newInstance(int code, String title, String msg, String positive, String negative) {
    Bundle args = new Bundle();
    args.putInt(KEY_CODE, code);
    args.putString(KEY_TITLE, title);
    args.putString(KEY_MSG, msg);
    args.putString(KEY_POSITIVE, positive);
    args.putString(KEY_NEGATIVE, negative);
    NoticeDialog fragment = new NoticeDialog();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    Fragment f = getTargetFragment();
    if (f != null) {
      mListener = (OnClickListener) f;
    } else {
      mListener = (OnClickListener) getActivity();
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Requires arguments set by newInstance; code is final so both button handlers can capture it.
    final int code = getArguments().getInt(KEY_CODE);
    String title = getArguments().getString(KEY_TITLE);
    String msg = getArguments().getString(KEY_MSG);
    String positive = getArguments().getString(KEY_POSITIVE);
    String negative = getArguments().getString(KEY_NEGATIVE);

    return new AlertDialog.Builder(getContext())
        .setTitle(title)
        .setMessage(msg)
        .setPositiveButton(positive, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            mListener.onPositiveClick(code);
          }
        })
        .setNegativeButton(negative, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            mListener.onNegativeClick(code);
          }
        })
        .create();
  }

  public interface OnClickListener {
    void onPositiveClick(int code);

    void onNegativeClick(int code);
  }
}
