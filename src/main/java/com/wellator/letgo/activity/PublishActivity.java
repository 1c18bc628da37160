/*
 * Collects a goods listing (photos, name, detail, price, category and an online-buy switch) and
 * publishes it together with the device location. start() sends logged-out users to LoginActivity
 * instead. The category comes from the static GoodsTypeActivity.lastSelect, which onResume()
 * shows. Photos are held in the images list, which onStart() hands to SelectImageFragment and
 * which the submit handler reads. Submit validates the fields in a fixed order and checks seller
 * verification when online buying is on. It then gets a location and calls GoodsBean.publish(); on
 * success it resets the form, finishes and posts a sticky PublishEvent.
 */
package com.wellator.letgo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.wellator.letgo.R;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.event.PublishEvent;
import com.wellator.letgo.fragment.SelectImageFragment;
import com.wellator.letgo.model.LocationModel;
import com.wellator.model.entity.GoodsBean;
import com.wellator.model.util.Pair;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PublishActivity extends BaseActivity {

    /**
     * The login check here is what the submit path relies on, since it calls MyApp.qutaoUser
     * methods directly.
     */
    public static void start(Context context) {
        if (MyApp.qutaoUser == null) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            context.startActivity(new Intent(context, PublishActivity.class));
        }
    }

    private SelectImageFragment selectImageFragment;
    /**
     * Pairs of a string and an image file; only the File half of each pair is sent when
     * publishing. The same list object is passed to the fragment on every onStart().
     */
    private ArrayList<Pair<String, File>> images = new ArrayList<Pair<String, File>>();
    private EditText nameView, detailView, priceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);

        nameView = (EditText) findViewById(R.id.goods_name);
        detailView = (EditText) findViewById(R.id.goods_detail);
        priceView = (EditText) findViewById(R.id.goods_price);

        selectImageFragment = SelectImageFragment.newInstance();
        // The fragment reference is kept for setImages() in onStart() and clearImages() after a
        // successful publish.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, selectImageFragment).commit();

        setOnClickListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate() and again each time the screen returns, giving the fragment the
        // same list each time.
        selectImageFragment.setImages(images);
    }

    private void setOnClickListener() {
        // The chosen category comes back through the static lastSelect, which onResume() reads,
        // not through a result Intent.
        findViewById(R.id.type_click_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PublishActivity.this, GoodsTypeActivity.class);
                startActivity(i);
            }
        });

        View view = findViewById(R.id.submit);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks stop at the first failure, in this order: photos, blank name, blank
                    // detail, blank price, price parsing and sign, then category. For example, "0"
                    // passes the blank check, parses to 0.0 and is rejected by price <= 0, while
                    // "abc" fails at parseFloat.
                    if (images.size() == 0) {
                        Toast.makeText(PublishActivity.this, R.string.activity_publish_no_photo_prompt, Toast
                                .LENGTH_SHORT).show();
                        return;
                    }
                    if (nameView.getText().toString().trim().equals("")) {
                        nameView.requestFocus();
                        nameView.setError(getString(R.string.activity_publish_name_blank));
                        return;
                    }
                    if (detailView.getText().toString().trim().equals("")) {
                        detailView.requestFocus();
                        detailView.setError(getString(R.string.activity_publish_detail_blank));
                        return;
                    }
                    if (priceView.getText().toString().trim().equals("")) {
                        priceView.requestFocus();
                        priceView.setError(getString(R.string.activity_publish_price_blank));
                        return;
                    }
                    // The parsed value is used only for validation; publish() receives the trimmed
                    // price text.
                    float price;
                    try {
                        price = Float.parseFloat(priceView.getText().toString().trim());
                    } catch (Exception e) {
                        priceView.setError(getString(R.string.activity_publish_illegal_price));
                        return;
                    }
                    if (price <= 0) {
                        priceView.setError(getString(R.string.activity_publish_illegal_price));
                        return;
                    }
                    if (GoodsTypeActivity.lastSelect == null || GoodsTypeActivity.lastSelect.equals("")) {
                        Toast.makeText(PublishActivity.this, R.string.activity_publish_blank_type_prompt, Toast
                                .LENGTH_SHORT).show();
                        return;
                    }

                    final Switch onlineSwitch = (Switch) findViewById(R.id.buy_online);
                    // The whole publish path sits inside this null check, so if the layout has no
                    // buy_online switch nothing is submitted.
                    if (onlineSwitch != null) {
                        if (onlineSwitch.isChecked()) {
                            // Status 0 shows the no-verify dialog, which offers
                            // SellerAuthActivity, and 1 shows the verifying notice; both stop the
                            // submit. Any other value, or the switch being off, lets the submit
                            // proceed.
                            int verify = MyApp.qutaoUser.getVerifyStatus();
                            if (verify == 0) {
                                new AlertDialog.Builder(PublishActivity.this)
                                        .setTitle(R.string.common_hint)
                                        .setMessage(getString(R.string.activity_edit_goods_no_verify_message))
                                        .setPositiveButton(R.string.activity_edit_goods_no_verify_yes_button, new DialogInterface
                                                .OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(PublishActivity.this, SellerAuthActivity
                                                        .class));
                                            }
                                        })
                                        .setNegativeButton(R.string.activity_edit_goods_no_verify_no_button, null)
                                        .show();
                                return;
                            } else if (verify == 1) {
                                new AlertDialog.Builder(PublishActivity.this)
                                        .setTitle(R.string.common_hint)
                                        .setMessage(R.string.activity_edit_goods_verifying)
                                        .setPositiveButton(R.string.activity_edit_confirm, null)
                                        .show();
                                return;
                            }
                        }

                        // Each later path hides this dialog: the no-location branch and the
                        // publish callback.
                        showProgressDialog();

                        LocationModel.getLocation(PublishActivity.this, new LocationModel.LocateCallback() {
                            @Override
                            public void locate(AMapLocation location) {
                                // A missing location fix falls back to MyApp.latestLocation; the
                                // submit aborts only when both are null.
                                if (location == null) {
                                    location = MyApp.latestLocation;
                                }
                                if (location == null) {
                                    Toast.makeText(PublishActivity.this,
                                            R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
                                    hideProgressDialog();
                                    return;
                                }

                                File[] imageFiles;
                                if (images.size() == 0) {
                                    imageFiles = null;
                                } else {
                                    // Copies the File half of each pair, in list order.
                                    imageFiles = new File[images.size()];
                                    for (int i = 0; i < images.size(); i ++) {
                                        imageFiles[i] = images.get(i).second;
                                    }
                                }
                                // Sent as "longitude,latitude". For example, longitude 120.5 and
                                // latitude 30.25 give "120.5,30.25".
                                String position = location.getLongitude() + "," + location.getLatitude();

                                // The switch is read again here, so its state when the location
                                // arrives is what gets sent.
                                GoodsBean.publish(MyApp.qutaoUser, imageFiles,
                                        nameView.getText().toString().trim(),
                                        priceView.getText().toString().trim(),
                                        detailView.getText().toString().trim(),
                                        GoodsTypeActivity.lastSelect, position, location.getAddress(),
                                        onlineSwitch.isChecked(),
                                        new GoodsBean.PublishCallback() {
                                            @Override
                                            public void done(boolean success) {
                                                hideProgressDialog();
                                                if (!success) {
                                                    Toast.makeText(PublishActivity.this,
                                                            R.string.activity_publish_publish_failed,
                                                            Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(PublishActivity.this,
                                                            R.string.activity_publish_publish_success,
                                                            Toast.LENGTH_SHORT).show();
                                                                                                        /* Reset Views */
                                                    nameView.setText("");
                                                    priceView.setText("");
                                                    ((TextView) findViewById(R.id.type_text)).setText("");
                                                    selectImageFragment.clearImages();
                                                    // lastSelect is static and outlives this activity.
                                                    // Without this reset, the next publish screen would
                                                    // start with the old category shown and accepted.
                                                    GoodsTypeActivity.lastSelect = "";

                                                                                                                /* 发布成功，结束本页面 */
                                                    finish();
                                                    // Sticky, so a subscriber that registers after this
                                                    // screen closes still receives the latest
                                                    // PublishEvent.
                                                    EventBus.getDefault().postSticky(new PublishEvent());
                                                }
                                            }
                                        });
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TextView typeText = (TextView) findViewById(R.id.type_text);
        if (typeText != null) {
            // Runs each time the screen comes to the front, which is how a category picked in
            // GoodsTypeActivity appears in the label.
            if (GoodsTypeActivity.lastSelect == null || GoodsTypeActivity.lastSelect.equals("")) {
                typeText.setText("");
            } else {
                typeText.setText(GoodsTypeActivity.lastSelect);
            }
        }
    }

    public void finishActivity(View view) {
        finish();
    }
}
