/*
 * Shows the admin settings for the logged-in user's company. On create it asks the presenter for
 * the company detail; the presenter reports loading, error and empty states through
 * setSFLStateIndicator, and hands the result to getCompanyDetailSuccess, which keeps the detail
 * and labels each switch as enabled or not. Tapping a row opens that setting's screen with the
 * current flag values as extras. Any screen that comes back with RESULT_OK triggers a fresh fetch,
 * so the labels stay current. The company-info and clean screens can also close this screen,
 * returning RESULT_OK to its caller.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.CompanyDetailData;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.CompanyInfoAdminContract;
import com.alnenia.callout.ui.presenter.CompanyInfoAdminPresenter;
import com.alnenia.callout.util.StatusBarUtil;

/**
 * 管理员设置
 */

public class CompanyInfoAdminActivity extends MySwipeBackActivity implements
        CompanyInfoAdminContract.View {
	
	@BindView(R.id.sfl_lyt_state)
	StateFrameLayout sflLytState;
	
	@BindView(R.id.encryption_text)
	TextView encryptionText;
	@BindView(R.id.permission_quit_text)
	TextView permissionQuitText;
	@BindView(R.id.task_clear_text)
	TextView taskClearText;
	@BindView(R.id.report_lock_text)
	TextView reportLockText;
	@BindView(R.id.call_mark_permission_text)
	TextView callMarkPermissionText;
	
	public static final int REQUEST_CODE = 39;
	private CompanyInfoAdminContract.Presenter presenter;
	/**
	 * Last detail stored by getCompanyDetailSuccess. The click handler reads its flags to pre-fill
	 * the setting screens, so it stays null until the first successful load.
	 */
	private CompanyDetailData.DataBean companyInfoData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_info_admin);
		ButterKnife.bind(this);
		App.addActivity(this);
		StatusBarUtil.transparencyBar(this);
		StatusBarUtil.setStatusBarDarkMode(this);
		initStateView();
		// The presenter field is assigned only in setPresenter, so the next line needs the
		// presenter's constructor to have passed itself back through it.
		new CompanyInfoAdminPresenter(this);
		presenter.apiGetCompanyDetail(AppHelper.getInstance().getUserInfoData().getCompanyId());
		// Sets RESULT_OK as the default result, so the caller gets OK even when the user just
		// backs out.
		setResult(RESULT_OK);
	}
	
	private void initStateView() {
		View loadingView = LayoutInflater.from(this)
				.inflate(R.layout.sfl_loading_view, null);
		
		View errorView = LayoutInflater.from(this)
				.inflate(R.layout.sfl_error_view, null);
		// The retry button sends the same detail request as onCreate, for the current user's
		// company id.
		errorView.findViewById(R.id.reload).setOnClickListener(view ->
				presenter.apiGetCompanyDetail(AppHelper.getInstance().getUserInfoData().getCompanyId()));
		
		View emptyView = LayoutInflater.from(this)
				.inflate(R.layout.sfl_call_empty_view, null);
		// The empty state reuses a shared layout: its title is replaced and its action button
		// hidden.
		TextView textView = (TextView) emptyView.findViewById(R.id.title);
		textView.setText("没有更多内容");
		emptyView.findViewById(R.id.action).setVisibility(View.GONE);
		
		sflLytState.setStateViews(loadingView, errorView, emptyView);
	}
	
	@OnClick({R.id.back, R.id.companyInfoLayout, R.id.encryptionLayout, R.id.permissionQuitLayout, R
			.id.taskClearLayout, R.id.reportLockLayout, R.id.call_mark_permission, R.id.cleanLayout, R.id.labelLayout})
	public void onViewClicked(View view) {
		// A new Intent is built on each click and set up per case; the back case never uses it.
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.companyInfoLayout:  //修改公司信息
				intent.setClass(this, CompanyInfoActivity.class);
				intent.putExtra("type", AppHelper.getInstance().getUserInfoData().getType());
				intent.putExtra("companyId", AppHelper.getInstance().getUserInfoData().getCompanyId());
				// Request code 106 pairs with result code 107 in onActivityResult, which closes
				// this screen after the company info changes.
				startActivityForResult(intent, 106);
				break;
			case R.id.encryptionLayout: //通讯录加密
				intent.setClass(this, EncryptionActivity.class);
				// Each setting row passes its current flag from companyInfoData and uses its own
				// request code (40 to 43, then 49). onActivityResult does not look at these codes;
				// it reloads on any RESULT_OK.
				intent.putExtra("isencrypt", companyInfoData.getIsencrypt());
				startActivityForResult(intent, 40);
				break;
			case R.id.permissionQuitLayout:   //权限退出
				intent.setClass(this, PermissionQuitActivity.class);
				intent.putExtra("isquit", companyInfoData.getIsquit());
				startActivityForResult(intent, 41);
				break;
			case R.id.taskClearLayout:     //任务清空
				intent.setClass(this, TaskClearActivity.class);
				intent.putExtra("iscleantask", companyInfoData.getIscleantask());
				intent.putExtra("cleantime", companyInfoData.getCleantime());
				startActivityForResult(intent, 42);
				break;
			case R.id.reportLockLayout:    //报表锁定
				intent.setClass(this, ReportLockActivity.class);
				intent.putExtra("isjournalinglock", companyInfoData.getIsjournalinglock());
				startActivityForResult(intent, 43);
				break;
			case R.id.call_mark_permission:    //标记图标勾选
				intent.setClass(this, CallMarkPermissionActivity.class);
				intent.putExtra("badgeSwitch", companyInfoData.getBadgeSwitch());
				startActivityForResult(intent, 49);
				break;
			case R.id.cleanLayout:
				intent.setClass(this, CleanActivity.class);
				// Request 666 with RESULT_OK closes this screen in onActivityResult.
				startActivityForResult(intent, 666);
				break;
			case R.id.labelLayout:
				intent.setClass(this, LabelManagerActivity.class);
				// Started without a result, so returning from label management never triggers a
				// reload.
				startActivity(intent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every request code, including 666, so a reload can start just before the finish
		// below.
		if (resultCode == RESULT_OK) {     //刷新公司详情信息
			presenter.apiGetCompanyDetail(AppHelper.getInstance().getUserInfoData().getCompanyId());
		}
		// Example: the company info screen returns 107 for request 106, so this screen sets
		// RESULT_OK and finishes. 107 is not RESULT_OK, so no reload starts first.
		if (requestCode == 106 && resultCode == 107) {   //修改公司信息
			setResult(RESULT_OK);
			finish();
		}
		if (requestCode == 666 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
	
	@Override
	public void setSFLStateIndicator(int state) {
		// Skips the update when the layout view is not bound.
		if (sflLytState != null) {
			sflLytState.setState(state);
		}
	}
	
	@Override
	public void getCompanyDetailSuccess(CompanyDetailData companyDetailData) {
		companyInfoData = companyDetailData.getData();
		// Each flag counts as enabled only when it equals 1; 0 or any other value shows the
		// not-enabled text.
		if (companyInfoData.getIsencrypt() == 1) {    //通讯录加密
			encryptionText.setText("已启用");
		} else {
			encryptionText.setText("未启用");
		}
		
		if (companyInfoData.getIsquit() == 1) {     //权限退出
			permissionQuitText.setText("已启用");
		} else {
			permissionQuitText.setText("未启用");
		}
		
		if (companyInfoData.getIscleantask() == 1) {   //任务清空
			taskClearText.setText("已启用");
		} else {
			taskClearText.setText("未启用");
		}
		
		if (companyInfoData.getIsjournalinglock() == 1) {  //报表锁定
			reportLockText.setText("已启用");
		} else {
			reportLockText.setText("未启用");
		}
		
		if (companyInfoData.getBadgeSwitch() == 1) {  //标记图标
			callMarkPermissionText.setText("已启用");
		} else {
			callMarkPermissionText.setText("未启用");
		}
	}
	
	@Override
	public void setPresenter(CompanyInfoAdminContract.Presenter presenter) {
		this.presenter = presenter;
	}
	
}
