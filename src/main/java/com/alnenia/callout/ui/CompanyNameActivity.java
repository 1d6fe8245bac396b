/*
 * Edits a company name: the old name comes in the "data" extra and pre-fills the field, and saving
 * returns the new name in the "companyName" extra with RESULT_OK. A static reference to the newest
 * instance is exposed through getInstance.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;
import com.xw.repo.XEditText;

/**
 * 修改公司名称
 */

public class CompanyNameActivity extends MySwipeBackActivity {
	
	@BindView(R.id.companyNameEditText)
	XEditText companyNameEditText;
	
	public static final int REQUEST_CODE = 50;
	
	private static CompanyNameActivity instance;   //最近创建的本界面实例
	private String data;
	
	/**
	 * Returns null until the first onCreate. After that it returns the last created instance, until
	 * that instance is destroyed.
	 */
	public static CompanyNameActivity getInstance() {
		return instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_name);
		ButterKnife.bind(this);
		App.addActivity(this);
		StatusBarUtil.transparencyBar(this);
		StatusBarUtil.setStatusBarDarkMode(this);
		instance = this;
		data = getIntent().getStringExtra("data");
		// A missing extra gives an empty field instead of the text null.
		companyNameEditText.setText(data == null ? "" : data);  //修改文本内容为原始的公司名称
	}
	
	@Override
	protected void onDestroy() {
		// Only the instance that is still current clears the reference. Destroying an older copy
		// after a newer one was created therefore leaves the newer one reachable.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	
	@OnClick({R.id.back, R.id.btnSave})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btnSave:
				String companyName = companyNameEditText.getText().toString();
				// Only a zero-length name is rejected; a name made only of spaces passes and is
				// returned as is.
				if (companyName.isEmpty()) {
					Util.toast("请填写公司名称");
				} else {
					Intent intent = new Intent();
					intent.putExtra("companyName", companyName);
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
		}
	}
}
