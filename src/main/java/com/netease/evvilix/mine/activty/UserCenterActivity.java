/*
 * Fills the avatar and nickname from the login service's user on every resume, so that changes
 * saved elsewhere show on return. Tapping the head row opens PhotoPickPopup at the bottom of the
 * root view. Tapping save sends the trimmed nickname, with the login id and token, to
 * UserCenterService under a loading dialog. A good answer stores the nickname the server returns
 * into the user and puts it back in the field; other answers go through the shared error handling
 * or show the server's result text.
 */
package com.netease.evvilix.mine.activty;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.service.UserCenterService;
import com.netease.evvilix.service.param.ModifyUserInfoPrarm;
import com.netease.evvilix.service.response.NPMModifyUserInfoResponse;
import com.netease.evvilix.view.PhotoPickPopup;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.login.service.NPMUser;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginbasiclib.view.CircleImageView;
import com.ylzt.app.R;

/**
 * The signed-in user's avatar and nickname. The nickname is changed on the circle server
 * ({@code UserCenterService.modifyUserInfo}; result "100" is success) and kept in the signed-in
 * user; the avatar is changed through {@link PhotoPickPopup}, whose crop and upload save the user,
 * so it is shown again on each resume.
 */
public class UserCenterActivity extends EVVILIXBaseActivity implements View.OnClickListener {

    private View rootView;
    private CircleImageView headImage;
    private EditText nickEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        initToolbar(R.string.user_center_title);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        rootView = findViewById(R.id.layout_user_center_root);
        headImage = (CircleImageView) findViewById(R.id.img_user_center_head);
        nickEdit = (EditText) findViewById(R.id.et_user_center_nick);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rl_user_center_head).setOnClickListener(this);
        findViewById(R.id.btn_user_center_save_nick).setOnClickListener(this);
    }

    @Override
    protected void init() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        NPMUser user = PluginServiceRepertory.getLoginUserService().getUser();
        nickEdit.setText(user.getNickName());
        // An empty URL shows the default head directly; otherwise Glide shows the same drawable
        // while loading, and dontAnimate turns off its transition.
        if (Tools.isEmpty(user.getAvatarUrl())) {
            headImage.setImageResource(R.drawable.pic_userhead);
        } else {
            Glide.with(this).load(user.getAvatarUrl()).dontAnimate().placeholder(R.drawable.pic_userhead).into(headImage);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_center_head:
                new PhotoPickPopup(this).showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_user_center_save_nick:
                // Trimmed before sending, so spaces around the name are not saved.
                saveNickName(nickEdit.getText().toString().trim());
                break;
        }
    }

    private void saveNickName(String nickName) {
        final LoginUserService loginUserService = PluginServiceRepertory.getLoginUserService();
        ModifyUserInfoPrarm param = new ModifyUserInfoPrarm();
        param.userId = loginUserService.getLoginId();
        param.userToken = loginUserService.getLoginToken();
        param.nickName = nickName;
        // Dismissed in the answer, unless the screen is finishing by then.
        showLoadingDialog(this, R.string.commen_loading);
        UserCenterService.getInstance().modifyUserInfo(param, new NPMService.NPMHttpServiceListener<NPMModifyUserInfoResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMModifyUserInfoResponse response) {
                // An answer after close returns before any view or the dialog is touched.
                if (isFinishing()) {
                    return;
                }
                dismissLoadingDialog();
                // Success needs both a successful request and result 100; for example, a
                // successful request with result "101" falls to the last branch and shows
                // resultDesc.
                if (response.isSuccess() && Tools.parseInt(response.getResult(), 0) == 100) {
                    NPMUser user = loginUserService.getUser();
                    // Stores the nickname as the server returns it, not as typed, and saves the
                    // user so that later reads of the login user see it.
                    user.setNickName(response.getNickName());
                    loginUserService.saveUser(user);
                    nickEdit.setText(response.getNickName());
                    showShortToast(R.string.user_center_nick_saved);
                } else if (!response.isSuccess()) {
                    if (!handleErrorRetCode(response.getRetCode(), response.getErrorDesc())) {
                        showErrorDialog(response.getErrorDesc());
                    }
                } else {
                    showErrorDialog(response.getResultDesc());
                }
            }
        });
    }
}
