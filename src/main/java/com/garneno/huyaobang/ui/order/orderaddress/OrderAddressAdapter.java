/*
 * Lays out a delivery-address list in a RecyclerView in up to three sections: every entry of
 * normalList, then one title row, then every entry of outList. getItemViewType maps each position
 * to a section, and onBindViewHolder maps it back to a list index. Both lists and the edit flag
 * are shared state: setEdit writes the flag into each DataBean and redraws, and binding reads it
 * to show or hide the edit and delete buttons. Clicks are not handled here; each row passes its
 * DataBean and the tapped view's id to the abstract onItemClick or outClick, which a subclass must
 * implement.
 */
package com.garneno.huyaobang.ui.order.orderaddress;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.bean.DeliveryAddress.DataBean;

import java.util.List;

public abstract class OrderAddressAdapter extends RecyclerView.Adapter<OrderAddressAdapter.ViewHolder> {
  /**
   * View type codes returned by getItemViewType and matched in onCreateViewHolder; the values only
   * need to be distinct.
   */
  private static final int TYPE_NORMAL = 1;
  private static final int TYPE_TITLE = 2;
  private static final int TYPE_OUT = 3;

  private List<DataBean> normalList;
  private List<DataBean> outList;
  /**
   * Id of the selected address; a normal row whose user_addr_id equals it shows the check mark.
   */
  private String currentId;
  private Context context;
  private LayoutInflater inflater;

