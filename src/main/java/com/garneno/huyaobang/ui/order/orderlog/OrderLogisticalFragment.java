/*
 * Shows one logistics record inside a page of the activity's ViewPager, reading it from the
 * arguments bundle under the key the activity writes. When a record is present,
 * OrderLogisticalAdapter draws it in the list; otherwise only the empty text shows.
 */
package com.garneno.huyaobang.ui.order.orderlog;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.base.BaseFragment;
import com.garneno.hybbase.bean.OrderLogisticsBean;

public class OrderLogisticalFragment extends BaseFragment<OrderLogisticalActivity> {

    private RecyclerView rv;
    private TextView tvEmpty;

    private OrderLogisticsBean.OrderLog orderLog = null;

    public OrderLogisticalFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments are read before super.onCreate, so orderLog is already set when the
            // base class continues its setup.
            orderLog = (OrderLogisticsBean.OrderLog) bundle.getSerializable("intent_param_order_logistical");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {
        if (orderLog != null) {
            rv.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            // The adapter needs its host typed as OrderLogisticalActivity, and getBaseAct casts to
            // that type, so this fragment works only inside that activity.
            rv.setAdapter(new OrderLogisticalAdapter(orderLog, getBaseAct()));
        } else {
            rv.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView(View view) {
        rv = (RecyclerView) view.findViewById(R.id.rv);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_order_log;
    }

    @Override
    public OrderLogisticalActivity getBaseAct() {
        return (OrderLogisticalActivity) getActivity();
    }
}
