/*
 * Lets the user pick phone numbers from the list in the "data" extra and import them into a group
 * through the presenter. The adapter owns a map from list position to a selected flag. After each
 * item click, update works out whether all are selected and refreshes the count label; onSelect
 * uses that state to select or clear all. onImport gathers the selected, non-empty, distinct
 * numbers and sends them with the group id and import status. The type the presenter's callback
 * reports decides which dialog appears and whether RESULT_CODE is returned.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.adapter.ContactAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.ContactContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.ContactPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 导入联系人信息
 */

public class ContactActivity extends MySwipeBackActivity implements ContactContract.View {
	
	
	@BindView(R.id.recycler)
	RecyclerView recyclerView;
	
	@BindView(R.id.num)
	TextView numText;
	
	public final static int RESULT_CODE = 309;    //通讯录导入成功返回码
	
	/**
	 * Passed unchanged to apiAddContacts; it is 0 when the extra is missing.
	 */
	private int importStatus;
	
	private int groupId;          //群组ID
	
	private ContactContract.Presenter presenter;
	
	/**
	 * 1 means every entry in the selection map is selected, 0 means at least one is not; onSelect
	 * acts on this value and flips it.
	 */
	private int status = 1;
	private ContactAdapter contactAdapter = null;
	/**
	 * Works out the select-all state and count again each time an item is clicked.
	 */
	private ContactAdapter.OnItemClickListener mListener = position -> {
		
		update();
	};
	
	private final int REQUEST_CODE_ASK_WRITE_SETTINGS = 1000;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		ButterKnife.bind(this);
		App.addActivity(this);
		StatusBarUtil.transparencyBar(this);
		StatusBarUtil.setStatusBarDarkMode(this);
		importStatus = getIntent().getIntExtra("status", 0);
		groupId = getIntent().getIntExtra("groupId", 0);
		initData(getIntent().getStringArrayListExtra("data"));
		// Runs before the presenter exists; update only reads the adapter and needs no presenter.
		update();
		new ContactPresenter(this);
	}
	
	public void initData(List<String> phones) {
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new MyItemDecoration());
		contactAdapter = new ContactAdapter(mListener);
		contactAdapter.setList(phones);
		recyclerView.setAdapter(contactAdapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The import runs whatever the result code, so coming back from the settings screen goes
		// on with the import.
		if (requestCode == REQUEST_CODE_ASK_WRITE_SETTINGS) {    //修改系统设置权限请求码
			onImport();
		}
	}
	
	@OnClick(R.id.import_button)
	void onImport() {
		Map<Integer, Boolean> map = contactAdapter.getSelectPhoneNumbers();
		List<String> list = contactAdapter.getPhones();
		
		// Drops positions whose number is an empty string, so blank rows are never sent even when
		// selected.
		for (int i = 0; i < list.size(); i++) {
			if ("".equals(list.get(i))) {
				map.remove(i);
			}
		}
		
		List<String> contactList = new ArrayList<>();
		for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
			// The contains check keeps the first copy of a repeated number. Example: if positions
			// 2 and 5 are both selected with the same number, the list holds it once.
			if (entry.getValue() && !contactList.contains(list.get(entry.getKey()))) {
				contactList.add(list.get(entry.getKey()));
			}
		}
		Collections.reverse(contactList);      //list集合逆序显示
		
		// Type 1 returns RESULT_CODE (309) once the dialog is dismissed; types 2 and 3 finish
		// without setting a result. Any other type shows nothing and keeps the screen open.
		presenter.apiAddContacts(groupId, importStatus, AppHelper.getInstance().getAccount(), contactList, type -> {
			if (type == 1) {
				new TipDialog(this, "导入成功", (di, i) -> {
					setResult(RESULT_CODE);
					finish();
				}).show();
			} else if (type == 2) {
				new TipDialog(this, "导入失败，今日导入任务已超出上限1200条", (di, i) -> {
					finish();
				}).show();
			} else if (type == 3) {
				new TipDialog(this, "服务器繁忙，请稍候重试", (di, i) -> {
					finish();
				}).show();
			}
		});
	}
	
	@OnClick(R.id.select_num_text)
	void onSelect() {
		// Status 0 selects all and status 1 clears all. Example: with 3 of 4 selected, status is
		// 0, so a tap selects all 4 and status becomes 1.
		switch (status) {
			case 0:
				setSelectStatus(true);
				break;
			case 1:
				setSelectStatus(false);
				break;
		}
	}
	
	@OnClick(R.id.back)
	void back() {
		finish();
	}
	
	public void setSelectStatus(boolean status) {
		System.out.println(contactAdapter.getSelectPhoneNumbers());
		System.out.println(contactAdapter.getPhones());
		
		Map<Integer, Boolean> statuss = contactAdapter.getSelectPhoneNumbers();
		for (Map.Entry<Integer, Boolean> entry : statuss.entrySet()) {
			// Changing the values of existing keys does not change the map's structure, so it can
			// be done while iterating.
			statuss.put(entry.getKey(), status);
		}
		contactAdapter.setSelectPhoneNumbers(statuss);
		contactAdapter.notifyDataSetChanged();
		
		if (status) {
			this.status = 1;
		} else {
			this.status = 0;
		}
	}
	
	public void update() {
		
		boolean flag = true;
		// An empty map leaves flag true, so status becomes 1, the all-selected state.
		for (Map.Entry<Integer, Boolean> entry : contactAdapter.getSelectPhoneNumbers().entrySet()) {
			if (entry.getValue() == false) {
				flag = false;
			}
		}
		if (flag) {
			status = 1;
		} else {
			status = 0;
		}
		// The label counts every entry in the selection map, selected or not.
		numText.setText(contactAdapter.getSelectPhoneNumbers().size() + "个");
	}
	
	@Override
	public void setProgressIndicator(boolean active) {
		if (active) {     //显示进度条
			Util.showLoadingDialog(this);
		} else {
			Util.dismissLoadingDialog();
		}
	}
	
	@Override
	public void setPresenter(ContactContract.Presenter presenter) {
		this.presenter = presenter;
	}
	
	class MyItemDecoration extends RecyclerView.ItemDecoration {
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// Adds a 1 dp gap below each row.
			outRect.set(0, 0, 0, Util.dip2px(ContactActivity.this, 1));
		}
	}
}
