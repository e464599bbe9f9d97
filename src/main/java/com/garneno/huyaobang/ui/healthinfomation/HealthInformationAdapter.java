/*
 * Shows a scrolling list of news items, each row with a thumbnail, a title and a read count, and
 * passes row taps to a caller-supplied listener. The list starts empty. setData replaces it with
 * the list from an InfoListItemBean, and append adds another bean's items to the end; both redraw
 * the whole list. getItemCount and getItem read the same list, so positions stay valid only until
 * the next setData or append.
 */
package com.garneno.huyaobang.ui.healthinfomation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.bean.InfoListItemBean;
import com.garneno.hybbase.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class HealthInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<InfoListItemBean.DataBean.ListBean> dataBeanList;
    private OnItemClickListener listener;
    private boolean showLoadMore;

    public HealthInformationAdapter(OnItemClickListener listener) {
        this.dataBeanList = new ArrayList<>();
        this.showLoadMore = false;
        this.listener = listener;
    }

    public void setShowLoadMore(boolean showLoadMore) {
        this.showLoadMore = showLoadMore;
    }

    public boolean isEmpty() {
        return dataBeanList.isEmpty();
    }

    /**
     * Adds the items from the bean's getData().getList() to the current list, then refreshes every
     * row rather than only the new range.
     */
    public void append(InfoListItemBean dataBeanList) {
        this.dataBeanList.addAll(dataBeanList.getData().getList());
        notifyDataSetChanged();
    }

    /**
     * Uses the list returned by getList() as the backing list, so a later append adds to that same
     * list object.
     */
    public void setData(InfoListItemBean dataBeanList) {
        this.dataBeanList = dataBeanList.getData().getList();
        notifyDataSetChanged();
    }

    public InfoListItemBean.DataBean.ListBean getItem(int position) {
        return dataBeanList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 0 inflates a news row; any other type inflates the loading row, which has
        // nothing to bind.
        if (viewType == 0) {
            viewHolder = new HealthInformationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_health_information_list, parent, false));
        } else {
            View view = inflater.inflate(R.layout.loading_item, parent, false);
            viewHolder = new LoadingView(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only news rows are bound; a LoadingView holder is left as inflated.
        if (holder instanceof HealthInformationViewHolder) {
            holder.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    // The lambda captures the position from bind time and reads the item when
                    // tapped, so a list changed since the last bind is read at that old index. The
                    // arguments map news id to gid, title image to icon and key name to desc.
                    listener.onItemClick(view, dataBeanList.get(position).getNews_id(), dataBeanList.get(position).getTitle(), dataBeanList.get(position).getTitle_img(), dataBeanList.get(position).getKey_name());
                }
            });
            HealthInformationViewHolder viewHolder = (HealthInformationViewHolder) holder;
            GlideUtil.initHealthImageWithFileCache(viewHolder.ivImg.getContext(), dataBeanList.get(position).getTitle_img(), viewHolder.ivImg);
            viewHolder.tvTitle.setText(dataBeanList.get(position).getTitle());
            // The read count is put into the label with %s, so a null count shows as the text
            // "null".
            viewHolder.tvCount.setText(String.format("阅读量%s", dataBeanList.get(position).getRead_count()));
        }
    }

    @Override
    public int getItemCount() {
        // Reports 0 when the list reference is null, for example after setData with a bean whose
        // list is null.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so onCreateViewHolder always takes the news-row branch.
        return 0;
    }

    public class HealthInformationViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImg;
        private TextView tvTitle, tvCount;

        public HealthInformationViewHolder(View view) {
            super(view);
            this.ivImg = view.findViewById(R.id.iv_image);
            this.tvTitle = view.findViewById(R.id.tv_title);
            this.tvCount = view.findViewById(R.id.tv_count);
        }
    }

    public class LoadingView extends RecyclerView.ViewHolder {
        public LoadingView(View view) {
            super(view);
        }
    }

    /**
     * Receives the tapped row view plus the item's id, title, image path and key name, in that
     * order.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String gid, String title, String icon, String desc);
    }
}
