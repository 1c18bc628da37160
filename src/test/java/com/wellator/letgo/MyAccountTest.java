/*
 * Covers the account screens against the test server. paidSeller builds a seller with a balance of
 * 25: it publishes a bike, has bob order and pay it and confirm receipt, then makes the seller
 * current. The tests check the balance and bill list, the limits and effect of a withdrawal, the
 * seller verification form with a cropped photo, and the invite-code screen, waiting on the data
 * binding for each asynchronous load.
 */
package com.wellator.letgo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.wellator.letgo.activity.CropImageActivity;
import com.wellator.letgo.activity.InviteActivity;
import com.wellator.letgo.activity.MyAccountActivity;
import com.wellator.letgo.activity.SellerAuthActivity;
import com.wellator.letgo.activity.TakeMoneyActivity;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.databinding.ActivityInviteBinding;
import com.wellator.letgo.databinding.ActivityMyAccountBinding;
import com.wellator.model.entity.GoodsBean;
import com.wellator.model.entity.QuTaoUserBean;
import com.wellator.model.service.Service;

import android.databinding.DataBindingUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Balance, bills and withdrawal, seller verification, invite codes. */
public class MyAccountTest extends AppTestSupport {

    /** A seller who sold one goods for 25 and got paid. */
    private QuTaoUserBean paidSeller() throws Exception {
        QuTaoUserBean seller = login("sue", false);
        Service.getQuTaoService().publish(seller.getUserId(), seller.getToken(), "Bike", "25", "1", "Red bike", "Sports",
                "116.4,39.9", "Garden", "").toBlocking().first();
        // Any viewer may read the detail, so null is passed as the user.
        GoodsBean goods = GoodsBean.getGoodsDetail(null, PublishedGoods.nearestId(116.4, 39.9)).toBlocking().first();
        QuTaoUserBean buyer = login("bob", false);
        // Placing the order through getBuyAliSign creates it. getBuyOrder(0) then yields bob's
        // orders, and the first is taken as the one just placed.
        goods.getBuyAliSign(buyer, 1, "Bob", "13800000000", "", "").toBlocking().first();
        String number = buyer.getBuyOrder(0).toBlocking().first().orderNum;
        // The order must be marked paid on the server before bob confirms receipt, and that
        // confirmation is what gives the seller the 25.
        server.paid(number);
        buyer.confirmOrder(number).toBlocking().first();
        MyApp.qutaoUser = seller;
        return seller;
    }

