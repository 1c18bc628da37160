/*
 * Base activity that shows at most one modal, non-cancelable progress dialog at a time and reports
 * resume and pause to the analytics SDK. The progressDialog field is the shared state. Both show
 * methods create a dialog only when the field is null and the activity isn't finishing, and start
 * a 10-second timer that hides it. hideProgressDialog clears the field, and finish() calls it
 * first so the dialog does not outlive the activity.
 */
package com.wellator.letgo.base;

import android.app.ProgressDialog;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;

import com.wellator.letgo.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity  extends AppCompatActivity {

    private ProgressDialog progressDialog;

    public void showProgressDialog () {

        // While a dialog is already up, a second show call does nothing, so nested show calls
        // share one dialog and a single hide closes it.
        if (progressDialog == null && !BaseActivity.this.isFinishing()) {
            progressDialog = ProgressDialog.show(this, getString(R.string.common_hint), getString(R.string.common_waiting), false, false);

            final ProgressDialog mProgressDialog = progressDialog;

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    // The captured reference makes the timer close only the dialog it was started
                    // for. If that dialog was hidden and a newer one shown within the 10 seconds,
                    // the references differ and the newer dialog stays open.
                    if (mProgressDialog == progressDialog)
                        hideProgressDialog();
                }
            }, 10000);

        }
    }


    public void showProgressDialog (@StringRes int message) {

        if (progressDialog == null && !BaseActivity.this.isFinishing()) {

            progressDialog = ProgressDialog.show(this, getString(R.string.common_hint), getString(message), false, false);
            final ProgressDialog mProgressDialog = progressDialog;

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    if (mProgressDialog == progressDialog)
                        hideProgressDialog();
                }
            }, 10000);
        }
    }


    public void hideProgressDialog() {

        if (!BaseActivity.this.isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void finish() {

        hideProgressDialog();

        super.finish();
    }

}
