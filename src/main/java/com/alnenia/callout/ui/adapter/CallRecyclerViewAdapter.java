/*
 * Binds a list of customers into call-list rows showing name, phone, call count and a status line.
 * Depending on the list mode passed in as type, a row also shows either region and carrier or
 * total talk time. isDelete holds one of two interaction modes. Normally a tap hands the customer
 * to the call listener and the more button opens CallInfoActivity; in delete mode both instead
 * toggle the row's entry in select, a position-to-checked map that append seeds with false for
 * each new row. A long press on a row owned by the current account enters delete mode unless
 * TaskFragment is in edit mode, and callers must register all three listeners because the handlers
 * invoke them directly.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.ui.CallInfoActivity;
import com.alnenia.callout.ui.fragment.TaskFragment;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallRecyclerViewAdapter extends RecyclerView.Adapter<CallRecyclerViewAdapter.ViewHolder> {

    /**
     * Receives the tapped customer and its row position when the adapter is not in delete mode.
     */
    public interface OnItemCallListener {
        void OnItemCallListener(Customer customer, int position);
    }

    /**
     * Called after a long press has switched the adapter into delete mode.
     */
    public interface OnItemLongClickListener {
        void onItemLongClickListener();
    }

    /**
     * Called after a row's checked state is toggled in delete mode.
     */
    public interface OnItemEditClickListener {
        void OnItemEditClickListener();
    }

    private Context context;
    /**
     * List mode set by the caller. 1 hides the status labels and 2 shows them. 6 shows them, hides
     * the call count and replaces the region line with total call time. Any other value leaves
     * status label visibility as the layout or an earlier binding set it.
     */
    private int type = 0;

    private OnItemCallListener mOnItemCallListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemEditClickListener mOnItemEditClickListener;

    /**
     * Public so callers can leave delete mode. After changing it they must refresh the rows,
     * because row icons and click behaviour are set only on bind.
     */
    public boolean isDelete;
    /**
     * Keyed by adapter position. In delete mode every bound position needs an entry, since the
     * lookups unbox the value directly.
     */
    public Map<Integer, Boolean> select = new HashMap<>();

    private LayoutHelper mLayoutHelper;

    /**
     * Public and read by callers; changing it directly skips the notify calls that the methods
     * below make.
     */
    public List<Customer> customerInfosList = new ArrayList<>();

    public CallRecyclerViewAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_call, parent, false);

        return new ViewHolder(view);
    }

    /**
     * With a non-empty payload list nothing is rebound, so partial updates sent with a payload
     * leave the row as it is. An empty list falls through to the full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder h = holder;
            Customer customer = customerInfosList.get(position);
            // A customer whose name equals the unknown marker gets a blank name field.
            if (customer != null && customer.getName().equals("未知")) {
                h.name.setText("");
            } else {
                h.name.setText(customer.getName());
            }
            // 11-digit numbers are shown as 3-4-4 groups
            if (customer.getPhone().length() == 11) {
                // E.g. "12345678901" shows as "123 4567 8901"; numbers of any other length show as
                // stored.
                h.phone.setText(customer.getPhone().substring(0, 3)
                        + " " + customer.getPhone().substring(3, 7)
                        + " " + customer.getPhone().substring(7, 11));
            } else {
                h.phone.setText(customer.getPhone());
            }
            if (customer.getCallCount()!=0) {
                h.callCountLayout.setVisibility(View.VISIBLE);
                // Counts above 99 show as "99+", and a count of zero hides the badge.
                h.callCountText.setText(customer.getCallCount()>99?"99+":customer.getCallCount()+"");
            } else {
                h.callCountLayout.setVisibility(View.GONE);
            }
            // Types 2 and 6 use the same labels and colours. Call status 1 and 2 each have their
            // own, and anything else gets the not-dialled label. Flag status 1 to 3 each have
            // their own, and anything else gets the unflagged one.
            switch (type) {
                case 1:
                    h.callStatusText.setVisibility(View.GONE);
                    h.flagStatusText.setVisibility(View.GONE);
                    break;
                case 2:
                    h.callStatusText.setVisibility(View.VISIBLE);
                    h.flagStatusText.setVisibility(View.VISIBLE);
                    switch (customer.getCallStatus()) {
                        case 1:
                            h.callStatusText.setText("已呼通");
                            h.callStatusText.setTextColor(Color.parseColor("#6393ff"));
                            break;
                        case 2:
                            h.callStatusText.setText("未呼通");
                            h.callStatusText.setTextColor(Color.parseColor("#ff9e24"));
                            break;
                        default:
                            h.callStatusText.setText("未拨打");
                            h.callStatusText.setTextColor(Color.parseColor("#f44b6f"));
                            break;
                    }
                    switch (customer.getFlagStatus()) {
                        case 1:
                            h.flagStatusText.setText("无意向");
                            h.flagStatusText.setTextColor(Color.parseColor("#292929"));
                            break;
                        case 2:
                            h.flagStatusText.setText("待跟进");
                            h.flagStatusText.setTextColor(Color.parseColor("#f3a848"));
                            break;
                        case 3:
                            h.flagStatusText.setText("已成交");
                            h.flagStatusText.setTextColor(Color.parseColor("#3bd0b9"));
                            break;
                        default:
                            h.flagStatusText.setText("未标记");
                            h.flagStatusText.setTextColor(Color.parseColor("#abaaa9"));
                            break;
                    }
                    break;
                case 6:
                    // Mode 6 hides the call count even when the code above made it visible.
                    h.callCountLayout.setVisibility(View.GONE);
                    h.callStatusText.setVisibility(View.VISIBLE);
                    h.flagStatusText.setVisibility(View.VISIBLE);
                    switch (customer.getCallStatus()) {
                        case 1:
                            h.callStatusText.setText("已呼通");
                            h.callStatusText.setTextColor(Color.parseColor("#6393ff"));
                            break;
                        case 2:
                            h.callStatusText.setText("未呼通");
                            h.callStatusText.setTextColor(Color.parseColor("#ff9e24"));
                            break;
                        default:
                            h.callStatusText.setText("未拨打");
                            h.callStatusText.setTextColor(Color.parseColor("#f44b6f"));
                            break;
                    }
                    switch (customer.getFlagStatus()) {
                        case 1:
                            h.flagStatusText.setText("无意向");
                            h.flagStatusText.setTextColor(Color.parseColor("#292929"));
                            break;
                        case 2:
                            h.flagStatusText.setText("待跟进");
                            h.flagStatusText.setTextColor(Color.parseColor("#f3a848"));
                            break;
                        case 3:
                            h.flagStatusText.setText("已成交");
                            h.flagStatusText.setTextColor(Color.parseColor("#3bd0b9"));
                            break;
                        default:
                            h.flagStatusText.setText("未标记");
                            h.flagStatusText.setTextColor(Color.parseColor("#abaaa9"));
                            break;
                    }
                    break;
            }
            // In delete mode this toggles the row's checked state, rebinds the row so its icon
            // changes, then notifies the edit listener. Otherwise it opens CallInfoActivity with
            // the customer, the row's current operator-line text and the list type.
            h.mBtnMore.setOnClickListener(v -> {
                if (!isDelete) {
                    Intent intent = new Intent(context, CallInfoActivity.class);
                    intent.putExtra("data", customer);
                    // Read from the view, so it carries whatever the operator line shows in this
                    // mode: region and carrier, or total call time.
                    intent.putExtra("operator", h.operator.getText().toString());
                    intent.putExtra("type", type);
                    context.startActivity(intent);
                } else {
                    select.put(position, !select.get(position));
                    notifyItemChanged(position);
                    mOnItemEditClickListener.OnItemEditClickListener();
                }
            });
            // The icon shows the checked or unchecked box in delete mode, and the more icon
            // otherwise.
            if (isDelete) {
                if (select.get(position)) {
                    h.mImgMore.setImageResource(R.mipmap.listitem_call_ic_checked);
                } else {
                    h.mImgMore.setImageResource(R.mipmap.listitem_call_ic_uncheck);
                }
            } else {
                h.mImgMore.setImageResource(R.mipmap.listitem_call_ic_more);
            }
            h.linearLayout.setOnClickListener(view -> {
                if (isDelete) {
                    select.put(position, !select.get(position));
                    notifyItemChanged(position);
                    mOnItemEditClickListener.OnItemEditClickListener();
                } else {
                    mOnItemCallListener.OnItemCallListener(customer, position);
                }
            });
            // The long-press listener is attached only to rows whose account matches the account
            // held by AppHelper.
            if (!isDelete) {
                if (customer.getAccount().equals(AppHelper.getInstance().getAccount())) {
                    h.linearLayout.setOnLongClickListener(view -> {
                        // Returning false while TaskFragment is in edit mode lets the press pass
                        // on without entering delete mode.
                        if (TaskFragment.getInstance().isEditMode) {
                            return false;
                        }
                        // Marks the pressed row checked, then refreshes every row so all of them
                        // show checkboxes. Returning true consumes the press.
                        select.put(position, true);
                        isDelete = true;
                        notifyDataSetChanged();
                        mOnItemLongClickListener.onItemLongClickListener();
                        return true;
                    });
                }
            }
            if (type != 6) {
                if (customer.getProvince() != null) {
                    // Shows province and city unless the two are equal, in which case the province
                    // appears once before the carrier.
                    h.operator.setText(customer.getProvince().equals(customer.getCity())
                            ? customer.getProvince() + customer.getOperator()
                            : customer.getProvince() + customer.getCity() + customer.getOperator());
                } else {
                    h.operator.setText("未知");
                }
            } else {
                // Mode 6 shows the summed duration of all the customer's call logs, formatted by
                // Util.formatTime. A customer with no logs gets the zero-seconds text.
                if (customer.getLogs()!=null && !customer.getLogs().isEmpty()) {
                    int time = 0;
                    for (CallLog c1 : customer.getLogs()) {
                        time += c1.getDuration();
                    }
                    h.operator.setText(Util.formatTime(time));
                } else {
                    h.operator.setText("0秒");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return customerInfosList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        LinearLayout mBtnMore;
        ImageView mImgMore;
        TextView name;
        TextView phone;
        TextView operator;
        TextView companyName;
        TextView callStatusText;
        TextView flagStatusText;
        LinearLayout callCountLayout;
        TextView callCountText;

        public ViewHolder(View itemView) {
            super(itemView);
            this.linearLayout = itemView.findViewById(R.id.linearLayout);
            this.mBtnMore = itemView.findViewById(R.id.mBtn_more);
            this.mImgMore = itemView.findViewById(R.id.mImg_more);
            this.name = itemView.findViewById(R.id.name);
            this.phone = itemView.findViewById(R.id.phone);
            this.operator = itemView.findViewById(R.id.operator);
            this.companyName = itemView.findViewById(R.id.company_name);
            this.callStatusText = itemView.findViewById(R.id.call_status_text);
            this.flagStatusText = itemView.findViewById(R.id.flag_status_text);
            this.callCountLayout = itemView.findViewById(R.id.callCountLayout);
            this.callCountText = itemView.findViewById(R.id.callCountText);
        }
    }

    public void setList(List<Customer> dataList) {
        customerInfosList.clear();
        append(dataList);
    }

    /**
     * Replaces the row in place without notifying, so the caller must refresh that row itself.
     */
    public void set(int index, Customer customer) {
        customerInfosList.set(index, customer);
    }

    /**
     * Uses the same rule as the record list: a range insert, or a full refresh when the list was
     * empty or nothing is added. Each new position is then seeded unchecked, e.g. 20 rows plus 5
     * puts false at 20 through 24. setList clears the rows first, so its seeding starts at 0.
     */
    public void append(List<Customer> dataList) {
        final int positionStart = customerInfosList.size();
        final int itemCount = dataList.size();
        customerInfosList.addAll(dataList);
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }

        int len = dataList.size();
        for (int i = 0; i < len; i++) {
            select.put(positionStart + i, false);
        }
    }

    public void add(Customer customer) {
        customerInfosList.add(customer);
        notifyItemInserted(customerInfosList.size() - 1);
    }

    public void addFirst(Customer customer) {
        customerInfosList.add(0, customer);
        notifyItemInserted(0);
    }

    /**
     * The range-changed call rebinds the row that moves into the removed position.
     */
    public void remove(int position) {
        customerInfosList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, 1);
    }

    /**
     * Matches by id and removes the last matching row found. Nothing changes when no row matches.
     */
    public void remove(Customer customer) {
        int position = -1;
        int len = customerInfosList.size();
        for (int i = 0; i < len; i++) {
            Customer c = customerInfosList.get(i);
            if (customer.getId() == c.getId()) {
                position = i;
            }
        }
        if (position != -1) {
            customerInfosList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, 1);
        }
    }

    public void clear() {
        customerInfosList.clear();
        notifyDataSetChanged();
    }

    /**
     * Shrinks the text one pixel at a time on a copy of the view's paint until the string fits.
     * The space is maxWidth less both paddings and a 10 px margin, e.g. 200 with 8 px on each side
     * leaves 174. The final size is applied in pixels, and a non-positive space leaves the size
     * unchanged.
     */
    private void adjustTvTextSize(TextView tv, int maxWidth, String string) {
        TextPaint tp = tv.getPaint();

        int avaiWidth = maxWidth - tv.getPaddingLeft()
                - tv.getPaddingRight() - 10;

        if (avaiWidth > 0) {
            TextPaint textPaintClone = new TextPaint(tp);
            float trySize = textPaintClone.getTextSize();

            while (textPaintClone.measureText(string) > avaiWidth) {
                trySize -= 1;
                textPaintClone.setTextSize(trySize);
            }

            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }

    /**
     * Every row uses the same view type, so one layout serves all positions.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public void setOnItemCallListener(OnItemCallListener mOnItemCallListener) {
        this.mOnItemCallListener = mOnItemCallListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public void setOnItemEditClickListener(OnItemEditClickListener mOnItemEditClickListener) {
        this.mOnItemEditClickListener = mOnItemEditClickListener;
    }
}
