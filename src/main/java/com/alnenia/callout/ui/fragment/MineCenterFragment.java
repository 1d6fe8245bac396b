/*
 * Shows the signed-in user's profile page and routes taps on its rows to other screens.
 * onCreateView binds the views, creates a MineCenterPresenter that hands itself back through
 * setPresenter, and then asks it for the account's user info and for an update check. The
 * presenter reports back through the contract callbacks. getUserInfoSuccess stores the User both
 * in this fragment and in AppHelper, refreshes isPass and the VIP flag, and redraws the header
 * through init. Whenever a started activity returns RESULT_OK, the user info is fetched again
 * after a short delay, so every screen opened for a result can change what is shown here.
 */
package com.alnenia.callout.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.ui.ActivityActivity;
import com.alnenia.callout.ui.BindActivity;
import com.alnenia.callout.ui.ClueGroupActivity;
import com.alnenia.callout.ui.ClueRecoveryActivity;
import com.alnenia.callout.ui.CompanyInfoActivity;
import com.alnenia.callout.ui.CompanyInfoAdminActivity;
import com.alnenia.callout.ui.CompanyInfoPersonActivity;
import com.alnenia.callout.ui.EnterpriseContactActivity;
import com.alnenia.callout.ui.FeedbackActivity;
import com.alnenia.callout.ui.FunctionSetupActivity;
import com.alnenia.callout.ui.HelpActivity;
import com.alnenia.callout.ui.SettingActivity;
import com.alnenia.callout.ui.UserInfoActivity;
import com.alnenia.callout.ui.VIPFunctionActivity;
import com.alnenia.callout.ui.contract.MineCenterContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.MineCenterPresenter;
import com.alnenia.callout.util.Util;

public class MineCenterFragment extends Fragment implements MineCenterContract.View, FragmentBackHandler {