  /**
   * Keeps the given lists as they are, and ends with setEdit so that every item carries isEdit
   * before the first bind.
   */
  public OrderAddressAdapter(Context context, List<DataBean> normalList, List<DataBean> outList,
      String currentId, boolean isEdit) {
    this.context = context;
    this.normalList = normalList;
    this.outList = outList;
    this.currentId = currentId;
    this.inflater = LayoutInflater.from(context);
    setEdit(isEdit);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == TYPE_NORMAL) {
      return new NormalHolder(
          inflater.inflate(R.layout.item_order_address_normal, parent, false));
    } else if (viewType == TYPE_TITLE) {
      return new TitleHolder(inflater.inflate(R.layout.item_order_address_title, parent, false));
    } else if (viewType == TYPE_OUT) {
      return new OutHolder(inflater.inflate(R.layout.item_order_address_out, parent, false));
    }
    return null;
  }

  /**
   * Sets the flag on every item of both lists, then redraws all rows, because button and
   * check-mark visibility is decided at bind time from each item's own flag.
   */
  public void setEdit(boolean isEdit) {
    for (int i = 0; i < normalList.size(); i++) {
      normalList.get(i).setEdit(isEdit);
    }
    for (int i = 0; i < outList.size(); i++) {
      outList.get(i).setEdit(isEdit);
    }
    notifyDataSetChanged();
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    // Dispatches on holder class; a TitleHolder falls through both branches and binds nothing.
    if (holder instanceof NormalHolder) {
      final DataBean dataBean = normalList.get(position);
      NormalHolder normalHolder = (NormalHolder) holder;
      normalHolder.tvName.setText(dataBean.getName());
      normalHolder.tvTel.setText(dataBean.getMobile());
      normalHolder.tvAddress.setText(dataBean.getUser_addr() + dataBean.getUser_addr_detail());
      // The check mark shows only for the selected address outside edit mode; INVISIBLE rather
      // than GONE keeps its space in the row either way.
      if (dataBean.getUser_addr_id().equals(currentId) && !dataBean.isEdit()) {
        normalHolder.ivCheck.setVisibility(View.VISIBLE);
      } else {
        normalHolder.ivCheck.setVisibility(View.INVISIBLE);
      }
      // Listeners are set on every bind because holders are recycled, and each lambda must capture
      // the DataBean of the current position.
      normalHolder.ll.setOnClickListener(v -> onItemClick(dataBean, R.id.ll_address_normal));
      normalHolder.tvDel.setVisibility(dataBean.isEdit() ? View.VISIBLE : View.GONE);
      normalHolder.tvEdit.setVisibility(dataBean.isEdit() ? View.VISIBLE : View.GONE);
      normalHolder.tvEdit.setOnClickListener(v -> onItemClick(dataBean, R.id.tv_address_edit));
      normalHolder.tvDel.setOnClickListener(v -> onItemClick(dataBean, R.id.tv_address_del));
    } else if (holder instanceof OutHolder) {
      // out-of-range items come after the normal items and the title row
      final DataBean dataBean = outList.get(position - normalList.size() - 1);
      OutHolder outHolder = (OutHolder) holder;
      outHolder.tvName.setText(dataBean.getName());
      outHolder.tvTel.setText(dataBean.getMobile());
      outHolder.tvAddress.setText(dataBean.getUser_addr() + dataBean.getUser_addr_detail());
      outHolder.ll.setOnClickListener(v -> {
        outClick(dataBean, R.id.ll);
      });
      outHolder.tvEdit.setVisibility(dataBean.isEdit() ? View.VISIBLE : View.GONE);
      outHolder.tvDel.setVisibility(dataBean.isEdit() ? View.VISIBLE : View.GONE);
      outHolder.tvEdit.setOnClickListener(v -> outClick(dataBean, R.id.tv_address_out_edit));
      outHolder.tvDel.setOnClickListener(v -> outClick(dataBean, R.id.tv_address_out_del));
    }
  }

  /**
   * With 2 normal items, positions 0 and 1 are normal, 2 is the title, and 3 onward are out rows.
   */
  @Override public int getItemViewType(int position) {
    if (position < normalList.size()) {
      return TYPE_NORMAL;
    }
    if (position == normalList.size()) {
      return TYPE_TITLE;
    }
    return TYPE_OUT;
  }

  /**
   * The title row is counted only when outList has entries: 3 normal and 2 out items give 3 + 2 +
   * 1 = 6, while 3 normal and no out items give 3, so the title position is never reached.
   */
  @Override public int getItemCount() {
    return hasOut() ? normalList.size() + outList.size() + 1 : normalList.size();
  }

  /**
   * Treats a null outList the same as an empty one.
   */
  private boolean hasOut() {
    return outList != null && outList.size() > 0;
  }

  /**
   * Common base type, so onCreateViewHolder can return any of the three holders and
   * onBindViewHolder can tell them apart with instanceof.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Looks up the row's views once, so rebinding a recycled holder needs no further lookups.
   */
  public class NormalHolder extends ViewHolder {
    LinearLayout ll;
    TextView tvName;
    TextView tvTel;
    TextView tvAddress;
    ImageView ivCheck;
    TextView tvDel;
    TextView tvEdit;

    public NormalHolder(View itemView) {
      super(itemView);
      ll = itemView.findViewById(R.id.ll_address_normal);
      tvName = itemView.findViewById(R.id.tv_name);
      tvTel = itemView.findViewById(R.id.tv_tel);
      tvAddress = itemView.findViewById(R.id.tv_address);
      ivCheck = itemView.findViewById(R.id.iv_check);
      tvDel = itemView.findViewById(R.id.tv_address_del);
      tvEdit = itemView.findViewById(R.id.tv_address_edit);
    }
  }

  public class TitleHolder extends ViewHolder {

    public TitleHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Unlike NormalHolder it has no check mark, and its root and button ids differ, so outClick
   * receives ids such as R.id.ll.
   */
  public class OutHolder extends ViewHolder {
    LinearLayout ll;
    TextView tvName;
    TextView tvTel;
    TextView tvAddress;
    TextView tvDel;
    TextView tvEdit;

    public OutHolder(View itemView) {
      super(itemView);
      ll = itemView.findViewById(R.id.ll);
      tvName = itemView.findViewById(R.id.tv_name);
      tvTel = itemView.findViewById(R.id.tv_tel);
      tvDel = itemView.findViewById(R.id.tv_address_out_del);
      tvEdit = itemView.findViewById(R.id.tv_address_out_edit);
      tvAddress = itemView.findViewById(R.id.tv_address);
    }
  }

  /**
   * Receives the item and R.id.ll_address_normal, R.id.tv_address_edit or R.id.tv_address_del,
   * telling which part of a normal row was tapped.
   */
  abstract void onItemClick(DataBean dataBean, int layout);

  /**
   * Counterpart of onItemClick for out rows, receiving R.id.ll, R.id.tv_address_out_edit or
   * R.id.tv_address_out_del.
   */
  abstract void outClick(DataBean dataBean, int layout);
}
