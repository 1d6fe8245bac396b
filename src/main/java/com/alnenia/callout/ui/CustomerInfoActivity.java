/*
 * Shows one customer passed in through the intent as a title plus two swipeable pages: a
 * basic-info page and a follow-up log, both built from that customer. onCreate reads the customer
 * and type, creates the presenter, fills the pager through the inner adapter and then binds the
 * tab strip to it. Only the owning account gets a drop menu. Its edit item returns an updated
 * customer through onActivityResult. Its delete item goes through the presenter and, on success,
 * posts the change on the event bus and closes the screen.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.alnenia.callout.R;
import com.alnenia.callout.api.popmenu.DropPopMenu;
import com.alnenia.callout.api.popmenu.MenuItem;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferChangeCustomerUpdate;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.CustomerInfoContract;
import com.alnenia.callout.ui.dialog.CustomerActionPopupWindow;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.fragment.CustomerInfoFragment;
import com.alnenia.callout.ui.fragment.FollowLogFragment;
import com.alnenia.callout.ui.presenter.CustomerInfoPresenter;
import com.alnenia.callout.ui.view.PercentLinearLayout;
import com.alnenia.callout.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerInfoActivity extends MySwipeBackActivity implements CustomerInfoContract.View{

    @BindView(R.id.back)
    PercentLinearLayout back;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.change)
    PercentLinearLayout change;

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.delete)
    ImageView delete;

    private List<Fragment> tabFragments;
    private List<String> tabIndicators;
    private ContentPagerAdapter contentPagerAdapter;

    public static final int REQUEST_CODE = 0x5a;

    private int type;

    private Customer customer;

    private CustomerInfoContract.Presenter presenter;

    private CustomerActionPopupWindow capw;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_info);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        // The intent must carry a Customer under "data", because the ownership check, the
        // fragments and the title all read it with no null check.
        customer = (Customer) getIntent().getSerializableExtra("data");
        // The instance is not stored here; the presenter field is filled only through
        // setPresenter, and the delete confirmation calls it.
        new CustomerInfoPresenter(this);
        // Defaults to 1 when the extra is absent; it is only handed on to the basic-info fragment.
        type = getIntent().getIntExtra("type",1);
        // Only the owning account may edit or delete the customer
        if (AppHelper.getInstance().getAccount().equals(customer.getAccount())){
            change.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the button's space, so the title bar layout does
            // not shift for non-owners.
            change.setVisibility(View.INVISIBLE);
        }

        iniContent();
        // Must follow iniContent, since binding the tab strip needs the pager adapter already set.
        iniTab();
        // Set up front, so the caller gets RESULT_OK however this screen is closed, including
        // after a delete.
        setResult(RESULT_OK);
    }

    private void iniTab() {
        tabLayout.setViewPager(vpContent,new String[]{"基本信息","跟进记录"});
    }

    /**
     * Both lists must hold the same number of entries, because the adapter counts pages by
     * tabIndicators but fetches them from tabFragments.
     */
    private void iniContent() {
        tabIndicators = new ArrayList<>();
        tabIndicators.add("基本信息");
        tabIndicators.add("跟进记录");

        tabFragments = new ArrayList<>();
        // After a restore the pager shows the fragments that the manager kept, so those are taken
        // here rather than new ones that would never be attached.
        Fragment kept = keptPage(R.id.vp_content, 0);
        tabFragments.add(kept != null ? kept : CustomerInfoFragment.newInstance(customer,type));
        kept = keptPage(R.id.vp_content, 1);
        tabFragments.add(kept != null ? kept : FollowLogFragment.newInstance(customer));

        contentPagerAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(contentPagerAdapter);
        name.setText("客户-"+customer.getName());
    }

    @OnClick({R.id.back, R.id.change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.change:
                // Rechecks ownership even though the button is hidden for other accounts.
                if (AppHelper.getInstance().getAccount().equals(customer.getAccount())){
                    DropPopMenu dropPopMenu = new DropPopMenu(this);
                    dropPopMenu.setTriangleIndicatorViewColor(0xFFFFFFFF);
                    dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                    dropPopMenu.setItemTextColor(Color.parseColor("#4F4F4F"));
                    dropPopMenu.setIsShowIcon(true);
                    dropPopMenu.setOnItemClickListener((adapterView, itemView, position, id, menuItem) -> {
                        // Item ids 1 and 2 are the ones given to the MenuItems built below: 1
                        // edits, 2 deletes after a confirmation dialog.
                        switch (menuItem.getItemId()){
                            case 1:
                                Intent intent = new Intent(this, EditCustomerActivity.class);
                                intent.putExtra("data",customer);
                                // Request code 100 is the value onActivityResult matches to
                                // refresh the customer.
                                startActivityForResult(intent,100);
                                break;
                            case 2:
                                new TipDialog(this, "是否删除该客户", (dialog, which) -> {
                                    presenter.apiModifyDeleteCustomer(customer.getId(), AppHelper.getInstance().getAccount());
                                }).show();
                                break;
                        }
                    });

                    List<MenuItem> list = new ArrayList<>();
                    list.add(new MenuItem(R.mipmap.call_action_edit, 1, "修改客户信息"));
                    list.add(new MenuItem(R.mipmap.call_action_delete, 2, "删除客户"));
                    dropPopMenu.setMenuList(list);
                    dropPopMenu.show(view);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an edit that returned RESULT_OK is applied, and its intent must carry the updated
        // Customer under "data".
        if (requestCode == 100){
            if (resultCode == RESULT_OK){
                customer = (Customer) data.getSerializableExtra("data");
                ((CustomerInfoFragment) tabFragments.get(0)).iniContent(customer);
                name.setText("客户-"+customer.getName());
            }
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {

    }

    @Override
    public void modifyDeleteCustomerSuccess() {
        // Subscribers receive the deleted customer so they can update their own lists before this
        // screen closes.
        RxBus2.getDefault().post(new EventTransferChangeCustomerUpdate(customer));
        finish();
    }

    @Override
    public void setPresenter(CustomerInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Inner class, so it reads the activity's lists directly. FragmentPagerAdapter calls getItem
     * only when no fragment is already registered for a position, which is why iniContent reuses
     * kept pages.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter{

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            // Two titles give two pages; a position outside the list would throw in getItem.
            return tabIndicators.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }
    }

}
