/*
 * Binds staff beans exactly as the vlayout staff section does, but as a plain
 * RecyclerView.Adapter. It therefore has no layout helper and uses the default view type. Rows
 * show the display name with its fallbacks, the account and a manager mark. A tap hands the bean
 * to the listener.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.ContactData;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain RecyclerView list of company contacts, used by the contact search results.
 */
public class ContactEmployeeRecyclerViewAdapter extends RecyclerView.Adapter<ContactEmployeeRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private List<ContactData.DataBean.StaffByCompanyIdBean> employeeList = new ArrayList<>();
    private OnEmployeeItemClickListener mOnEmployeeItemClickListener;

    public ContactEmployeeRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setmOnEmployeeItemClickListener(OnEmployeeItemClickListener listener) {
        this.mOnEmployeeItemClickListener = listener;
    }

    public void append(List<ContactData.DataBean.StaffByCompanyIdBean> dataList) {
        // Results only accumulate, and this class has no clear method, so showing a new search
        // without the old rows needs a new adapter.
        employeeList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_bind_user, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContactData.DataBean.StaffByCompanyIdBean bean = employeeList.get(position);
        // Nickname first, then name, then "未知" on the next line when both are empty or null.
        String name = !TextUtils.isEmpty(bean.getNickname()) ? bean.getNickname() : bean.getName();
        holder.nickname.setText(TextUtils.isEmpty(name) ? "未知" : name);
        holder.phone.setText(bean.getAccount());
        // Any is_manager value other than 1 sets empty text, so a reused row does not keep an
        // earlier label.
        holder.bindTime.setText(bean.getIs_manager() == 1 ? "部门经理" : "");
        holder.llLayout.setOnClickListener(v -> {
            // With no listener set, a tap does nothing; one set after binding is still used.
            if (mOnEmployeeItemClickListener != null) {
                mOnEmployeeItemClickListener.onEmployeeItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return employeeList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nickname;
        TextView phone;
        TextView bindTime;
        LinearLayout llLayout;

        ViewHolder(View itemView) {
            super(itemView);
            nickname = itemView.findViewById(R.id.nickname);
            phone = itemView.findViewById(R.id.phone);
            bindTime = itemView.findViewById(R.id.bindTime);
            llLayout = itemView.findViewById(R.id.llLayout);
        }
    }

    public interface OnEmployeeItemClickListener {
        void onEmployeeItemClick(ContactData.DataBean.StaffByCompanyIdBean bean);
    }
}
