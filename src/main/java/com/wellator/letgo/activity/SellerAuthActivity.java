/*
 * Collects a seller's verification details and one image, checks them, and sends them through the
 * logged-in user object. Tapping the image opens a two-choice dialog. Either choice starts
 * CropImageActivity with the same path under external storage, passing true for the positive
 * choice and false for the negative one. When that activity returns OK, onActivityResult decodes
 * the image from that path and shows it. clickSubmit then checks the fields and calls verify. On a
 * zero error number it marks the user's verify status as 1, saves the user locally and closes.
 */
package com.wellator.letgo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.wellator.letgo.R;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.dialog.NoticeDialog;
import com.wellator.letgo.util.Util;
import com.wellator.model.entity.common.QuTaoResultBean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SellerAuthActivity extends BaseActivity implements NoticeDialog.OnClickListener {
    /**
     * Request code passed to NoticeDialog. Both click callbacks ignore the code they receive, so
     * this is the only dialog this screen tells apart.
     */
    private static final int DIALOG_IMAGE = 0;
    /**
     * File that the image is exchanged through. It is handed to CropImageActivity and decoded
     * again from an identically built path once the result comes back.
     */
    private static final String PATH_PIC = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qutao/auth";
    private static final int REQUEST_SELECT_PICTURE = 0x0;
    EditText realNameView;
    EditText addressView;
    EditText phoneNumberView;
    EditText aLiPayNumberView;
    /**
     * Bitmap decoded after the last successful pick. It stays null until then, and clickSubmit
     * refuses to send while it is null.
     */
    private Bitmap nowShowingImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_auth);
        findViewById(R.id.arrow_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        realNameView = (EditText) findViewById(R.id.real_name);
        addressView = (EditText) findViewById(R.id.address_text);
        phoneNumberView = (EditText) findViewById(R.id.phone_number);
        aLiPayNumberView = (EditText) findViewById(R.id.ali_number);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_PICTURE && resultCode == Activity.RESULT_OK) {
            // The result Intent is not read. The bitmap comes from the shared file path, so a
            // successful pick replaces whatever was shown before.
            nowShowingImage = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/qutao/auth");
            ((ImageView) findViewById(R.id.image)).setImageBitmap(nowShowingImage);
        }
    }

    public void clickImage(View view) {
        NoticeDialog.show(this, DIALOG_IMAGE,
                getString(R.string.dialog_select_image_title),
                getString(R.string.dialog_select_image_message),
                getString(R.string.dialog_select_image_camera),
                getString(R.string.dialog_select_image_file));
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. The order is image, real
     * name, phone present, phone format, address, then Alipay number. For example, with an image
     * and a name but an empty phone field, only the phone field gets an error and focus, even if
     * the address is also empty.
     */
    public void clickSubmit(View view) {
        String realName = realNameView.getText().toString().trim();
        String address = addressView.getText().toString().trim();
        String phoneNumber = phoneNumberView.getText().toString().trim();
        String aLiNumber = aLiPayNumberView.getText().toString().trim();

        if (nowShowingImage == null) {
            Toast.makeText(this, getString(R.string.activity_seller_auth_image_empty), Toast.LENGTH_SHORT).show();
        } else if (realName.isEmpty()) {
            realNameView.setError(getString(R.string.activity_seller_auth_real_name_empty));
            realNameView.requestFocus();
        } else if (phoneNumber.isEmpty()) {
            phoneNumberView.setError(getString(R.string.activity_seller_auth_phone_number_empty));
            phoneNumberView.requestFocus();
        } else if (!Util.isLegalPhoneNumber(phoneNumber)) {
            phoneNumberView.setError(getString(R.string.activity_seller_auth_phone_number_illegal));
            phoneNumberView.requestFocus();
        } else if (address.isEmpty()) {
            addressView.setError(getString(R.string.activity_seller_auth_address_empty));
            addressView.requestFocus();
        } else if (aLiNumber.isEmpty()) {
            aLiPayNumberView.setError(getString(R.string.activity_seller_auth_ali_number_empty));
            aLiPayNumberView.requestFocus();
        } else if (MyApp.qutaoUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            showProgressDialog();
            // Results are observed on the main thread because every callback touches views and
            // shows toasts.
            MyApp.qutaoUser.verify(nowShowingImage, realName, phoneNumber, address, aLiNumber)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<QuTaoResultBean>() {
                        @Override
                        public void onCompleted() {
                            hideProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgressDialog();
                            Toast.makeText(SellerAuthActivity.this,
                                    R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(QuTaoResultBean qutaoEmptyObject) {
                            hideProgressDialog();
                            // Only error number 0 counts as accepted. Any other value shows the
                            // same connection-failed message as a transport error.
                            if (qutaoEmptyObject.getErrorNo() == 0) {
                                Toast.makeText(SellerAuthActivity.this,
                                        R.string.activity_seller_auth_sent, Toast.LENGTH_SHORT).show();
                                // Status 1 is set locally and persisted right away, so the new
                                // status is kept after this screen closes.
                                MyApp.qutaoUser.setVerifyStatus(1);
                                MyApp.qutaoUser.localSaving(SellerAuthActivity.this);
                                finish();
                            } else {
                                Toast.makeText(SellerAuthActivity.this,
                                        R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @Override
    public void onPositiveClick(int code) {
        // The positive choice passes true, and the negative choice below passes false. Both use
        // the same path and request code, so onActivityResult handles them alike.
        CropImageActivity.startActivity(this, PATH_PIC, true, REQUEST_SELECT_PICTURE);
    }

    @Override
    public void onNegativeClick(int code) {
        CropImageActivity.startActivity(this, PATH_PIC, false, REQUEST_SELECT_PICTURE);
    }
}
