/*
 * Hosts a one-to-one chat screen by placing an EaseChatFragment in the layout's container, and
 * passes the launching intent's extras on as the fragment's arguments. The static helpers build
 * that intent: the chat partner id always goes under "userId", and the other overloads add goods
 * name and price, or a finish mode. onCreate closes the screen at once if the partner id is empty
 * or equals the logged-in user.
 */
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.R;

public class ChatActivity extends AppCompatActivity {

    /** EaseChatFragment. */
    private EaseChatFragment chatFragment;
    /** 正常结束Activity. */
    public static final int FINISH_MODE_NORMAL = 0;
    /**
     * Alternative value for the finishMode that createIntent stores under KEY_FINISH_MODE.
     */
    public static final int FINISH_MODE_CONTACT_LIST = 1;
    /** 结束Activity的模式. */
    private static final String KEY_FINISH_MODE = "key_finish_mode";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both checks run before setContentView, so an empty partner id or a chat with oneself
        // closes the screen without showing the chat layout.
        String toChatUser = getIntent().getStringExtra("userId");
        String account = EMClient.getInstance().getCurrentUser();
        if (TextUtils.isEmpty(toChatUser)) {
            finish();
            return;
        } else if (account.equals(toChatUser)) {
            Toast.makeText(this, R.string.activity_chat_can_not_chat_self, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.activity_chat);

        chatFragment = new EaseChatFragment();
        //传入自定义attr参数
        chatFragment.setArguments(getIntent().getExtras());

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, chatFragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so closing the screen on back is left to the
        // fragment.
        chatFragment.onBackPressed();
    }

    public static void startActivity(Context context, String hxId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", hxId);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String hxId, String name, String price) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", hxId);
        //传入自定义attr
        intent.putExtra("goods_name", name);
        intent.putExtra("goods_price", price);
        context.startActivity(intent);
    }

    /**
     * Only builds the intent and does not start it, so the caller decides how to start the
     * activity.
     */
    public static Intent createIntent(Context context, String hxId, int finishMode) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", hxId);
        intent.putExtra(KEY_FINISH_MODE, finishMode);
        return intent;
    }
}
