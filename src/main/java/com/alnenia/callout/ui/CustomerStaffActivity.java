/*
 * Shows a staff member's customers in a RecyclerView, with a search row on top and a right-hand
 * drawer of filter chips plus a staff-name field. onCreate binds the views, builds the loading,
 * error and empty views, and asks the presenter for customers and staff; the presenter answers
 * through setSFLStateIndicator, getStaffCustomersSuccess and getStaffsSuccess. Chip taps only edit
 * three label sets, and the list changes only on confirm, when onFilter narrows a copy of
 * customerList and pushes it into the adapter. The search row passes either the filtered or the
 * full list to SearchActivity through DataHolder.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.BindStaffData;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.data.cache.DataHolder;
import com.alnenia.callout.ui.adapter.CustomerDelegateAdapter;
import com.alnenia.callout.ui.adapter.CustomerSearchAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.CustomerStaffContract;
import com.alnenia.callout.ui.dialog.StaffSelectPopupWindow;
import com.alnenia.callout.ui.presenter.CustomerStaffPresenter;
import com.alnenia.callout.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Acts as the view side of CustomerStaffContract and listens for clicks on the search row that
 * CustomerSearchAdapter draws. The presenter, the full and filtered customer lists, the staff list
 * and the three selection sets are fields, so every handler below reads and writes the same state.
 */
public class CustomerStaffActivity extends MySwipeBackActivity implements CustomerStaffContract.View, CustomerSearchAdapter.OnSearchClickListener {

    /**
     * Switches between the content and the loading, error and empty views installed in
     * initStateView.
     */
    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Clickable chips for the follow-status group. Each one is paired with the matching _text
     * TextView below, whose shown label is the value used for filtering.
     */
    @BindView(R.id.filter_follow_status_1)
    LinearLayout filterFollowStatus1;
    @BindView(R.id.filter_follow_status_2)
    LinearLayout filterFollowStatus2;
    @BindView(R.id.filter_follow_status_3)
    LinearLayout filterFollowStatus3;
    @BindView(R.id.filter_follow_status_4)
    LinearLayout filterFollowStatus4;
    @BindView(R.id.filter_follow_status_5)
    LinearLayout filterFollowStatus5;
    @BindView(R.id.filter_follow_status_6)
    LinearLayout filterFollowStatus6;
    @BindView(R.id.filter_follow_status_7)
    LinearLayout filterFollowStatus7;
    @BindView(R.id.filter_follow_status_8)
    LinearLayout filterFollowStatus8;
    @BindView(R.id.filter_follow_status_9)
    LinearLayout filterFollowStatus9;
    /**
     * The label text is compared directly with Customer.getFlowStatus() in onFilter, so a customer
     * matches only if its value equals the shown text exactly.
     */
    @BindView(R.id.filter_follow_status_1_text)
    TextView filterFollowStatus1Text;
    @BindView(R.id.filter_follow_status_2_text)
    TextView filterFollowStatus2Text;
    @BindView(R.id.filter_follow_status_3_text)
    TextView filterFollowStatus3Text;
    @BindView(R.id.filter_follow_status_4_text)
    TextView filterFollowStatus4Text;
    @BindView(R.id.filter_follow_status_5_text)
    TextView filterFollowStatus5Text;
    @BindView(R.id.filter_follow_status_6_text)
    TextView filterFollowStatus6Text;
    @BindView(R.id.filter_follow_status_7_text)
    TextView filterFollowStatus7Text;
    @BindView(R.id.filter_follow_status_8_text)
    TextView filterFollowStatus8Text;
    @BindView(R.id.filter_follow_status_9_text)
    TextView filterFollowStatus9Text;
    /**
     * Hidden or shown by mBtn_customer_source_more and mBtn_customer_level_more in onViewClicked.
     */
    @BindView(R.id.customer_source_more)
    LinearLayout customerSourceMore;
    @BindView(R.id.customer_level_more)
    LinearLayout customerLevelMore;
    /**
     * Thirteen customer-source chips. As with follow status, each chip's paired TextView label is
     * the value kept in filterCustomerSourceList.
     */
    @BindView(R.id.filter_customer_source_1)
    LinearLayout filterCustomerSource1;
    @BindView(R.id.filter_customer_source_2)
    LinearLayout filterCustomerSource2;
    @BindView(R.id.filter_customer_source_3)
    LinearLayout filterCustomerSource3;
    @BindView(R.id.filter_customer_source_4)
    LinearLayout filterCustomerSource4;
    @BindView(R.id.filter_customer_source_5)
    LinearLayout filterCustomerSource5;
    @BindView(R.id.filter_customer_source_6)
    LinearLayout filterCustomerSource6;
    @BindView(R.id.filter_customer_source_7)
    LinearLayout filterCustomerSource7;
    @BindView(R.id.filter_customer_source_8)
    LinearLayout filterCustomerSource8;
    @BindView(R.id.filter_customer_source_9)
    LinearLayout filterCustomerSource9;
    @BindView(R.id.filter_customer_source_10)
    LinearLayout filterCustomerSource10;
    @BindView(R.id.filter_customer_source_11)
    LinearLayout filterCustomerSource11;
    @BindView(R.id.filter_customer_source_12)
    LinearLayout filterCustomerSource12;
    @BindView(R.id.filter_customer_source_13)
    LinearLayout filterCustomerSource13;
    /**
     * Labels compared with Customer.getCustomerSource() when filtering.
     */
    @BindView(R.id.filter_customer_source_1_text)
    TextView filterCustomerSource1Text;
    @BindView(R.id.filter_customer_source_2_text)
    TextView filterCustomerSource2Text;
    @BindView(R.id.filter_customer_source_3_text)
    TextView filterCustomerSource3Text;
    @BindView(R.id.filter_customer_source_4_text)
    TextView filterCustomerSource4Text;
    @BindView(R.id.filter_customer_source_5_text)
    TextView filterCustomerSource5Text;
    @BindView(R.id.filter_customer_source_6_text)
    TextView filterCustomerSource6Text;
    @BindView(R.id.filter_customer_source_7_text)
    TextView filterCustomerSource7Text;
    @BindView(R.id.filter_customer_source_8_text)
    TextView filterCustomerSource8Text;
    @BindView(R.id.filter_customer_source_9_text)
    TextView filterCustomerSource9Text;
    @BindView(R.id.filter_customer_source_10_text)
    TextView filterCustomerSource10Text;
    @BindView(R.id.filter_customer_source_11_text)
    TextView filterCustomerSource11Text;
    @BindView(R.id.filter_customer_source_12_text)
    TextView filterCustomerSource12Text;
    @BindView(R.id.filter_customer_source_13_text)
    TextView filterCustomerSource13Text;
    /**
     * Gets a VirtualLayoutManager and a DelegateAdapter again on each successful customer load.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Five customer-level chips whose labels are compared with Customer.getCustomerLevel().
     */
    @BindView(R.id.filter_customer_level_1)
    LinearLayout filterCustomerLevel1;
    @BindView(R.id.filter_customer_level_2)
    LinearLayout filterCustomerLevel2;
    @BindView(R.id.filter_customer_level_3)
    LinearLayout filterCustomerLevel3;
    @BindView(R.id.filter_customer_level_4)
    LinearLayout filterCustomerLevel4;
    @BindView(R.id.filter_customer_level_5)
    LinearLayout filterCustomerLevel5;
    @BindView(R.id.filter_customer_level_1_text)
    TextView filterCustomerLevel1Text;
    @BindView(R.id.filter_customer_level_2_text)
    TextView filterCustomerLevel2Text;
    @BindView(R.id.filter_customer_level_3_text)
    TextView filterCustomerLevel3Text;
    @BindView(R.id.filter_customer_level_4_text)
    TextView filterCustomerLevel4Text;
    @BindView(R.id.filter_customer_level_5_text)
    TextView filterCustomerLevel5Text;
    /**
     * Filled only by setPresenter. Every request made in onCreate and by the reload button goes
     * through this field.
     */
    private CustomerStaffContract.Presenter presenter;