    /**
     * Holds the fragment whose view was created most recently, so other code can reach it through
     * getInstances. onDestroy clears it only when it still points at the instance being destroyed,
     * so a newer instance's reference survives.
     */
    private static MineCenterFragment Instances;

    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.companyName)
    TextView companyName;
    @BindView(R.id.contactsLayout)
    LinearLayout contactsLayout;
    @BindView(R.id.upperLayout)
    LinearLayout upperLayout;
    @BindView(R.id.contactsMsgText)
    TextView contactsMsgText;
    @BindView(R.id.companyInfo)
    TextView companyInfo;
    @BindView(R.id.btn_activity_client_manager)
    public ImageButton btnActivityClientManager;
    /**
     * Stays null until the MineCenterPresenter constructor calls setPresenter, so every presenter
     * call in this class depends on onCreateView having run first.
     */
    private MineCenterContract.Presenter presenter;
    /**
     * Copied from the latest user info in getUserInfoSuccess and 0 before the first response. For
     * example, a type 1 user who taps the company row before any response has arrived takes the
     * final branch and opens CompanyInfoPersonActivity, because 0 is not 2.
     */
    private int isPass;
    /**
     * Set only by mineCenterUpdate and never reset, so once it is true every later user-info load
     * also notifies the call list.
     */
    private boolean isUpdateUserInfo = false;
    /**
     * Null until the first successful load; the client-manager button reads it only after a null
     * check.
     */
    private User userInfoData;

    public static MineCenterFragment getInstances() {
        return Instances;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);
        // The static reference is replaced on every view creation, so getInstances returns null
        // until the first onCreateView and afterwards points at the latest instance until it is
        // destroyed.
        Instances = this;
        // the presenter registers itself through setPresenter
        new MineCenterPresenter(this);
        // These requests must follow the constructor call above, which is what assigns presenter.
        presenter.apiGetUserInfo(AppHelper.getInstance().getAccount());
        presenter.checkMineCenterUpdate();
        return view;
    }

    /**
     * Re-requests the user info; the answer arrives through getUserInfoSuccess, the same path the
     * first load takes.
     */
    public void refresh() {
        presenter.apiGetUserInfo(AppHelper.getInstance().getAccount());
    }

    /**
     * Reads from AppHelper rather than the field; getUserInfoSuccess stores the data there before
     * calling this method, so both hold the same User.
     */
    private void init() {
        nickname.setText(AppHelper.getInstance().getUserInfoData().getNickname());
        // Either condition selects the placeholder layout. For example, type 1 with isPass 2
        // matches the second test, so the company name is replaced, contactsLayout is hidden and
        // upperLayout is shown.
        if (AppHelper.getInstance().getUserInfoData().getType() == 2 || AppHelper.getInstance().getUserInfoData().getIsPass() != 1) {
            companyName.setText("无企业信息");
            contactsLayout.setVisibility(View.GONE);
            upperLayout.setVisibility(View.VISIBLE);
        } else {
            companyName.setText(AppHelper.getInstance().getUserInfoData().getCompanyName());
            contactsLayout.setVisibility(View.VISIBLE);
            upperLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.helpLayout, R.id.feedbackLayout, R.id.companyInfoLayout
            , R.id.userInfoLayout, R.id.vipLayout, R.id.upperLayout, R.id.contactsLayout, R.id.clueLayout, R.id.clueRecoveryLayout, R.id.settingLayout, R.id
            .btn_activity_client_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.helpLayout:
                startActivity(new Intent(getContext(), HelpActivity.class));
                break;
            case R.id.feedbackLayout:
                startActivity(new Intent(getContext(), FeedbackActivity.class));
                break;
            case R.id.companyInfoLayout:
                // Type 0 opens the admin screen whatever isPass is. Type 1 with isPass 1 opens
                // CompanyInfoActivity with extras. Every other case, such as type 2 or type 1 with
                // isPass 0, opens the person screen, unless isPass is 2, in which case a
                // confirmation dialog is shown instead.
                if (AppHelper.getInstance().getUserInfoData().getType() == 0) {
                    startActivityForResult(new Intent(getContext(), CompanyInfoAdminActivity.class), 39);
                } else if (AppHelper.getInstance().getUserInfoData().getType() == 1 && isPass == 1) {
                    Intent intent = new Intent(getContext(), CompanyInfoActivity.class);
                    intent.putExtra("type", AppHelper.getInstance().getUserInfoData().getType());
                    intent.putExtra("companyId", AppHelper.getInstance().getUserInfoData().getCompanyId());
                    intent.putExtra("isPass", isPass);
                    startActivityForResult(intent, 106);
                } else {
                    if (isPass != 2) {
                        startActivityForResult(new Intent(getContext(), CompanyInfoPersonActivity.class), 25);
                    } else {
                        new TipDialog(getContext(), "您已经申请加入企业了,如需撤销，请点击确定", (dialog, which) -> {
                            // A successful revocation comes back through
                            // apiRevocationOfApplicationSuccess, which reloads the user info.
                            presenter.apiRevocationOfApplication(AppHelper.getInstance().getUserInfoData().getCompanyId(), AppHelper.getInstance().getAccount());
                        }).show();
                    }
                }
                break;
            case R.id.btn_activity_client_manager:
                //当按钮被点击时更换图片
                btnActivityClientManager.setImageResource(R.mipmap.ic_activity_client_manager);
                Intent intent = new Intent();
                // The extra is added only when user data has loaded and carries a client manager;
                // otherwise ActivityActivity starts without it.
                String clientManager = userInfoData != null ? userInfoData.getClientManager() : null;
                if(userInfoData != null && clientManager != null){
                    intent.putExtra("clientManager", clientManager);
                }
                intent.setClass(getContext(), ActivityActivity.class);
                startActivity(intent);
                break;
            case R.id.userInfoLayout:
                //个人信息
                startActivityForResult(new Intent(getContext(), UserInfoActivity.class), 1);
                break;
            case R.id.vipLayout: {
                // The flag is read from AppHelper. getUserInfoSuccess only ever sets it to true,
                // so it never switches back here.
                if (!AppHelper.getInstance().isVip()) {
                    startActivityForResult(new Intent(getContext(), VIPFunctionActivity.class), 30);
                } else {
                    Intent intent1 = new Intent(getContext(), FunctionSetupActivity.class);
                    startActivityForResult(intent1, 29);
                }
                break;
            }
            case R.id.upperLayout:
                startActivity(new Intent(getContext(), BindActivity.class));
                break;
            case R.id.contactsLayout:
                //员工联系
                startActivity(new Intent(getContext(), EnterpriseContactActivity.class));
                break;
            case R.id.clueLayout:
                startActivity(new Intent(getContext(), ClueGroupActivity.class));
                break;
            case R.id.clueRecoveryLayout:
                startActivityForResult(new Intent(getContext(), ClueRecoveryActivity.class), 90);
                break;
            case R.id.settingLayout:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; any request code that returns RESULT_OK triggers a
        // reload. The Handler binds to the calling thread's Looper, so the delayed fetch runs on
        // that thread after 300 ms.
        if (resultCode == Activity.RESULT_OK) {
            new Handler().postDelayed(() ->
                            presenter.apiGetUserInfo(AppHelper.getInstance().getAccount())
                    , 300);
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // The loading dialog is shown and dismissed through Util's shared helpers, not held by
        // this fragment.
        if (active) {
            Util.showLoadingDialog(getContext());
        } else {
            Util.dismissLoadingDialog();
        }
    }

    @Override
    public void modifyCompanyNameSuccess(String companyName) {

    }

    @Override
    public void modifyNickNameSuccess(String nickname) {
        // Only the on-screen text changes here; the User held in AppHelper is not touched.
        this.nickname.setText(nickname);
    }

    @Override
    public void getUserInfoSuccess(User userInfoData) {
        this.userInfoData = userInfoData;
        AppHelper.getInstance().setUserInfoData(userInfoData);
        // The timeout is compared with System.currentTimeMillis, so it is treated as epoch
        // milliseconds. A later value marks the account as VIP, while an expired one leaves the
        // flag unchanged.
        isPass = userInfoData.getIsPass();
        if (userInfoData.getVip_time_out() > System.currentTimeMillis())
            AppHelper.getInstance().setIsVIP(true);

        // Runs after AppHelper has been updated, so init draws the data that just arrived.
        init();
        // Once mineCenterUpdate has run, each later load also passes the new company id to the
        // call list presenter.
        if (isUpdateUserInfo) {
            CallListFragment.getInstance().getPresenter().apiGetGainWitch(userInfoData.getCompanyId());
        }
    }

    @Override
    public void apiRevocationOfApplicationSuccess() {
        Util.toast("撤销成功!");
        // Reloads through mineCenterUpdate rather than refresh, so the call list is also notified
        // of the changed company.
        mineCenterUpdate();
    }

    @Override
    public void mineCenterUpdate() {
        isUpdateUserInfo = true;
        presenter.apiGetUserInfo(AppHelper.getInstance().getAccount());
    }

    @Override
    public void setPresenter(MineCenterContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public boolean onBackPressed() {
        // Returning true reports the back press as handled, so the back-handler helper does not
        // pass it on beyond this fragment.
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps an older instance's destruction from clearing a newer instance's
        // reference.
        if (Instances == this) {
            Instances = null;
        }
    }
}
