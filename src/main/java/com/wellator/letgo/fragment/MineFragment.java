/*
 * Shows the signed-in user's profile area and sends each tap to another screen. Every entry that
 * needs an account checks the shared MyApp.qutaoUser first and opens LoginActivity when it is
 * null. showUserInfo redraws the name, avatar, verification label and logout button from that same
 * field. It runs on start, when the fragment is un-hidden, and on every CurrentUserChangeEvent.
 * Logout goes through a NoticeDialog whose positive button clears the user and posts a LOGOUT
 * event, which comes back to refreshUserInfo while this fragment is registered with EventBus
 * between onCreateView and onDestroyView.
 */
package com.wellator.letgo.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.wellator.letgo.R;
import com.wellator.letgo.activity.InviteActivity;
import com.wellator.letgo.activity.LoginActivity;
import com.wellator.letgo.activity.MyAccountActivity;
import com.wellator.letgo.activity.MyFollowActivity;
import com.wellator.letgo.activity.MyGoodsActivity;
import com.wellator.letgo.activity.OrderActivity;
import com.wellator.letgo.activity.SellerAuthActivity;
import com.wellator.letgo.base.BaseFragment;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.dialog.NoticeDialog;
import com.wellator.letgo.event.CurrentUserChangeEvent;
import com.wellator.model.entity.QuTaoUserBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements NoticeDialog.OnClickListener {
    private View view = null;
    private TextView authState;
    private View logoutView;
    /**
     * Request code handed to NoticeDialog and echoed back to onPositiveClick; that method does not
     * compare it, so any positive click on a dialog opened by this fragment logs out.
     */
    private static final int CODE_LOGOUT = 0;

    public MineFragment() {
    }

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events are only received while the
        // view exists.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Tapping the avatar only acts when nobody is signed in; for a signed-in user it does
        // nothing.
        view.findViewById(R.id.user_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApp.qutaoUser == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        logoutView = view.findViewById(R.id.logout_button);
        logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fragment is passed as the listener, so the user's choice returns through
                // onPositiveClick or onNegativeClick together with CODE_LOGOUT.
                NoticeDialog.show(
                        MineFragment.this,
                        CODE_LOGOUT,
                        getString(R.string.logout_dialog_msg),
                        getString(R.string.logout_dialog_msg),
                        getString(R.string.logout_dialog_positive),
                        getString(R.string.logout_dialog_negative)
                );
            }
        });
        view.findViewById(R.id.my_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApp.qutaoUser == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyAccountActivity.class));
                }
            }
        });
        view.findViewById(R.id.my_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApp.qutaoUser == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyFollowActivity.class));
                }
            }
        });
        view.findViewById(R.id.my_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApp.qutaoUser == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyGoodsActivity.class));
                }
            }
        });
        view.findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws ActivityNotFoundException when no installed app handles a
                // mailto SENDTO intent; the error is only logged, and the tap has no visible
                // effect.
                try {
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app.example")));
                } catch (Exception e) {
                    Log.e("qutao", "" + e.getMessage());
                }
            }
        });
        view.findViewById(R.id.auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApp.qutaoUser == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Only verify status 0 opens SellerAuthActivity; status 1 or 2, labelled as in
                    // progress or verified by showUserInfo, makes the tap a no-op.
                    if (MyApp.qutaoUser.getVerifyStatus() == 0)
                        startActivity(new Intent(getActivity(), SellerAuthActivity.class));
                }
            }
        });
        view.findViewById(R.id.my_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApp.qutaoUser == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), OrderActivity.class));
                }
            }
        });
        view.findViewById(R.id.invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApp.qutaoUser == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), InviteActivity.class));
                }
            }
        });
        // Kept as a field because showUserInfo updates it on every refresh; onStart runs after
        // onCreateView, so it is set before the first redraw.
        authState = ((TextView)view.findViewById(R.id.auth_state));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws on every start so changes made on other screens, such as login or account edits,
        // show when the user returns.
        showUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding through fragment transactions does not call onStart again, so the
        // profile is redrawn here when the fragment becomes visible.
        if (!hidden) {
            showUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread even when it is posted from elsewhere,
     * which the view updates in showUserInfo require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(CurrentUserChangeEvent event) {
        showUserInfo();
    }

    private void showUserInfo() {
        // Signed-out state: empty label, default name text, cleared avatar and a hidden logout
        // button.
        if (MyApp.qutaoUser == null) {
            authState.setText("");
            ((TextView)view.findViewById(R.id.username)).setText(R.string.fragment_mine_username);
            ((SimpleDraweeView)view.findViewById(R.id.user_image)).setImageURI((Uri) null);
            logoutView.setVisibility(View.GONE);
        } else {
            // For example, status 1 shows fragment_mine_verify_is_going in the review colour, 2
            // shows fragment_mine_already_verify in the passed colour, and any other value,
            // including 0, shows fragment_mine_did_not_verify in colorPrimary.
            if (MyApp.qutaoUser.getVerifyStatus() == 1) {
                authState.setText(R.string.fragment_mine_verify_is_going);
                authState.setTextColor(getResources().getColor(R.color.fragment_mine_review));
            } else if (MyApp.qutaoUser.getVerifyStatus() == 2) {
                authState.setText(R.string.fragment_mine_already_verify);
                authState.setTextColor(getResources().getColor(R.color.fragment_mine_passed));
            } else {
                authState.setText(R.string.fragment_mine_did_not_verify);
                authState.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            ((TextView)view.findViewById(R.id.username)).setText(MyApp.qutaoUser.getNickname());
            ((SimpleDraweeView)view.findViewById(R.id.user_image)).setImageURI(Uri.parse(MyApp.qutaoUser.getAvatar()));
            // The logout button is only visible while a user is signed in.
            logoutView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPositiveClick(int code) {
        // logout
        MyApp.qutaoUser = null;
        // The stored user data is cleared as well as the in-memory field, so the user is not
        // restored later from storage.
        QuTaoUserBean.clearUserData(MyApp.getContext());

        // Also signs out of the EMClient chat session, so chat is not left logged in for the old
        // account.
        EMClient.getInstance().logout(true);

        // Subscribers, including refreshUserInfo here, redraw in the signed-out state, which hides
        // the logout button.
        EventBus.getDefault().post(new CurrentUserChangeEvent(
                CurrentUserChangeEvent.Type.LOGOUT
        ));
    }

    /**
     * Cancelling the dialog leaves the user signed in and changes nothing.
     */
    @Override
    public void onNegativeClick(int code) {

    }
}