    /**
     * Labels of the selected chips, one set per group. An empty set puts no limit on that field.
     * Because these are sets, a second tap on the same label removes it rather than adding a
     * duplicate.
     */
    private Set<String> filterFollowStatusList = new HashSet<>();
    private Set<String> filterCustomerSourceList = new HashSet<>();
    private Set<String> filterCustomerLevelList = new HashSet<>();

    /**
     * Text colours for selected and unselected chips, used together with the check and un-check
     * backgrounds.
     */
    private int selectTextColor = Color.parseColor("#FFFFFF");
    private int unSelectTextColor = Color.parseColor("#000000");


    /**
     * The filter panel opens from the end edge and is locked closed in init, so only the filter
     * button opens it.
     */
    @BindView(R.id.left_drawer)
    LinearLayout leftDrawer;
    @BindView(R.id.mDrawerLayout)
    DrawerLayout mDrawerLayout;

    /**
     * Anchor for the staff dropdown, whose width it also sets. Tapping it toggles the dropdown
     * through showPopMenu.
     */
    @BindView(R.id.filter_staff)
    LinearLayout filterStaff;
    /**
     * Free-text staff name. A non-empty value counts as an active filter and is matched as a
     * substring of each customer's follow name.
     */
    @BindView(R.id.filter_staff_name)
    EditText filterStaffName;
    @BindView(R.id.filter_button_cancel)
    LinearLayout filterButtonCancel;
    @BindView(R.id.filter_button_confirm)
    LinearLayout filterButtonConfirm;

