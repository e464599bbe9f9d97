/*
 * A base RecyclerView adapter that holds a context, a data list and one ItemClickListener. The
 * item count comes from the list. Binding enters through the payload overload. It attaches tap and
 * long-press handlers that report the holder's current position to the listener, then calls the
 * subclass's two-argument onBindViewHolder. mContext and mData are never assigned here, so
 * subclasses must set them; rowWidth needs mContext.
 */
package com.garneno.hybbase.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garneno.hybbase.bean.CardBean;

import java.util.List;

/**
 * @description RecyclerView适配器基类
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder, D> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected List<D> mData;
    protected ItemClickListener ic;

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 未知类型时返回空白条目
        return (VH) new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    /**
     * Wires a tap and a long press of the item to ic, then binds the item (a subclass's own
     * listeners, set while binding, take precedence).
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        // Both handlers read ic and the position when the event happens. So setIc after binding
        // still takes effect, and moved rows report their new index. getAdapterPosition can return
        // NO_POSITION (-1) for a row that is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (ic != null) {
                ic.click(holder.getAdapterPosition(), v);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (ic == null) {
                // Returning false leaves the long press unconsumed when there is no listener.
                return false;
            }
            ic.longClick(holder.getAdapterPosition());
            return true;
        });
        // Payloads are ignored, so every bind is a full bind.
        onBindViewHolder(holder, position);
    }

    /**
     * The row's width, or the screen width while the row has not been laid out yet.
     */
    protected int rowWidth(View view) {
        int width = view.getWidth();
        // Before layout getWidth() returns 0, so on a screen 1080 px wide the result is 1080.
        return width > 0 ? width : mContext.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public void setIc(ItemClickListener ic) {
        this.ic = ic;
    }

    public void setIc(final ItemClick click) {
        // Only click is forwarded. longClick stays a no-op, but since ic is non-null the long
        // press is still consumed.
        this.ic = new ItemClickListener() {
            @Override
            public void click(int position, View v) {
                click.click(position, v);
            }
        };
    }

    /**
     * 仅处理条目点击的回调
     */
    public interface ItemClick {
        void click(int position, View v);
    }

    /**
     * 条目事件回调，按需重写
     */
    public static abstract class ItemClickListener {
        /**
         * The only abstract member; every other callback defaults to doing nothing.
         */
        public abstract void click(int position, View v);

        public void click(View v) {
        }

        public void longClick(int position) {
        }

        public void cart(String cartId, String status) {
        }

        public void setEditInCart(boolean isEdit) {
        }

        public void cartAdd(String itemId, String merchantItemId, String cartId, String num, String merchantId, boolean isMinus) {
        }

        public void toMemberCardDetail(CardBean.Member member, boolean justOne, View v) {
        }
    }
}