    @Test
    public void showsBalanceAndBillsAndWithdraws() throws Exception {
        paidSeller();
        final MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The screen's binding is read from the first child of the content view, where the
        // activity's layout sits.
        final ActivityMyAccountBinding binding = DataBindingUtil.getBinding(((android.view.ViewGroup) account.findViewById(android.R.id.content)).getChildAt(0));
        final RecyclerView bills = account.findViewById(R.id.recycler_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the account data is bound and the single bill for the sale is
                // listed.
                return binding.getData() != null && bills.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals(25f, binding.getData().balance, 0.001);
        account.takeMoney();
        Intent intent = shadowOf(account).getNextStartedActivity();
        TakeMoneyActivity take = Robolectric.buildActivity(TakeMoneyActivity.class, intent).setup().get();
        EditText money = take.findViewById(R.id.money);
        // the limits: above 0 and below the balance
        money.setText("0");
        take.clickTakeMoney(null);
        assertEquals(take.getString(R.string.activity_take_money_illegal_value), ShadowToast.getTextOfLatestToast());
        money.setText("25");
        take.clickTakeMoney(null);
        assertEquals(take.getString(R.string.activity_take_money_over_max_money), ShadowToast.getTextOfLatestToast());
        // 20 passes both checks and goes through a confirmation dialog. The balance drops to 25 −
        // 20 = 5 and a second bill appears.
        money.setText("20");
        take.clickTakeMoney(null);
        confirmDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return binding.getData().balance < 6 && bills.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals(5f, binding.getData().balance, 0.001);
        ((View) binding.arrowBack.getParent()).performClick();
        assertTrue(account.isFinishing());
    }

    /**
     * Writes a 40×30 PNG to the cache directory. It is not square, so a square result shows the
     * crop did its work.
     */
    private static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void verifiesTheSellerWithACroppedPhoto() throws Exception {
        QuTaoUserBean user = login("vic", true);
        final SellerAuthActivity auth = Robolectric.buildActivity(SellerAuthActivity.class).setup().get();
        // Submitting before any photo is chosen only shows a toast.
        auth.clickSubmit(null);
        assertEquals(auth.getString(R.string.activity_seller_auth_image_empty), ShadowToast.getTextOfLatestToast());

        // a photo from the files, cropped to a square
        auth.onNegativeClick(0);
        Intent cropIntent = shadowOf(auth).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        Intent pick = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answering the pick with the photo's file makes the crop screen write a square image
        // under qutao/auth on external storage and finish with RESULT_OK.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap square = android.graphics.BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/qutao/auth");
        assertEquals(square.getWidth(), square.getHeight());
        // The crop result is handed back to the verification screen, which needs no data in it.
        shadowOf(auth).receiveResult(cropIntent, Activity.RESULT_OK, null);

        // the checks stop at the first failure
        auth.clickSubmit(null);
        assertEquals(auth.getString(R.string.activity_seller_auth_real_name_empty), ((EditText) auth.findViewById(R.id.real_name)).getError());
        ((EditText) auth.findViewById(R.id.real_name)).setText("Vic Li");
        ((EditText) auth.findViewById(R.id.phone_number)).setText("123");
        auth.clickSubmit(null);
        assertEquals(auth.getString(R.string.activity_seller_auth_phone_number_illegal), ((EditText) auth.findViewById(R.id.phone_number)).getError());
        ((EditText) auth.findViewById(R.id.phone_number)).setText("13800000000");
        auth.clickSubmit(null);
        assertEquals(auth.getString(R.string.activity_seller_auth_address_empty), ((EditText) auth.findViewById(R.id.address_text)).getError());
        ((EditText) auth.findViewById(R.id.address_text)).setText("1 Garden Road");
        ((EditText) auth.findViewById(R.id.ali_number)).setText("vic@pay");
        // With the Alipay account also filled in, submit succeeds and the screen finishes once the
        // server answers.
        auth.clickSubmit(null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return auth.isFinishing();
            }
        });
        // Verify status 1 must appear in three places: the in-memory user, the stored user and a
        // fresh login.
        assertEquals(1, MyApp.qutaoUser.getVerifyStatus());
        assertEquals(1, QuTaoUserBean.getCurrentUser(RuntimeEnvironment.getApplication()).getVerifyStatus());
        assertEquals(1, QuTaoUserBean.login(1, "vic", user.getAvatar(), "116.4,39.9", user.getOpenId(), "Home").toBlocking().first().getVerifyStatus());
    }

    @Test
    public void showsMyCodeAndTakesAFriendsOnce() throws Exception {
        QuTaoUserBean friend = login("amy", false);
        // amy's code is read straight from the service to be used by ben.
        String friendCode = Service.getQuTaoService().getInvitation(friend.getUserId(), friend.getToken()).toBlocking().first().getData().getMyCode();
        login("ben", true);
        final InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        final ActivityInviteBinding binding = DataBindingUtil.getBinding(((android.view.ViewGroup) invite.findViewById(android.R.id.content)).getChildAt(0));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return binding.getData() != null;
            }
        });
        assertFalse(binding.getData().getMyCode().equals(friendCode));
        invite.showMyCode();
        // Showing one's own code sets the binding's status to 2.
        assertEquals(2, binding.getStatus());
        invite.showHome();
        binding.etInvitationCode.setText(friendCode);
        invite.submit();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // An accepted code sets status 1 and marks ben as invited.
                return binding.getStatus() == 1;
            }
        });
        assertTrue(binding.getData().getIsInvited());
        // a second code is refused
        invite.submit();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A second submit after ben is invited ends in status 3.
                return binding.getStatus() == 3;
            }
        });
    }
}