    /**
     * Rebuilt every time showPopMenu shows a list, so it holds only the most recent popup. It is
     * dismissed on drawer slides, on taps on the drawer background and when the name field is
     * cleared.
     */
    private StaffSelectPopupWindow selectPopupWindow;

    /**
     * Replaced by getStaffsSuccess with the list that BindStaffData returns. Until then it is
     * empty. The text-change handler checks it for null before using it.
     */
    private List<User> staffList = new ArrayList<>();
    /**
     * Extra follow-status rows, shown or hidden by mBtn_follow_more.
     */
    @BindView(R.id.follow_more)
    LinearLayout followMore;
    @BindView(R.id.mBtn_follow_more)
    LinearLayout mBtnFollowMore;
    @BindView(R.id.mBtn_customer_source_more)
    LinearLayout mBtnCustomerSourceMore;
    @BindView(R.id.mBtn_customer_level_more)
    LinearLayout mBtnCustomerLevelMore;


    /**
     * Full result of the last customer fetch. getStaffCustomersSuccess stores the caller's list
     * itself here, not a copy. onFilter restarts from it each time.
     */
    private List<Customer> customerList = new ArrayList<>();
    /**
     * Reused buffer for the filtered result. onFilter clears and refills it, and onSearchClick
     * copies from it when a filter was applied.
     */
    private List<Customer> filterCustomerList = new ArrayList<>();
    /**
     * Result of isFilter at the last confirm. onSearchClick uses it to choose between the filtered
     * and the full list.
     */
    private boolean filterApplied = false;
    /**
     * Null until a fetch returns at least one customer. setCustomers does nothing while it is
     * null.
     */
    private CustomerDelegateAdapter customerDelegateAdapter;

    /**
     * The order matters. The layout is set before ButterKnife binds fields, the presenter is
     * created before any request uses it, and the state views are installed before results can
     * switch states.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_staff);
        ButterKnife.bind(this);

        // Registers this activity with App before any other setup.
        App.addActivity(this);

        // Makes the status bar transparent and asks for dark status-bar content for this screen.
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);


        //创建presenter
        new CustomerStaffPresenter(this);
        initStateView();
        init();

        // Requests run in parallel: customers for the current account with a null second argument,
        // and the staff list for the account, user type and company id from the stored user info.
        presenter.apiGetStaffCustomers(AppHelper.getInstance().getAccount(), null);
        presenter.apiGetStaffs(AppHelper.getInstance().getAccount(),
                AppHelper.getInstance().getUserInfoData().getType(),
                AppHelper.getInstance().getUserInfoData().getCompanyId());
    }

    /**
     * Locking the drawer closed stops edge swipes, but openDrawer from the filter button still
     * opens it.
     */
    private void init() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Of the four drawer callbacks, only onDrawerSlide does anything.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            // Any movement of the drawer closes the staff dropdown, so it is not left floating
            // over a panel that is moving.
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {
                if (selectPopupWindow != null && selectPopupWindow.isShowing()) {
                    selectPopupWindow.dismiss();
                }
            }

            // No action when the drawer finishes opening.
            @Override
            public void onDrawerOpened(@NonNull View view) {

            }

            // No action when the drawer finishes closing.
            @Override
            public void onDrawerClosed(@NonNull View view) {

            }

