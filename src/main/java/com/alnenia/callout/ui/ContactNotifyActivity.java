/*
 * Shows the group update notices passed in the "newMsgData" extra, and on open calls the
 * presenter's updateMsgByAccount for the current account. init builds the list once with vlayout,
 * in the reverse of the received order. Each notice becomes a time header adapter followed by a
 * content adapter, so n notices give 2n sections. The presenter's callbacks change nothing on
 * screen.
 */
package com.alnenia.callout.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.ContactData;
import com.alnenia.callout.ui.adapter.ContactNotifyContentAdapter;
import com.alnenia.callout.ui.adapter.ContactNotifyTimeAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.ContactNotifyContract;
import com.alnenia.callout.ui.presenter.ContactNotifyPresenter;
import com.alnenia.callout.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 群组更新
 */

public class ContactNotifyActivity extends MySwipeBackActivity implements ContactNotifyContract.View {
	
	@BindView(R.id.recycler)
	RecyclerView recycler;
	
	private ArrayList<ContactData.DataBean.NewMsgCountBean> newMsgData;
	private ContactNotifyContract.Presenter presenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_notify);
		ButterKnife.bind(this);
		// The extra is cast straight to ArrayList; init later reverses this same list in place.
		newMsgData = (ArrayList<ContactData.DataBean.NewMsgCountBean>) getIntent().getSerializableExtra
				("newMsgData");
		new ContactNotifyPresenter(this);
		// The request is sent before the list is built, and its result does not affect the list.
		presenter.updateMsgByAccount(AppHelper.getInstance().getAccount());
		init();
	}
	
	private void init() {
		VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
		recycler.setLayoutManager(layoutManager);
		RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
		recycler.setRecycledViewPool(viewPool);
		// Keeps up to 10 recycled views of view type 0 in the pool.
		viewPool.setMaxRecycledViews(0, 10);
		DelegateAdapter delegate = new DelegateAdapter(layoutManager, true);
		recycler.setAdapter(delegate);
		List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
		// Reversing changes the order of the sections. Example: a received [A, B] is shown as B's
		// time and messages, then A's.
		Collections.reverse(newMsgData);
		for (ContactData.DataBean.NewMsgCountBean newMsgCountBean : newMsgData) {
			// A single-item helper holds the formatted creation time, and a linear helper lays out
			// that notice's messages.
			SingleLayoutHelper mNotifyTimeHelper = new SingleLayoutHelper();
			ContactNotifyTimeAdapter contactNotifyTimeAdapter = new ContactNotifyTimeAdapter
					(this, mNotifyTimeHelper, DateUtil.longToDate1(newMsgCountBean.getGmtCreate()));
			adapters.add(contactNotifyTimeAdapter);
			
			LinearLayoutHelper mNotifyContentHelper = new LinearLayoutHelper();
			ContactNotifyContentAdapter notifyContentAdapter = new ContactNotifyContentAdapter
					(this, mNotifyContentHelper, newMsgCountBean.getMsg());
			adapters.add(notifyContentAdapter);
		}
		
		delegate.setAdapters(adapters);
		
	}
	
	@OnClick({R.id.back})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
		}
	}
	
	/**
	 * Neither callback changes the screen; the list comes only from the intent extra.
	 */
	@Override
	public void setProgressIndicator(boolean active) {
	
	}
	
	
	@Override
	public void updateMsgByAccountSuccess() {
		
	}
	
	@Override
	public void setPresenter(ContactNotifyContract.Presenter presenter) {
		this.presenter = presenter;
	}
}
