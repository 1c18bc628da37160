/*
 * Edits an existing goods item. Before launching, startActivity puts the item in a static field,
 * and onCreate finishes if none was set. The form is filled from the item, and the static
 * imageFiles list is rebuilt from its image URLs. The chosen type is shared with GoodsTypeActivity
 * through its static lastSelect, which onResume displays. clickSubmit validates the fields and
 * checks verification when online payment is on. It then chains a location lookup, uploads of
 * images without a URL, and the update request. On success it copies the new values into the local
 * item and posts MyGoodsChangedEvent.
 */
package com.wellator.letgo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.wellator.letgo.R;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.event.MyGoodsChangedEvent;
import com.wellator.letgo.fragment.SelectImageFragment;
import com.wellator.letgo.model.LocationModel;
import com.wellator.model.entity.GoodsBean;
import com.wellator.model.entity.common.QuTaoResultBean;
import com.wellator.model.model.QiniuImage;
import com.wellator.model.util.Pair;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class EditGoodsActivity extends BaseActivity {

    /**
     * Static so startActivity can hand the item over before the activity exists; onCreate and
     * clickSubmit both depend on it being non-null.
     */
    private static GoodsBean goods = null;
    /**
     * Each pair holds an uploaded URL in first and a local file in second; an entry whose first is
     * null is treated as still needing upload. The list is static and passed to the image
     * fragment.
     */
    private static ArrayList<Pair<String, File>> imageFiles = new ArrayList<>();
    private SelectImageFragment selectImageView;
    private EditText nameView;
    private EditText priceView;
    private Switch switchView;
    private EditText detailView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_goods);
        // Without an item to edit nothing on the form can be filled, so the screen closes.
        if (goods == null) {
            finish();
        } else {
            imageFiles.clear();

            findViewById(R.id.arrow_back).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EditGoodsActivity.this.finish();
                }
            });

            selectImageView = SelectImageFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, selectImageView).commit();
            nameView = (EditText) findViewById(R.id.goods_name);
            priceView = (EditText) findViewById(R.id.goods_price);
            switchView = (Switch) findViewById(R.id.buy_online);
            detailView = (EditText) findViewById(R.id.goods_detail);

            switchView.setChecked(goods.canPayOnline());
            nameView.setText(goods.name);
            priceView.setText(goods.price);
            detailView.setText(goods.introduce);
            // Seeds the shared type selection with the item's current type so onResume and
            // clickSubmit see it until the user picks another.
            GoodsTypeActivity.lastSelect = goods.type;
            loadGoodsImage();
        }
    }

    /**
     * Turns each existing image URL into a pair with no file; when images is null the list stays
     * as onCreate cleared it.
     */
    private void loadGoodsImage() {
        if (goods.images != null) {
            imageFiles.clear();
            for (String s : goods.images) {
                imageFiles.add(new Pair<String, File>(s, null));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hands the shared list to the fragment each time the activity becomes visible.
        selectImageView.setImages(imageFiles);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read in onResume because GoodsTypeActivity, started from here, may have changed
        // lastSelect while this screen was paused; null or "" shows an empty label.
        TextView view = (TextView) findViewById(R.id.type_text);
        if (view != null) {
            if (GoodsTypeActivity.lastSelect != null && !GoodsTypeActivity.lastSelect.equals("")) {
                view.setText(GoodsTypeActivity.lastSelect);
            } else {
                view.setText("");
            }
        }
    }

    /**
     * Passes the item through the static field instead of an intent extra, so it must be assigned
     * before the launch.
     */
    public static void startActivity(Context context, GoodsBean goodsBean) {
        EditGoodsActivity.goods = goodsBean;
        context.startActivity(new Intent(context, EditGoodsActivity.class));
    }

    /**
     * Checks run in the order name, detail, price; the first blank field gets focus and an error,
     * and nothing else happens.
     */
    public void clickSubmit(View view) {
        if (nameView.getText().toString().trim().equals("")) {
            nameView.requestFocus();
            nameView.setError(getString(R.string.activity_edit_goods_name_blank));
        } else if (detailView.getText().toString().trim().equals("")) {
            detailView.requestFocus();
            detailView.setError(getString(R.string.activity_edit_goods_detail_blank));
        } else if (priceView.getText().toString().trim().equals("")) {
            priceView.requestFocus();
            priceView.setError(getString(R.string.activity_edit_goods_price_blank));
        } else {
            try {
                // The parsed value is thrown away and only validity matters, e.g. "12.5" passes
                // and "abc" sets an error; the trimmed text itself is what gets sent.
                Float.parseFloat(priceView.getText().toString().trim());
            } catch (Exception e) {
                priceView.setError(getString(R.string.activity_edit_goods_illegal_price));
                return;
            }
            // With no type chosen the user is prompted and sent to the type picker instead of
            // submitting.
            if (GoodsTypeActivity.lastSelect == null || GoodsTypeActivity.lastSelect.equals("")) {
                Toast.makeText(this, R.string.activity_publish_blank_type_prompt, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, GoodsTypeActivity.class));
            } else if (imageFiles.size() == 0) {
                Toast.makeText(this, R.string.activity_publish_no_photo_prompt, Toast.LENGTH_SHORT).show();
            } else {
                if (switchView.isChecked()) {
                    // Only when online payment is on: status 0 shows a dialog offering
                    // SellerAuthActivity, status 1 shows an information dialog, both stop the
                    // submit, and any other value continues.
                    int status = MyApp.qutaoUser.getVerifyStatus();
                    if (status == 0) {
                        new AlertDialog.Builder(this).setTitle(R.string.common_hint).setMessage(getString(R.string.activity_edit_goods_no_verify_message)).
                                setPositiveButton(R.string.activity_edit_goods_no_verify_yes_button, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        startActivity(new Intent(EditGoodsActivity.this, SellerAuthActivity.class));
                                    }
                                }).setNegativeButton(R.string.activity_edit_goods_no_verify_no_button, null).show();
                        return;
                    } else if (status == 1) {
                        new AlertDialog.Builder(this).setTitle(R.string.common_hint).setMessage(R.string.activity_edit_goods_verifying).
                                setPositiveButton(R.string.activity_edit_confirm, null).show();
                        return;
                    }
                }
                // The progress dialog is shown here, so every path that ends the chain hides it
                // again.
                showProgressDialog();
                LocationModel.getLocation(this, new LocationModel.LocateCallback() {
                    public void locate(final AMapLocation aMapLocation) {
                        // Without a location the submit stops after hiding the dialog; the failure
                        // is only logged.
                        if (aMapLocation == null) {
                            Log.e("qutao", "无法获取位置");
                            EditGoodsActivity.this.hideProgressDialog();
                            return;
                        }
                        // Emits only entries without a URL, i.e. images picked locally that still
                        // need uploading.
                        Observable.create(new Observable.OnSubscribe<Pair<String, File>>() {
                            public void call(Subscriber<? super Pair<String, File>> subscriber) {
                                for (int i = 0; i < EditGoodsActivity.imageFiles.size(); i++) {
                                    if (EditGoodsActivity.imageFiles.get(i).first == null) {
                                        subscriber.onNext(EditGoodsActivity.imageFiles.get(i));
                                    }
                                }
                                subscriber.onCompleted();
                            }
                        }).flatMap(new Func1<Pair<String, File>, Observable<Pair<String, File>>>() {
                            // Each pending image is uploaded through QiniuImage.uploadPic and
                            // flatMap merges the resulting streams.
                            public Observable<Pair<String, File>> call(Pair<String, File> stringFilePair) {
                                try {
                                    return QiniuImage.uploadPic(stringFilePair);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return null;
                                }
                            }
                        }).subscribe(new Subscriber<Pair<String, File>>() {
                            // Runs after all uploads; any entry still lacking a URL counts as a
                            // failed upload and aborts with a connection-failed toast.
                            public void onCompleted() {
                                String urlArray;
                                for (Pair<String, File> item : EditGoodsActivity.imageFiles) {
                                    if (item.first == null) {
                                        EditGoodsActivity.this.hideProgressDialog();
                                        Toast.makeText(EditGoodsActivity.this, R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                urlArray = "";
                                // Joins the URLs with commas, e.g. "a" and "b" become "a,b".
                                for (int i = 0; i < EditGoodsActivity.imageFiles.size(); i++) {
                                    if (i != 0) {
                                        urlArray = urlArray + ",";
                                    }
                                    urlArray = urlArray + EditGoodsActivity.imageFiles.get(i).first;
                                }
                                // Final copy so the nested result subscriber can read the joined
                                // string.
                                final String finalUrlArray = urlArray;
                                // Location is sent as "longitude,latitude", e.g. 120.1 and 30.2
                                // give "120.1,30.2", together with the image count and the joined
                                // URLs; results are observed on the main thread for the UI work.
                                EditGoodsActivity.goods.update(MyApp.qutaoUser, EditGoodsActivity.this.nameView.getText().toString().trim(), EditGoodsActivity.this.priceView.getText().toString().trim(), EditGoodsActivity.this.detailView.getText().toString().trim(), GoodsTypeActivity.lastSelect, aMapLocation.getLongitude() + "," + aMapLocation.getLatitude(), aMapLocation.getAddress(), EditGoodsActivity.this.switchView.isChecked(), EditGoodsActivity.imageFiles.size(), urlArray).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<QuTaoResultBean>() {
                                    // Runs once the response stream completes, so the screen
                                    // closes after onNext whatever error number it saw; only
                                    // onError keeps it open.
                                    public void onCompleted() {
                                        EditGoodsActivity.this.hideProgressDialog();
                                        EditGoodsActivity.this.finish();
                                    }

                                    public void onError(Throwable throwable) {
                                        Log.e("qutao", "" + throwable.getMessage());
                                        EditGoodsActivity.this.hideProgressDialog();
                                        Toast.makeText(EditGoodsActivity.this, R.string.activity_edit_goods_update_failed, Toast.LENGTH_SHORT).show();
                                    }

                                    public void onNext(QuTaoResultBean qutaoEmptyObject) {
                                        // Error number 0 means success; the submitted values are
                                        // copied into the shared item so screens holding it show
                                        // them.
                                        if (qutaoEmptyObject.getErrorNo() == 0) {
                                            Toast.makeText(EditGoodsActivity.this, R.string.activity_edit_goods_update_success, Toast.LENGTH_SHORT).show();
                                            EditGoodsActivity.goods.name = EditGoodsActivity.this.nameView.getText().toString().trim();
                                            EditGoodsActivity.goods.price = EditGoodsActivity.this.priceView.getText().toString().trim();
                                            EditGoodsActivity.goods.type = GoodsTypeActivity.lastSelect;
                                            EditGoodsActivity.goods.lngLat = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
                                            EditGoodsActivity.goods.location = aMapLocation.getAddress();
                                            // "".split(",") yields one empty element, so an empty
                                            // string is stored as null rather than as [""].
                                            if (finalUrlArray.equals("")) {
                                                EditGoodsActivity.goods.images = null;
                                            } else {
                                                EditGoodsActivity.goods.images = finalUrlArray.split(",");
                                            }
                                            // Notifies subscribers that the user's goods changed.
                                            EventBus.getDefault().post(new MyGoodsChangedEvent());
                                            return;
                                        }
                                        Toast.makeText(EditGoodsActivity.this, R.string.activity_edit_goods_update_failed, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            // An error in the upload chain hides the dialog and is only logged.
                            public void onError(Throwable throwable) {
                                Log.e("qutao", "" + throwable.getMessage());
                                EditGoodsActivity.this.hideProgressDialog();
                            }

                            // Individual uploads need no handling here; onCompleted inspects
                            // imageFiles directly.
                            public void onNext(Pair<String, File> pair) {
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Opens the type picker; the choice comes back through lastSelect, which onResume reads.
     */
    public void clickGoodsType(View view) {
        startActivity(new Intent(this, GoodsTypeActivity.class));
    }
}