            // No action on drawer state changes.
            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
    }


    /**
     * 初始化状态视图
     */
    private void initStateView() {
        // Inflated with a null parent because StateFrameLayout takes ownership of these views in
        // setStateViews.
        View loadingView = LayoutInflater.from(this).inflate(R.layout.sfl_loading_view, null);

        View errorView = LayoutInflater.from(this).inflate(R.layout.sfl_error_view, null);

        // Retry repeats only the customer request. The staff list is not fetched again.
        errorView.findViewById(R.id.reload).setOnClickListener(view ->
                presenter.apiGetStaffCustomers(AppHelper.getInstance().getAccount(), null));
        // The empty view's title is set to a fixed message and its action button is hidden.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.sfl_call_empty_view, null);

        ((TextView) emptyView.findViewById(R.id.title)).setText("没有更多内容");

        // Hides the action button on the empty view.
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);

        // The order is loading, error, empty, which the numeric state passed to
        // setSFLStateIndicator selects from.
        sflLytState.setStateViews(loadingView, errorView, emptyView);
    }


    /**
     * The null check skips the state change if the bound layout is not available.
     */
    @Override
    public void setSFLStateIndicator(int state) {
        if (sflLytState != null) {
            // Passes the numeric state straight to the layout without checking it.
            sflLytState.setState(state);
        }
    }

    /**
     * Rebuilds the whole list on each success: a new layout manager, view pool, DelegateAdapter
     * and section adapters, so a reload replaces everything shown before. Any filter selections
     * stay in their sets, but the new list is shown unfiltered until confirm is pressed again.
     */
    @Override
    public void getStaffCustomersSuccess(List<Customer> customers) {
        List<Customer> toDay = new ArrayList<>();

        Calendar threeDayCal = Calendar.getInstance();
        threeDayCal.setTime(new Date());
        threeDayCal.set(Calendar.DAY_OF_MONTH,
                threeDayCal.get(Calendar.DAY_OF_MONTH) - 3);

        // The adapter gets its own copy in toDay, while customerList keeps the caller's list for
        // later filtering.
        toDay.addAll(customers);
        customerList = customers;

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recycler.setLayoutManager(layoutManager);

        // A fresh pool holds up to 10 recycled views of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recycler.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);


        // The search row is always the first section, and the customer section follows it.
        DelegateAdapter delegate = new DelegateAdapter(layoutManager, true);

        recycler.setAdapter(delegate);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        SingleLayoutHelper mSearchHelper = new SingleLayoutHelper();

        // The search adapter reports taps back to this activity through onSearchClick.
        CustomerSearchAdapter customerSearchAdapter = new CustomerSearchAdapter(mSearchHelper);

        customerSearchAdapter.setmOnSearchClickListener(this);

        adapters.add(customerSearchAdapter);


        // With no customers, only the search row is shown and customerDelegateAdapter keeps
        // whatever it held before.
        if (!toDay.isEmpty()) {

            LinearLayoutHelper mCustomerHelper = new LinearLayoutHelper();

            // Built with this activity, a linear layout helper and the value 6, then filled with
            // the copy of the fetched list.
            customerDelegateAdapter = new CustomerDelegateAdapter(this, mCustomerHelper, 6);
            customerDelegateAdapter.append(toDay);
            adapters.add(customerDelegateAdapter);
        }


        if (adapters.isEmpty()) {
            // 3: empty state
            setSFLStateIndicator(3);
        } else {
            // Adding the sections to the DelegateAdapter puts them on screen.
            delegate.setAdapters(adapters);
        }
    }

    /**
     * Replaces the customer section's contents by clearing and then appending. Before the first
     * non-empty load there is no adapter, so nothing changes.
     */
    public void setCustomers(List<Customer> customers) {
        if (customerDelegateAdapter != null) {
            customerDelegateAdapter.clear();
            customerDelegateAdapter.append(customers);
        }
    }

    /**
     * Keeps the returned list as-is. It feeds both the dropdown and nickname matching.
     */
    @Override
    public void getStaffsSuccess(BindStaffData bindStaffData) {
        staffList = bindStaffData.getData();
    }


    /**
     * Stores the presenter so the request calls in onCreate and the reload button can use it.
     */
    @Override
    public void setPresenter(CustomerStaffContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * The back arrow closes this screen. The drawer buttons are handled by the other onViewClicked
     * overload.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Opens SearchActivity with type 2, and passes the customers to search through DataHolder
     * under "search_data", not through the Intent.
     */
    @Override
    public void onSearchClick() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("type", 2);
        // A new ArrayList, so changes to filterCustomerList or customerList after this call do not
        // alter the list handed to search.
        ArrayList<Customer> list = new ArrayList<>();
        // filterApplied records whether the last confirm applied a filter; chip and name choices
        // made since then are not used. filterCustomerList only changes when onFilter runs.
        if (filterApplied) {
            list.addAll(filterCustomerList);
        } else {
            list.addAll(customerList);
        }

        DataHolder.getInstance().setData("search_data", list);
        startActivity(intent);
    }

    /**
     * Narrows the staff list to nicknames that contain the typed text, which is a case-sensitive
     * substring check. Example: staff "Li Wei" and "Wang Li" with input "Li" keeps both. Picking
     * "Li Wei" from the popup sets the text to it, which fires this handler again. The exact match
     * then closes the popup and returns, so the popup does not reopen.
     */
    @OnTextChanged(R.id.filter_staff_name)
    void filterStaffNameTextChanged(CharSequence sequence) {

        // Clearing the field closes any open dropdown and shows nothing.
        if (sequence.toString().equals("")) {
            if (selectPopupWindow != null)
                selectPopupWindow.dismiss();
        } else {
            List<User> userList = new ArrayList<>();
            // Works on a copy so removing entries never changes staffList.
            if (staffList != null) {
                userList.addAll(staffList);

                Iterator<User> iter = userList.iterator();
                while (iter.hasNext()) {
                    User user = iter.next();

                    // Users with a null nickname are never removed, so they stay in the list
                    // passed to the popup.
                    if (user.getNickname() != null) {
                        if (user.getNickname().equals(sequence.toString())) {
                            if (selectPopupWindow != null)
                                selectPopupWindow.dismiss();
                            return;
                        } else if (!user.getNickname().contains(sequence.toString())) {
                            iter.remove();
                        }
                    }
                }
            }
            // showPopMenu does nothing visible if no staff matched, apart from closing an old
            // popup.
            showPopMenu(filterStaff, userList, sequence.toString(), false);
        }
    }

    /**
     * Shows a dropdown of staff nicknames under view. When isClick is true and a popup is already
     * showing, the tap only closes it, which makes the anchor a toggle. In every other case the
     * old popup is closed first, so at most one exists. An empty menuList leaves nothing on
     * screen.
     */
    void showPopMenu(View view, List<User> menuList, String keyword, boolean isClick) {
        if (isClick && selectPopupWindow != null && selectPopupWindow.isShowing()) {
            selectPopupWindow.dismiss();
            return;
        }

        if (selectPopupWindow != null) {
            selectPopupWindow.dismiss();
        }

        if (!menuList.isEmpty()) {


            // Posting defers the work until the anchor has been laid out, so getWidth returns its
            // measured width for the popup.
            view.post(() -> {

                // Nicknames are copied in order, so a list position in the popup matches the same
                // index in menuList.
                List<String> list = new ArrayList<>();

                int size = menuList.size();
                for (int i = 0; i < size; i++) {
                    list.add(menuList.get(i).getNickname());
                }

                // Choosing a name writes it into the field, which triggers
                // filterStaffNameTextChanged, and then closes this popup. The position argument is
                // not used.
                selectPopupWindow = new StaffSelectPopupWindow(this, view.getWidth(), keyword, list, (name, position) -> {
                    filterStaffName.setText(name);
                    selectPopupWindow.dismiss();
                });
                selectPopupWindow.showAsDropDown(view);
            });
        }
    }

    /**
     * Applies the drawer's choices on confirm. A customer must pass every group that is in use
     * (AND across groups) and may match any label within a group (OR within a group). Example:
     * levels {A} and sources {S1,S2} keep a level-A customer from S2 but drop a level-A customer
     * from S3. With no choices at all, the full list is shown again.
     */
    public void onFilter() {
        filterApplied = isFilter();
        if (filterApplied) {
            // Starts again from the full list, so earlier filters do not build on each other.
            filterCustomerList.clear();
            filterCustomerList.addAll(customerList);

            Iterator<Customer> iterator = filterCustomerList.iterator();
            while (iterator.hasNext()) {
                Customer customer = iterator.next();
                // Each check removes the customer and moves straight to the next one, so at most
                // one remove call is made per customer.
                if (!filterCustomerLevelList.isEmpty()) {
                    if (!filterCustomerLevelList.contains(customer.getCustomerLevel())) {
                        iterator.remove();
                        continue;
                    }
                }

                if (!filterCustomerSourceList.isEmpty()) {
                    if (!filterCustomerSourceList.contains(customer.getCustomerSource())) {
                        iterator.remove();
                        continue;
                    }
                }

                if (!filterFollowStatusList.isEmpty()) {
                    if (!filterFollowStatusList.contains(customer.getFlowStatus())) {
                        iterator.remove();
                        continue;
                    }
                }

                // The name filter keeps only customers whose follow name contains the typed text.
                // A null follow name fails whenever a name is entered.
                if (!filterStaffName.getText().toString().equals("")) {
                    if (customer.getFollowName() == null ||
                            !customer.getFollowName().contains(filterStaffName.getText().toString())) {
                        iterator.remove();
                    }
                }
            }

            // The adapter receives filterCustomerList itself. The next onFilter clears and refills
            // that same list.
            setCustomers(filterCustomerList);

        } else {
            // With nothing selected, the adapter returns to the full fetched list.
            setCustomers(customerList);
        }
    }

    /**
     * True when any chip set has a selection or the staff-name field is non-empty.
     */
    public boolean isFilter() {
        if (filterCustomerLevelList.isEmpty() && filterFollowStatusList.isEmpty() && filterCustomerSourceList.isEmpty() && filterStaffName.getText().toString().equals("")) {
            return false;
        }
        return true;
    }

    /**
     * Toggles one follow-status chip. If its label is already in the set, the chip is unselected:
     * un-check background, black text, label removed. Otherwise it is selected. The set is keyed
     * by label text, so two chips with the same text would share one entry while their looks
     * change separately. The list does not change until confirm.
     */
    @OnClick({R.id.filter_follow_status_1, R.id.filter_follow_status_2, R.id.filter_follow_status_3, R.id.filter_follow_status_4, R.id.filter_follow_status_5, R.id.filter_follow_status_6, R.id.filter_follow_status_7, R.id.filter_follow_status_8, R.id.filter_follow_status_9})
    void onFilterFollowStatus(View view) {
        switch (view.getId()) {
            // The same toggle is repeated for each of the nine chips. Only the TextView whose
            // label is read and recoloured differs.
            case R.id.filter_follow_status_1:
                if (filterFollowStatusList.contains(filterFollowStatus1Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterFollowStatus1Text.setTextColor(unSelectTextColor);
                    filterFollowStatusList.remove(filterFollowStatus1Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterFollowStatus1Text.setTextColor(selectTextColor);
                    filterFollowStatusList.add(filterFollowStatus1Text.getText().toString());
                }
                break;
            case R.id.filter_follow_status_2:
                if (filterFollowStatusList.contains(filterFollowStatus2Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterFollowStatus2Text.setTextColor(unSelectTextColor);
                    filterFollowStatusList.remove(filterFollowStatus2Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterFollowStatus2Text.setTextColor(selectTextColor);
                    filterFollowStatusList.add(filterFollowStatus2Text.getText().toString());
                }
                break;
            case R.id.filter_follow_status_3:
                if (filterFollowStatusList.contains(filterFollowStatus3Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterFollowStatus3Text.setTextColor(unSelectTextColor);
                    filterFollowStatusList.remove(filterFollowStatus3Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterFollowStatus3Text.setTextColor(selectTextColor);
                    filterFollowStatusList.add(filterFollowStatus3Text.getText().toString());
                }
                break;
            case R.id.filter_follow_status_4:
                if (filterFollowStatusList.contains(filterFollowStatus4Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterFollowStatus4Text.setTextColor(unSelectTextColor);
                    filterFollowStatusList.remove(filterFollowStatus4Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterFollowStatus4Text.setTextColor(selectTextColor);
                    filterFollowStatusList.add(filterFollowStatus4Text.getText().toString());
                }
                break;
            case R.id.filter_follow_status_5:
                if (filterFollowStatusList.contains(filterFollowStatus5Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterFollowStatus5Text.setTextColor(unSelectTextColor);
                    filterFollowStatusList.remove(filterFollowStatus5Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterFollowStatus5Text.setTextColor(selectTextColor);
                    filterFollowStatusList.add(filterFollowStatus5Text.getText().toString());
                }
                break;
            case R.id.filter_follow_status_6:
                if (filterFollowStatusList.contains(filterFollowStatus6Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterFollowStatus6Text.setTextColor(unSelectTextColor);
                    filterFollowStatusList.remove(filterFollowStatus6Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterFollowStatus6Text.setTextColor(selectTextColor);
                    filterFollowStatusList.add(filterFollowStatus6Text.getText().toString());
                }
                break;
            case R.id.filter_follow_status_7:
                if (filterFollowStatusList.contains(filterFollowStatus7Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterFollowStatus7Text.setTextColor(unSelectTextColor);
                    filterFollowStatusList.remove(filterFollowStatus7Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterFollowStatus7Text.setTextColor(selectTextColor);
                    filterFollowStatusList.add(filterFollowStatus7Text.getText().toString());
                }
                break;
            case R.id.filter_follow_status_8:
                if (filterFollowStatusList.contains(filterFollowStatus8Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterFollowStatus8Text.setTextColor(unSelectTextColor);
                    filterFollowStatusList.remove(filterFollowStatus8Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterFollowStatus8Text.setTextColor(selectTextColor);
                    filterFollowStatusList.add(filterFollowStatus8Text.getText().toString());
                }
                break;
            case R.id.filter_follow_status_9:
                if (filterFollowStatusList.contains(filterFollowStatus9Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterFollowStatus9Text.setTextColor(unSelectTextColor);
                    filterFollowStatusList.remove(filterFollowStatus9Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterFollowStatus9Text.setTextColor(selectTextColor);
                    filterFollowStatusList.add(filterFollowStatus9Text.getText().toString());
                }
                break;
        }
    }

    /**
     * Toggles one of the thirteen source chips in the same way as follow status, keyed by the
     * chip's label in filterCustomerSourceList.
     */
    @OnClick({R.id.filter_customer_source_1, R.id.filter_customer_source_2, R.id.filter_customer_source_3, R.id.filter_customer_source_4, R.id.filter_customer_source_5, R.id.filter_customer_source_6, R.id.filter_customer_source_7, R.id.filter_customer_source_8, R.id.filter_customer_source_9, R.id.filter_customer_source_10, R.id.filter_customer_source_11, R.id.filter_customer_source_12, R.id.filter_customer_source_13})
    void onFilterCustomerSource(View view) {
        switch (view.getId()) {
            // Each case reads the label from its own _text view. Adding a chip needs a new case, a
            // new @OnClick id and a new bound field.
            case R.id.filter_customer_source_1:
                if (filterCustomerSourceList.contains(filterCustomerSource1Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterCustomerSource1Text.setTextColor(unSelectTextColor);
                    filterCustomerSourceList.remove(filterCustomerSource1Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterCustomerSource1Text.setTextColor(selectTextColor);
                    filterCustomerSourceList.add(filterCustomerSource1Text.getText().toString());
                }
                break;
            case R.id.filter_customer_source_2:
                if (filterCustomerSourceList.contains(filterCustomerSource2Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterCustomerSource2Text.setTextColor(unSelectTextColor);
                    filterCustomerSourceList.remove(filterCustomerSource2Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterCustomerSource2Text.setTextColor(selectTextColor);
                    filterCustomerSourceList.add(filterCustomerSource2Text.getText().toString());
                }
                break;
            case R.id.filter_customer_source_3:
                if (filterCustomerSourceList.contains(filterCustomerSource3Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterCustomerSource3Text.setTextColor(unSelectTextColor);
                    filterCustomerSourceList.remove(filterCustomerSource3Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterCustomerSource3Text.setTextColor(selectTextColor);
                    filterCustomerSourceList.add(filterCustomerSource3Text.getText().toString());
                }
                break;
            case R.id.filter_customer_source_4:
                if (filterCustomerSourceList.contains(filterCustomerSource4Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterCustomerSource4Text.setTextColor(unSelectTextColor);
                    filterCustomerSourceList.remove(filterCustomerSource4Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterCustomerSource4Text.setTextColor(selectTextColor);
                    filterCustomerSourceList.add(filterCustomerSource4Text.getText().toString());
                }
                break;
            case R.id.filter_customer_source_5:
                if (filterCustomerSourceList.contains(filterCustomerSource5Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterCustomerSource5Text.setTextColor(unSelectTextColor);
                    filterCustomerSourceList.remove(filterCustomerSource5Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterCustomerSource5Text.setTextColor(selectTextColor);
                    filterCustomerSourceList.add(filterCustomerSource5Text.getText().toString());
                }
                break;
            case R.id.filter_customer_source_6:
                if (filterCustomerSourceList.contains(filterCustomerSource6Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterCustomerSource6Text.setTextColor(unSelectTextColor);
                    filterCustomerSourceList.remove(filterCustomerSource6Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterCustomerSource6Text.setTextColor(selectTextColor);
                    filterCustomerSourceList.add(filterCustomerSource6Text.getText().toString());
                }
                break;
            case R.id.filter_customer_source_7:
                if (filterCustomerSourceList.contains(filterCustomerSource7Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterCustomerSource7Text.setTextColor(unSelectTextColor);
                    filterCustomerSourceList.remove(filterCustomerSource7Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterCustomerSource7Text.setTextColor(selectTextColor);
                    filterCustomerSourceList.add(filterCustomerSource7Text.getText().toString());
                }
                break;
            case R.id.filter_customer_source_8:
                if (filterCustomerSourceList.contains(filterCustomerSource8Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterCustomerSource8Text.setTextColor(unSelectTextColor);
                    filterCustomerSourceList.remove(filterCustomerSource8Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterCustomerSource8Text.setTextColor(selectTextColor);
                    filterCustomerSourceList.add(filterCustomerSource8Text.getText().toString());
                }
                break;
            case R.id.filter_customer_source_9:
                if (filterCustomerSourceList.contains(filterCustomerSource9Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterCustomerSource9Text.setTextColor(unSelectTextColor);
                    filterCustomerSourceList.remove(filterCustomerSource9Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterCustomerSource9Text.setTextColor(selectTextColor);
                    filterCustomerSourceList.add(filterCustomerSource9Text.getText().toString());
                }
                break;
            case R.id.filter_customer_source_10:
                if (filterCustomerSourceList.contains(filterCustomerSource10Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterCustomerSource10Text.setTextColor(unSelectTextColor);
                    filterCustomerSourceList.remove(filterCustomerSource10Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterCustomerSource10Text.setTextColor(selectTextColor);
                    filterCustomerSourceList.add(filterCustomerSource10Text.getText().toString());
                }
                break;
            case R.id.filter_customer_source_11:
                if (filterCustomerSourceList.contains(filterCustomerSource11Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterCustomerSource11Text.setTextColor(unSelectTextColor);
                    filterCustomerSourceList.remove(filterCustomerSource11Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterCustomerSource11Text.setTextColor(selectTextColor);
                    filterCustomerSourceList.add(filterCustomerSource11Text.getText().toString());
                }
                break;
            case R.id.filter_customer_source_12:
                if (filterCustomerSourceList.contains(filterCustomerSource12Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterCustomerSource12Text.setTextColor(unSelectTextColor);
                    filterCustomerSourceList.remove(filterCustomerSource12Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterCustomerSource12Text.setTextColor(selectTextColor);
                    filterCustomerSourceList.add(filterCustomerSource12Text.getText().toString());
                }
                break;
            case R.id.filter_customer_source_13:
                if (filterCustomerSourceList.contains(filterCustomerSource13Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterCustomerSource13Text.setTextColor(unSelectTextColor);
                    filterCustomerSourceList.remove(filterCustomerSource13Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterCustomerSource13Text.setTextColor(selectTextColor);
                    filterCustomerSourceList.add(filterCustomerSource13Text.getText().toString());
                }
                break;
        }
    }

    /**
     * Toggles one of the five level chips, keyed by label text in filterCustomerLevelList. It
     * takes effect only at the next confirm.
     */
    @OnClick({R.id.filter_customer_level_1, R.id.filter_customer_level_2, R.id.filter_customer_level_3, R.id.filter_customer_level_4, R.id.filter_customer_level_5})
    void onFilterCustomerLevel(View view) {
        switch (view.getId()) {
            // The same select and unselect pattern as the other chip groups.
            case R.id.filter_customer_level_1:
                if (filterCustomerLevelList.contains(filterCustomerLevel1Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterCustomerLevel1Text.setTextColor(unSelectTextColor);
                    filterCustomerLevelList.remove(filterCustomerLevel1Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterCustomerLevel1Text.setTextColor(selectTextColor);
                    filterCustomerLevelList.add(filterCustomerLevel1Text.getText().toString());
                }
                break;
            case R.id.filter_customer_level_2:
                if (filterCustomerLevelList.contains(filterCustomerLevel2Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterCustomerLevel2Text.setTextColor(unSelectTextColor);
                    filterCustomerLevelList.remove(filterCustomerLevel2Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterCustomerLevel2Text.setTextColor(selectTextColor);
                    filterCustomerLevelList.add(filterCustomerLevel2Text.getText().toString());
                }
                break;
            case R.id.filter_customer_level_3:
                if (filterCustomerLevelList.contains(filterCustomerLevel3Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterCustomerLevel3Text.setTextColor(unSelectTextColor);
                    filterCustomerLevelList.remove(filterCustomerLevel3Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterCustomerLevel3Text.setTextColor(selectTextColor);
                    filterCustomerLevelList.add(filterCustomerLevel3Text.getText().toString());
                }
                break;
            case R.id.filter_customer_level_4:
                if (filterCustomerLevelList.contains(filterCustomerLevel4Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterCustomerLevel4Text.setTextColor(unSelectTextColor);
                    filterCustomerLevelList.remove(filterCustomerLevel4Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterCustomerLevel4Text.setTextColor(selectTextColor);
                    filterCustomerLevelList.add(filterCustomerLevel4Text.getText().toString());
                }
                break;
            case R.id.filter_customer_level_5:
                if (filterCustomerLevelList.contains(filterCustomerLevel5Text.getText().toString())) {
                    view.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterCustomerLevel5Text.setTextColor(unSelectTextColor);
                    filterCustomerLevelList.remove(filterCustomerLevel5Text.getText().toString());
                } else {
                    view.setBackgroundResource(R.mipmap.filter_check_background);
                    filterCustomerLevel5Text.setTextColor(selectTextColor);
                    filterCustomerLevelList.add(filterCustomerLevel5Text.getText().toString());
                }
                break;
        }
    }

    /**
     * Handles the filter button and the drawer's controls.
     */
    @OnClick({R.id.mBtn_filter, R.id.mBtn_follow_more, R.id.mBtn_customer_level_more, R.id.filter_staff, R.id.left_drawer, R.id.mBtn_customer_source_more, R.id.filter_button_cancel, R.id.filter_button_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtn_filter:
                // Opens the locked drawer from code, which is the only way it opens.
                mDrawerLayout.openDrawer(Gravity.END);
                break;
            // A tap on the drawer background closes the staff dropdown.
            case R.id.left_drawer:
                if (selectPopupWindow != null) {
                    selectPopupWindow.dismiss();
                }
                break;
            case R.id.mBtn_follow_more:
                // Each "more" button flips its extra row between GONE and VISIBLE.
                if (followMore.getVisibility() == View.GONE) {
                    followMore.setVisibility(View.VISIBLE);
                } else {
                    followMore.setVisibility(View.GONE);
                }
                break;
            case R.id.mBtn_customer_source_more:
                if (customerSourceMore.getVisibility() == View.GONE) {
                    customerSourceMore.setVisibility(View.VISIBLE);
                } else {
                    customerSourceMore.setVisibility(View.GONE);
                }
                break;
            case R.id.mBtn_customer_level_more:
                if (customerLevelMore.getVisibility() == View.GONE) {
                    customerLevelMore.setVisibility(View.VISIBLE);
                } else {
                    customerLevelMore.setVisibility(View.GONE);
                }
                break;
            case R.id.filter_staff:
                // Offers the full staff list, not the filtered one, and passes isClick so a second
                // tap closes the popup.
                showPopMenu(filterStaff, staffList, filterStaffName.getText().toString(), true);
                break;
            case R.id.filter_button_cancel:
                // Cancel only closes the drawer. The chip and name choices stay in place and apply
                // at the next confirm.
                mDrawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.filter_button_confirm:
                // Confirm closes the drawer and then rebuilds the shown list from the current
                // selections.
                mDrawerLayout.closeDrawer(Gravity.END);
                onFilter();
                break;
        }
    }

    /**
     * When the filter drawer is open, Back only closes it, and the screen stays open.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }
}
