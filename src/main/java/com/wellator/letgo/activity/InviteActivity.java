/*
 * Drives the invite screen through a status value held in the binding: the home view, the user's
 * own code, and success or failure after a friend's code is entered. onCreate loads the user's
 * invitation data, and submit posts the typed code and sets the status from the answer. Both
 * requests read the logged-in user's id and token from MyApp, so a user must be logged in before
 * this screen opens.
 */
package com.wellator.letgo.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.Toast;

import com.wellator.letgo.R;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.databinding.ActivityInviteBinding;
import com.wellator.model.entity.InvitationBean;
import com.wellator.model.entity.common.QuTaoBean;
import com.wellator.model.entity.common.QuTaoResultBean;
import com.wellator.model.service.Service;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Shows the user's own invite code, or a field to enter a friend's code once.
 */
public class InviteActivity extends BaseActivity {
    /**
     * The values passed to setStatus; each selects one state of the screen.
     */
    private static final int STATUS_HOME = 0;
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_MY_CODE = 2;
    private static final int STATUS_FAILURE = 3;

    private ActivityInviteBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_invite);
        mBinding.setPresenter(this);
        setSupportActionBar((android.support.v7.widget.Toolbar) findViewById(R.id.toolbar));
        // Starts on the home view before the invitation data arrives.
        showHome();
        Service.getQuTaoService().getInvitation(MyApp.qutaoUser.getUserId(), MyApp.qutaoUser.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<QuTaoBean<InvitationBean>>() {
                    @Override
                    public void call(QuTaoBean<InvitationBean> bean) {
                        mBinding.setData(bean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(InviteActivity.this, R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void showHome() {
        mBinding.setStatus(STATUS_HOME);
    }

    public void showMyCode() {
        mBinding.setStatus(STATUS_MY_CODE);
    }

    /**
     * Returns true so the editor action counts as handled, whatever submit does.
     */
    public boolean onEditorAction() {
        submit();
        return true;
    }

    public void submit() {
        // Trimmed so that a code of only spaces counts as blank and is refused before any request.
        String code = mBinding.etInvitationCode.getText().toString().trim();
        if (code.isEmpty()) {
            Toast.makeText(this, R.string.common_field_cannot_blank, Toast.LENGTH_SHORT).show();
            return;
        }
        Service.getQuTaoService().postInvitation(MyApp.qutaoUser.getUserId(), MyApp.qutaoUser.getToken(), code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<QuTaoResultBean>() {
                    @Override
                    public void call(QuTaoResultBean result) {
                        // An error number of 0 means the code was accepted; any other number, or a
                        // network error, shows the failure state.
                        if (result.getErrorNo() == 0) {
                            // The data is marked invited and set again so the binding redraws it;
                            // if the first load never arrived there is nothing to update, and only
                            // the status changes.
                            InvitationBean data = mBinding.getData();
                            if (data != null) {
                                data.setIsInvited(true);
                                mBinding.setData(data);
                            }
                            mBinding.setStatus(STATUS_SUCCESS);
                        } else {
                            mBinding.setStatus(STATUS_FAILURE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mBinding.setStatus(STATUS_FAILURE);
                    }
                });
    }
}
