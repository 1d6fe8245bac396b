/*
 * Shows the signed-in account's customers in an indexed, sorted list topped by a shortcut menu row
 * and a search row, with a customer-count footer, and sends taps to other screens. On its first
 * view creation the fragment builds the adapters and creates its presenter, then asks the
 * presenter to load customers and to start its listeners. Loaded customers are wrapped for the
 * adapter. The sorted result is copied back into customerList, which call-log updates, customer
 * updates, outgoing calls and search all read. Calls go out through an RxBus2 event and then
 * through DataHolder plus an Intent to CallingActivity.
 */
package com.alnenia.callout.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.alnenia.callout.R;
import com.alnenia.callout.api.popmenu.DropPopMenu;
import com.alnenia.callout.api.popmenu.MenuItem;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.MenuEntity;
import com.alnenia.callout.data.cache.DataHolder;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferCallCustomer;
import com.alnenia.callout.ui.AddCustomerActivity;
import com.alnenia.callout.ui.CallingActivity;
import com.alnenia.callout.ui.CustomerFollowActivity;
import com.alnenia.callout.ui.CustomerInfoActivity;
import com.alnenia.callout.ui.CustomerNewActivity;
import com.alnenia.callout.ui.CustomerStaffActivity;
import com.alnenia.callout.ui.CustomerTagActivity;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.SearchActivity;
import com.alnenia.callout.ui.adapter.CustomerAdapter;
import com.alnenia.callout.ui.contract.CustomerFragmentContract;
import com.alnenia.callout.ui.dialog.CustomerAddActionPopupWindow;
import com.alnenia.callout.ui.entity.CustomerEntity;
import com.alnenia.callout.ui.presenter.CustomerFragmentPresenter;
import com.alnenia.callout.ui.view.PercentLinearLayout;
import com.alnenia.callout.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableFooterAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class CustomerFragment extends Fragment implements FragmentBackHandler,
        CustomerFragmentContract.View, OnRefreshListener, CustomerAdapter.OnCustomerClickListener {
    /**
     * Assigned only on the first onCreateView, so getInstance returns null until this fragment has
     * built its view once.
     */
    private static CustomerFragment instance;

    /**
     * Cached so that a second onCreateView reuses the same inflated view, bindings and presenter
     * instead of building them again.
     */
    private View rootView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;

    private CustomerAdapter mCustomerAdapter;
    private MenuHeaderAdapter mMenuHeaderAdapter;
    private SearchHeaderAdapter mSearchHeaderAdapter;
    private BottomAdapter mBottomAdapter;

    private CustomerAddActionPopupWindow customerAddActionPopupWindow;

    /**
     * Holds the customers in the adapter's sorted order and only real customers; index wrapper
     * rows are left out.
     */
    private List<Customer> customerList = new ArrayList<>();

    public static CustomerFragment getInstance() {
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding, presenter setup and the first load run only on the first call; later calls just
        // return the cached view.
        if (rootView == null) {
            instance = this;
            rootView = inflater.inflate(R.layout.fragment_customer, container, false);
            ButterKnife.bind(this, rootView);
            initContent();
            // The presenter field is filled through setPresenter, which must happen inside this
            // constructor because the next line already calls it.
            new CustomerFragmentPresenter(this);
            presenter.apiGetCustomers(AppHelper.getInstance().getAccount(), null);
            presenter.checkStartCallCustomer();      //监听呼转呼电话状态
            presenter.checkUpdateCustomer();        //更新客户
            presenter.checkAddCustomer();           //添加客户
            presenter.checkChangeCustomerUpdate();  //监听是否需要更新列表状态
            presenter.checkCallCustomer();          //订阅呼转呼呼叫
            refreshLayout.setOnRefreshListener(this);
    } else {
            // An Android view can have only one parent, so the cached view is detached from its
            // old container before it is returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initContent() {
        indexableLayout.setLayoutManager(new LinearLayoutManager(getContext()));

        // A single placeholder element makes the search header and the footer each render exactly
        // one row; the element's content is never shown.
        List<String> searchList = new ArrayList<>();
        searchList.add("");
        mSearchHeaderAdapter = new SearchHeaderAdapter(null, null, searchList);

        //初始化菜单适配器
        mMenuHeaderAdapter = new MenuHeaderAdapter("↑", null, initMenuDatas());

        // 自定义的adapter
        mCustomerAdapter = new CustomerAdapter(getContext(), 2);

        // Starts at zero customers; customerGetSuccess replaces the text with the real count once
        // data arrives.
        mBottomAdapter = new BottomAdapter(null, null, searchList, "0位客户");

        // Headers appear in the order they are added, so the menu row sits above the search row.
        indexableLayout.addHeaderAdapter(mMenuHeaderAdapter);
        indexableLayout.addHeaderAdapter(mSearchHeaderAdapter);
        indexableLayout.addFooterAdapter(mBottomAdapter);
        indexableLayout.setAdapter(mCustomerAdapter);
        // set Float
        indexableLayout.setOverlayStyle_Center();
        // set compare mode
        indexableLayout.setCompareMode(1);

        // Positions 1 to 4 open the four customer screens; any other position does nothing.
        mMenuHeaderAdapter.setOnItemHeaderClickListener((v, currentPosition, menu) -> {
            switch (currentPosition) {
                case 1:     //新意向客户
                    startActivity(new Intent(getContext(), CustomerNewActivity.class));
                    break;
                case 2:     //待跟进客户
                    startActivity(new Intent(getContext(), CustomerFollowActivity.class));
                    break;
                case 3:     //标签查看
                    startActivity(new Intent(getContext(), CustomerTagActivity.class));
                    break;
                case 4:     //下级客户
                    startActivity(new Intent(getContext(), CustomerStaffActivity.class));
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * The entry order matches the labels used by the click switch in initContent.
     */
    private List<MenuEntity> initMenuDatas() {
        List<MenuEntity> list = new ArrayList<>();
        list.add(new MenuEntity("新意向客户", R.mipmap.customer_fragment_ic_new_customer));
        list.add(new MenuEntity("待跟进客户", R.mipmap.customer_fragment_ic_follow));
        list.add(new MenuEntity("标签查看", R.mipmap.customer_fragment_ic_tag));
        list.add(new MenuEntity("下级客户", R.mipmap.customer_fragment_ic_staff));

        return list;
    }

    /**
     * Builds a one-item drop-down menu anchored to the tapped view; the item with id 1 opens the
     * add-customer screen.
     */
    @OnClick(R.id.clickAdd)
    void clickAdd(View view) {
        DropPopMenu dropPopMenu = new DropPopMenu(getContext());
        dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
        dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
        dropPopMenu.setItemTextColor(Color.parseColor("#4F4F4F"));
        dropPopMenu.setIsShowIcon(true);
        dropPopMenu.setOnItemClickListener((parent, view1, position, id, menuItem) -> {
            switch (menuItem.getItemId()) {
                case 1:
                    Intent intent = new Intent(getContext(), AddCustomerActivity.class);
                    startActivity(intent);
                    break;
            }
        });
        List<MenuItem> list = new ArrayList<>();
        list.add(new MenuItem(R.mipmap.add_action_add, 1, "手动输入添加"));
        dropPopMenu.setMenuList(list);
        dropPopMenu.show(view);
    }

    /**
     * Returning true tells the back-handler library that this fragment consumed the back press, so
     * it is not passed on.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void setProgressIndicator(boolean active) {

    }

    /**
     * Wraps each customer for the indexed adapter. In the callback, the footer shows the number of
     * customers given, for example 12 customers gives "12位客户". customerList is rebuilt from the
     * wrapped list, skipping entries with no data, so it follows the displayed sort order.
     */
    @Override
    public void customerGetSuccess(List<Customer> customers) {
        List<CustomerEntity> customerEntities = new ArrayList<>();
        for (Customer c : customers) {
            customerEntities.add(new CustomerEntity(c));
        }
        mCustomerAdapter.setDatas(customerEntities, list -> {
            mBottomAdapter.setText(customerEntities.size() + "位客户");
            mBottomAdapter.notifyDataSetChanged();
            customerList.clear();
            for (EntityWrapper<CustomerEntity> ce : list) {
                if (ce.getData() != null) {
                    customerList.add(ce.getData().getCustomer());
                }
            }
        });
        // Set again on each load so taps on customer rows reach onCustomerClickListener.
        mCustomerAdapter.setCustomerClickListener(this);

    }

    /**
     * Attaches the logs to every entry whose id matches; if no entry matches, the result is
     * dropped.
     */
    @Override
    public void apiGetCallLogSuccess(int customerId, List<CallLog> callLogList) {
        Customer customer;
        int len = customerList.size();
        for (int i = 0; i < len; i++) {
            customer = customerList.get(i);
            if (customer.getId() == customerId) {
                customer.setLogs(callLogList);
                customerList.set(i, customer);
            }
        }
    }

    @Override
    public void addCustomer(Customer customer, int type) {
    }

    /**
     * Replaces each matching entry in customerList, which the adapter's rows do not read, and
     * requests that customer's call log so apiGetCallLogSuccess can attach it to the new object.
     * An unknown id changes nothing.
     */
    @Override
    public void updateCustomer(Customer customer) {
        int len = customerList.size();
        for (int i = 0; i < len; i++) {
            if (customerList.get(i).getId() == customer.getId()) {
                customerList.set(i, customer);
                presenter.apiGetCallLog(customer.getId());
            }
        }
    }

    /**
     * Acts only when no call is in progress, the type is 2 and a customer is given, and only once
     * call permissions have been granted through MainActivity.
     */
    @Override
    public void startCallCustomer(Customer customer, int type) {
        if (!Util.isCalling && type == 2 && customer != null) {
            MainActivity.getInstance().requestCallPermissions(() -> {
                int len, j;
                j = -1;
                // The copy gives the event its own list, so a reload that clears customerList does
                // not change the list that was sent.
                ArrayList<Customer> list = new ArrayList<>();
                list.addAll(customerList);
                len = customerList.size();
                for (int i = 0; i < len; i++) {
                    // j ends as the last matching index, but only whether any match exists
                    // matters: a customer not in the current list is never called.
                    if (customerList.get(i).getId() == customer.getId()) {
                        j = i;
                    }
                }
                if (j != -1) {
                    // Marks the customer with call status 2 before the event carries it, together
                    // with the list snapshot, on the bus.
                    customer.setCallStatus(2);
                    RxBus2.getDefault().post(new EventTransferCallCustomer(customer, list, 2));
                }
            });
        }
    }

    /**
     * Reloads the whole list with no completion callback, unlike pull-to-refresh.
     */
    @Override
    public void changeCustomerUpdate() {
        presenter.apiGetCustomers(AppHelper.getInstance().getAccount(), null);
    }

    @Override
    public void callCustomer(Customer customer, ArrayList<Customer> list, int type) {
        // Only type 2 requests with a customer start a call from this screen.
        if (type == 2 && customer != null) {
            callPhone(customer, list);
        }
    }

    /**
     * The list travels through DataHolder under the key "list" rather than as an extra, while the
     * customer itself goes in the Intent. The Intent is built on MainActivity's instance, so that
     * activity must exist.
     */
    public void callPhone(Customer customer, ArrayList<Customer> customerList) {
        DataHolder.getInstance().setData("list", customerList);
        Intent intent = new Intent(MainActivity.getInstance(), CallingActivity.class);
        intent.putExtra("data", customer);
        intent.putExtra("isSeqCall", false);
        intent.putExtra("isNext", false);
        startActivity(intent);
    }


    /**
     * Set through setPresenter during presenter construction; every method here that uses it
     * depends on that having happened.
     */
    private CustomerFragmentContract.Presenter presenter;

    @Override
    public void setPresenter(CustomerFragmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Stops the presenter's subscriptions before the view goes away, so their callbacks stop
     * touching the view after it is destroyed.
     */
    @Override
    public void onDestroyView() {
        presenter.unsubscribe();
        super.onDestroyView();
    }

    /**
     * The callback ends the pull-to-refresh animation as a success once the presenter reports the
     * load is done.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.apiGetCustomers(AppHelper.getInstance().getAccount(), ()->{
            refreshlayout.finishRefresh(true);
        });
    }

    /**
     * Public reload for callers that reach this fragment through getInstance.
     */
    public void refreshAll() {
        presenter.apiGetCustomers(AppHelper.getInstance().getAccount(), null);
    }

    /**
     * Each header and footer returns its own view type (1, 2 and 3), so RecyclerView never reuses
     * a holder of one kind for another.
     */
    class MenuHeaderAdapter extends IndexableHeaderAdapter<MenuEntity> {
        private static final int TYPE = 1;

        public MenuHeaderAdapter(String index, String indexTitle, List<MenuEntity> datas) {
            super(index, indexTitle, datas);
        }

        @Override
        public int getItemViewType() {
            return TYPE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new VH(LayoutInflater.from(getContext()).inflate(R.layout.header_contact_menu, parent, false));
        }

        /**
         * Fills one menu cell with its entry's title and icon.
         */
        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, MenuEntity entity) {
            VH vh = (VH) holder;
            vh.tv.setText(entity.getMenuTitle());
            vh.img.setImageResource(entity.getMenuIconRes());
        }

        private class VH extends RecyclerView.ViewHolder {
            private TextView tv;
            private ImageView img;

            public VH(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.tv_title);
                img = (ImageView) itemView.findViewById(R.id.img);
            }
        }
    }

    /**
     * The search row carries no data, so its click handler is attached once when the holder is
     * created and nothing is bound later.
     */
    class SearchHeaderAdapter extends IndexableHeaderAdapter {
        private static final int TYPE = 2;

        public SearchHeaderAdapter(String index, String indexTitle, List datas) {
            super(index, indexTitle, datas);
        }

        @Override
        public int getItemViewType() {
            return TYPE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.header_contact_search, parent, false);
            VH holder = new VH(view);
            // Copies the current customerList into DataHolder under "search_data" so the search
            // screen gets its own list, and passes type 2.
            holder.linearLayout.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("type", 2);
                ArrayList<Customer> list = new ArrayList<>();
                list.addAll(customerList);
                DataHolder.getInstance().setData("search_data", list);
                startActivity(intent);
            })
            ;
            return holder;
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
        }

        private class VH extends RecyclerView.ViewHolder {
            private PercentLinearLayout linearLayout;

            public VH(View itemView) {
                super(itemView);
                linearLayout = (PercentLinearLayout) itemView.findViewById(R.id.linearLayout);
            }
        }
    }

    /**
     * Footer row showing the customer count; the text is replaced through setText and shown after
     * notifyDataSetChanged.
     */
    class BottomAdapter extends IndexableFooterAdapter {
        private static final int TYPE = 3;
        private String text;

        public BottomAdapter(String index, String indexTitle, List datas, String text) {
            super(index, indexTitle, datas);
            this.text = text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public int getItemViewType() {
            return TYPE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_bottom_count, parent, false);
            VH holder = new VH(view);
            // Sets the text at creation as well, so a freshly created holder shows the current
            // count before any bind.
            holder.text.setText(text);
            return holder;
        }

        /**
         * Applies the latest text on each bind, because a reused holder still shows the text from
         * its previous bind.
         */
        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
            if (holder instanceof VH) {
                ((VH) holder).text.setText(text);
            }
        }

        private class VH extends RecyclerView.ViewHolder {
            private TextView text;

            public VH(View itemView) {
                super(itemView);
                text = (TextView) itemView.findViewById(R.id.text);
            }
        }
    }

    /**
     * Opens the customer detail screen with the customer and the row type, and waits for a result
     * under request code 90.
     */
    @Override
    public void onCustomerClickListener(Customer customer, int type) {
        Intent intent = new Intent(getContext(), CustomerInfoActivity.class);
        intent.putExtra("data", customer);
        intent.putExtra("type", type);
        startActivityForResult(intent, 90);
    }

}
