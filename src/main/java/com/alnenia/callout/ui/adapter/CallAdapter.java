/*
 * Binds a list of Customer records into call-list rows for a vlayout DelegateAdapter. Each row
 * shows a name, a spaced and optionally masked phone number and a capped call count. Depending on
 * the type given at construction, it also shows either location plus operator, or call and flag
 * status labels with the total call duration. Rows work in two modes, switched by the shared
 * public isDelete flag. Normally a tap opens CallInfoActivity or passes the customer to a call
 * listener; in delete mode a tap toggles the row in the position-keyed select map and notifies the
 * edit listener. A long press enters delete mode, and append, add and addFirst refill select with
 * false for each position so that binding can read it.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.ui.CallInfoActivity;
import com.alnenia.callout.ui.fragment.TaskFragment;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CallAdapter extends DelegateAdapter.Adapter<CallAdapter.ViewHolder> {
    private LayoutHelper mLayoutHelper;
    private OnItemCallListener mOnItemCallListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemEditClickListener mOnItemEditClickListener;
    private Context context;
    /**
     * Chooses how onBindViewHolder fills the status and detail columns; the bind code handles the
     * values 1, 2 and 6, and the value is also passed to CallInfoActivity.
     */
    private int type = 0;
    /**
     * Multi-select mode flag, read on every bind and click and set to true by a long press;
     * callers may also flip it directly, followed by a refresh.
     */
    public boolean isDelete;
    /**
     * Checked state per adapter position; bind code unboxes select.get(position), so a Boolean
     * must exist for each bound position.
     */
    public Map<Integer,Boolean> select = new LinkedHashMap<>();
    /**
     * Backing list for the rows; position n in the RecyclerView is element n here.
     */
    public List<Customer> customerInfosList = new ArrayList<>();
    private boolean isEncrypt;//是否加密显示号码

    public CallAdapter(Context context, LayoutHelper mLayoutHelper, int type) {
        this.context = context;
        this.mLayoutHelper = mLayoutHelper;
        this.type = type;
    }

    public void setEncrypt(boolean isEncrypt){
        this.isEncrypt = isEncrypt;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_call, parent, false);
        return new ViewHolder(view);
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
            linearLayout = itemView.findViewById(R.id.linearLayout);
            mBtnMore = itemView.findViewById(R.id.mBtn_more);
            mImgMore = itemView.findViewById(R.id.mImg_more);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.phone);
            operator = itemView.findViewById(R.id.operator);
            companyName = itemView.findViewById(R.id.company_name);
            callStatusText = itemView.findViewById(R.id.call_status_text);
            flagStatusText = itemView.findViewById(R.id.flag_status_text);
            callCountLayout = itemView.findViewById(R.id.callCountLayout);
            callCountText = itemView.findViewById(R.id.callCountText);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = holder;
            Customer customer  = customerInfosList.get(position);
            // A name equal to the literal "未知" is shown as an empty string rather than that text.
            if(customer != null && !TextUtils.isEmpty(customer.getName())) {
                if(customer.getName().equals("未知")) {
                    viewHolder.name.setText("");
                } else {
                    viewHolder.name.setText(customer.getName());
                }
            } else {
                viewHolder.name.setText(customer.getName());
            }
            //加密开关打开，并且当前电话不是当前账号的。   需要加密
            if(isEncrypt && !customer.getSource().equals(AppHelper.getInstance().getAccount())) {
                // The regex keeps the first three and last four digits of the first 11-digit run,
                // e.g. "13812345678" becomes "138****5678".
                String phone = customer.getPhone()
                        .replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                // An 11-character result is split 3-4-4 with spaces, so "138****5678" is shown as
                // "138 **** 5678"; numbers of any other length are shown unspaced.
                if(phone.length() == 11) {
                    String main1 = phone.substring(0,3);
                    String main2 = phone.substring(3, 7);
                    String main3 = phone.substring(7, 11);
                    viewHolder.phone.setText(main1 + " " + main2 + " " + main3);
                } else{
                    viewHolder.phone.setText(phone);
                }
            } else{  //不需要加密
                if(customer.getPhone().length() == 11){
                    String main1 = customer.getPhone().substring(0,3);
                    String main2 = customer.getPhone().substring(3, 7);
                    String main3 = customer.getPhone().substring(7, 11);
                    viewHolder.phone.setText(main1 + " " + main2 + " " + main3);
                }else {
                    viewHolder.phone.setText(customer.getPhone());
                }
            }

            // The badge is hidden for zero calls and capped at "99+", so 150 shows "99+" and 7
            // shows "7".
            if(customer.getCallCount() != 0) {
                viewHolder.callCountLayout.setVisibility(View.VISIBLE);
                String text = customer.getCallCount() > 99 ? "99+" : ""+customer.getCallCount();
                viewHolder.callCountText.setText(text);
            } else {
                viewHolder.callCountLayout.setVisibility(View.GONE);
            }
            switch (type) {
                // Type 1 shows no status labels; its detail column shows location and operator,
                // set further below.
                case 1:
                    viewHolder.callStatusText.setVisibility(View.GONE);
                    viewHolder.flagStatusText.setVisibility(View.GONE);
                    break;
                // Types 2 and 6 map callStatus 1 and 2 to their own labels and colors, and any
                // other value to the not-dialed label; flagStatus 1 to 3 have labels, and any
                // other value means unmarked.
                case 2:
                    viewHolder.callStatusText.setVisibility(View.VISIBLE);
                    viewHolder.flagStatusText.setVisibility(View.VISIBLE);
                    switch (customer.getCallStatus()) {
                        case 1:
                            viewHolder.callStatusText.setText("已呼通");
                            viewHolder.callStatusText.setTextColor(Color.parseColor("#6393ff"));
                            break;
                        case 2:
                            viewHolder.callStatusText.setText("未呼通");
                            viewHolder.callStatusText.setTextColor(Color.parseColor("#ff9e24"));
                            break;
                        default:
                            viewHolder.callStatusText.setText("未拨打");
                            viewHolder.callStatusText.setTextColor(Color.parseColor("#f44b6f"));
                            break;
                    }
                    switch (customer.getFlagStatus()) {
                        case 1:
                            viewHolder.flagStatusText.setText("无意向");
                            viewHolder.flagStatusText.setTextColor(Color.parseColor("#292929"));
                            break;
                        case 2:
                            viewHolder.flagStatusText.setText("待跟进");
                            viewHolder.flagStatusText.setTextColor(Color.parseColor("#f3a848"));
                            break;
                        case 3:
                            viewHolder.flagStatusText.setText("已成交");
                            viewHolder.flagStatusText.setTextColor(Color.parseColor("#3bd0b9"));
                            break;
                        default:
                            viewHolder.flagStatusText.setText("未标记");
                            viewHolder.flagStatusText.setTextColor(Color.parseColor("#abaaa9"));
                            break;
                    }
                    break;
                case 6:
                    // Type 6 always hides the call-count badge, overriding the visibility set
                    // above.
                    viewHolder.callCountLayout.setVisibility(View.GONE);
                    viewHolder.callStatusText.setVisibility(View.VISIBLE);
                    viewHolder.flagStatusText.setVisibility(View.VISIBLE);
                    switch (customer.getCallStatus()) {
                        case 1:
                            viewHolder.callStatusText.setText("已呼通");
                            viewHolder.callStatusText.setTextColor(Color.parseColor("#6393ff"));
                            break;
                        case 2:
                            viewHolder.callStatusText.setText("未呼通");
                            viewHolder.callStatusText.setTextColor(Color.parseColor("#ff9e24"));
                            break;
                        default:
                            viewHolder.callStatusText.setText("未拨打");
                            viewHolder.callStatusText.setTextColor(Color.parseColor("#f44b6f"));
                            break;
                    }
                    switch (customer.getFlagStatus()) {
                        case 1:
                            viewHolder.flagStatusText.setText("无意向");
                            viewHolder.flagStatusText.setTextColor(Color.parseColor("#292929"));
                            break;
                        case 2:
                            viewHolder.flagStatusText.setText("待跟进");
                            viewHolder.flagStatusText.setTextColor(Color.parseColor("#f3a848"));
                            break;
                        case 3:
                            viewHolder.flagStatusText.setText("已成交");
                            viewHolder.flagStatusText.setTextColor(Color.parseColor("#3bd0b9"));
                            break;
                        default:
                            viewHolder.flagStatusText.setText("未标记");
                            viewHolder.flagStatusText.setTextColor(Color.parseColor("#abaaa9"));
                            break;
                    }
                    break;
            }

            // The lambda captures this bind's position and customer, so the row must be rebound
            // after any shift in positions, or a click will act on the old index.
            viewHolder.mBtnMore.setOnClickListener(view -> {
                if(!isDelete) {
                    // Putting customer into the Intent requires Customer to be Serializable or
                    // Parcelable; the operator text and type travel with it to the detail screen.
                    Intent intent=new Intent(context,CallInfoActivity.class);
                    intent.putExtra("data", customer);
                    intent.putExtra("operator", viewHolder.operator.getText().toString());
                    intent.putExtra("type", type);
                    context.startActivity(intent);
                } else {
                    // In delete mode the tap toggles the row's checked state, rebinds only that
                    // row to swap the checkbox icon, and then calls the edit listener, which must
                    // be set before delete mode is used.
                    select.put(position, !select.get(position));
                    notifyItemChanged(position);
                    mOnItemEditClickListener.OnItemEditClickListener();
                }
            });
            // The trailing icon doubles as a checkbox in delete mode and as a "more" icon
            // otherwise.
            if(isDelete) {
                if (select.get(position)) {
                    viewHolder.mImgMore.setImageResource(R.mipmap.listitem_call_ic_checked);
                } else {
                    viewHolder.mImgMore.setImageResource(R.mipmap.listitem_call_ic_uncheck);
                }
            } else {
                viewHolder.mImgMore.setImageResource(R.mipmap.listitem_call_ic_more);
            }
            // In delete mode a tap on the row body toggles selection like the icon does. Otherwise
            // it opens the detail screen when no call listener is set, or hands the customer to
            // the call listener.
            viewHolder.linearLayout.setOnClickListener(view -> {
                if(isDelete) {
                    select.put(position, !select.get(position));
                    notifyItemChanged(position);
                    mOnItemEditClickListener.OnItemEditClickListener();
                } else if(mOnItemCallListener == null) {
                    Intent intent=new Intent(context, CallInfoActivity.class);
                    intent.putExtra("data", customer);
                    intent.putExtra("operator", viewHolder.operator.getText().toString());
                    intent.putExtra("type", type);
                    context.startActivity(intent);
                } else {
                    mOnItemCallListener.OnItemCallListener(customer);
                }
            });
            // The long-press listener is only attached while not in delete mode.
            if(!isDelete) {
                viewHolder.linearLayout.setOnLongClickListener(view -> {
                    boolean multiChoiceMode = false;
                    // Entering multi-select needs a long-click listener and TaskFragment not in
                    // edit mode. The pressed row starts checked, and a full refresh redraws every
                    // row with checkbox icons.
                    if(mOnItemLongClickListener != null && !TaskFragment.getInstance().isEditMode) {
                        select.put(position, true);
                        isDelete = true;
                        notifyDataSetChanged();
                        mOnItemLongClickListener.onItemLongClickListener();

                        multiChoiceMode = true;
                    }
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire and toggle the row straight back off.
                    return multiChoiceMode;
                });
            }

            if(type == 1) {
                if(customer.getProvince() != null) {
                    // When province and city are the same, the name is shown once, giving
                    // province+operator instead of province+city+operator.
                    viewHolder.operator.setText(customer.getProvince().equals(customer.getCity()) ?
                            customer.getProvince() + customer.getOperator() :
                            customer.getProvince() + customer.getCity() + customer.getOperator());
                } else {
                    viewHolder.operator.setText("未知");
                }
            } else {
                // For types other than 1 the column shows the summed duration of all call logs,
                // e.g. logs of 30 and 45 give Util.formatTime(75); an empty or null log list shows
                // "0秒".
                if(customer.getLogs() != null && !customer.getLogs().isEmpty()) {
                    int time = 0;
                    for(CallLog callLog : customer.getLogs()) {
                        time += callLog.getDuration();
                    }
                    viewHolder.operator.setText(Util.formatTime(time));
                } else {
                    viewHolder.operator.setText("0秒");
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        return customerInfosList.size();
    }

    /**
     * With the list emptied first, append sees positionStart 0 and always takes the full-refresh
     * path.
     */
    public void setList(List<Customer> dataList) {
        customerInfosList.clear();
        append(dataList);
    }

    public void set(int index, Customer customer){
        // Replaces the element without notifying, so the caller must trigger the redraw.
        customerInfosList.set(index, customer);
    }

    public void append(List<Customer> dataList) {
        final int positionStart = customerInfosList.size();
        final int itemCount = dataList.size();
        customerInfosList.addAll(dataList);
        // A ranged insert is used only when rows already exist and new ones arrive; an initially
        // empty list or an empty batch falls back to a full refresh.
        if(positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }

        // Every position from 0 to the new size is set to false, which also unchecks rows that
        // were selected before the append.
        int len = customerInfosList.size();
        for (int contador=0; contador<len; contador++) {
            select.put(contador,false);
        }
    }

    public void add(Customer customer) {
        customerInfosList.add(customer);
        // Inserted at the end, so no existing position changes; select is still rebuilt as all
        // unchecked.
        notifyItemInserted(customerInfosList.size()-1);

        select.clear();
        int len = customerInfosList.size();
        for (int contador=0; contador<len; contador++) {
            select.put(contador,false);
        }
    }

    /**
     * The old rows shift down by one, so all selections are rebuilt as unchecked rather than
     * shifted, and the old rows are rebound so that their listeners use their new positions.
     */
    public void addFirst(Customer customer) {
        customerInfosList.add(0,customer);
        notifyItemInserted(0);
        notifyItemRangeChanged(1, customerInfosList.size() - 1);

        select.clear();
        int len = customerInfosList.size();
        for (int contador=0; contador<len; contador++) {
            select.put(contador,false);
        }
    }

    public void remove(int position) {
        customerInfosList.remove(position);
        // After the removal notice, only the row now at position is rebound; rows further down
        // keep the positions captured by their click listeners until they are next bound.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, 1);
    }

    public void remove(Customer customer) {
        int position = -1;
        int len = customerInfosList.size();
        // The loop does not stop at a match, so when several rows share an id, the last one is
        // removed.
        for (int i = 0; i < len; i++) {
            Customer customer1 = customerInfosList.get(i);
            if (customer.getId() == customer1.getId()) {
                position = i;
            }
        }
        if (position != -1) {
            customerInfosList.remove(position);
            // Dropping the key equal to the new size removes the highest index, so select keeps
            // one key for each remaining row.
            select.remove(customerInfosList.size());
            notifyItemRemoved(position);
            // Every row from the removed index to the end is rebound, so its listeners capture the
            // shifted positions.
            notifyItemRangeChanged(position, customerInfosList.size() - position);
        }
    }

    public void clear() {
        customerInfosList.clear();
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * 调整显示内容文本字体大小
     *
     * @param tv   文本控件
     * @param parentWidth  父控件宽度
     * @param content     文本内容
     */
    private void adjustTvTextSize(TextView tv, int parentWidth, String content) {

        // The 10 pixels on top of the padding give a margin, so text is fitted slightly narrower
        // than the view.
        int avaiWidth = parentWidth - tv.getPaddingLeft() - tv.getPaddingRight() - 10;
        if (avaiWidth > 0) {
            TextPaint tpPaint = new TextPaint(tv.getPaint());
            float textSize = tpPaint.getTextSize();
            // Shrinks the copy's size by one pixel per step until the content fits. For example, a
            // 40px size whose text measures too wide keeps dropping to 39, 38 and so on, and the
            // final size is then applied to the view in pixels.
            while (tpPaint.measureText(content) > avaiWidth) {
                textSize--;
                tpPaint.setTextSize(textSize);
            }

            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same type, so all rows share one pool of recycled ViewHolders.
        return 1;
    }

    public interface OnItemCallListener {
        void OnItemCallListener(Customer customer);

    }

    public interface OnItemEditClickListener {
        void OnItemEditClickListener();
    }

    public interface OnItemLongClickListener {
        void onItemLongClickListener();
    }

    /**
     * When set, a normal tap on the row body passes the customer here instead of opening the
     * detail screen; the icon still opens it.
     */
    public void setOnItemCallListener(OnItemCallListener onItemCallListener) {
        mOnItemCallListener = onItemCallListener;
    }


    /**
     * Without this listener a long press does nothing and returns false.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Called after each selection toggle in delete mode; bind code calls it without a null check.
     */
    public void setOnItemEditClickListener(OnItemEditClickListener onItemEditClickListener) {
        mOnItemEditClickListener = onItemEditClickListener;
    }

}
