/*
 * Renders the right-hand list. Row 0 holds a four-column grid of every second-level name, and each
 * later row shows one second-level name above a three-column grid of its third-level items.
 * Adapter row n is second-level index n-1, the same offset the activity uses for scrolling and for
 * the floating title. refreshData redraws everything after a first-level change.
 */
package com.garneno.huyaobang.ui.category;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.bean.CategoryItemBean;
import com.garneno.hybbase.utils.DensityUtil;

import java.util.List;

public class SecondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private CategoryActivity activity;
    private CategoryModelImpl impl;

    public SecondAdapter(CategoryActivity activity, CategoryModelImpl impl) {
        this.activity = activity;
        this.impl = impl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are enum ordinals: 0 for the header grid and 1 for content rows.
        if (viewType == ITEM_TYPE.ITEM_TITLE.ordinal()) {
            return new TitleHolder(LayoutInflater.from(activity)
                    .inflate(
                            R.layout.item_second_category_title,
                            parent,
                            false));
        } else {
            return new ContentHolder(LayoutInflater.from(activity)
                    .inflate(
                            R.layout.item_second_category_content,
                            parent,
                            false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // A new SecondGridAdapter is bound on every bind so the header grid reflects the current
        // second-level list.
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).rvGrid.setAdapter(new SecondGridAdapter(activity,impl));
        } else if (holder instanceof ContentHolder) {
            // Shifts past the header row, so adapter row 1 is second-level index 0.
            int position = i - 1;
            ((ContentHolder) holder).tvName.setText(impl.getSecondCategoryName(position));
            List<CategoryItemBean.ItemBean> listBean = impl.getThirdCategoryList(position);
            ((ContentHolder) holder).rvThird.setLayoutManager(new GridLayoutManager(activity,3));
            ViewGroup.LayoutParams params = ((ContentHolder) holder).rvThird.getLayoutParams();
            // Height is dip2px(110) per grid row of three items, rounded up. Seven items make 3
            // rows, six make 2, and none makes height 0.
            params.height = DensityUtil.dip2px(110)*(listBean.size()%3==0?listBean.size()/3:listBean.size()/3+1);
            ((ContentHolder) holder).rvThird.setLayoutParams(params);
            ((ContentHolder) holder).rvThird.setAdapter(new ThirdAdapter(activity,listBean,position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header.
        return position == 0 ? ITEM_TYPE.ITEM_TITLE.ordinal() : ITEM_TYPE.ITEM_CONTENT.ordinal();
    }

    public enum ITEM_TYPE {
        ITEM_TITLE, ITEM_CONTENT
    }

    @Override
    public int getItemCount() {
        // A null second-level list gives no rows, not even the header. Otherwise one row is added
        // for the header, so 5 entries give 6 rows.
        return impl.getSecondCategoryList() == null ? 0 : impl.getSecondCategoryList().size() + 1;
    }

    public class TitleHolder extends RecyclerView.ViewHolder {


        private RecyclerView rvGrid;

        public TitleHolder(View itemView) {
            super(itemView);
            rvGrid = ((RecyclerView) itemView.findViewById(R.id.rv_grid));
            // The header grid lays out second-level names four per row.
            rvGrid.setLayoutManager(new GridLayoutManager(activity, 4));
        }
    }

    public class ContentHolder extends RecyclerView.ViewHolder {


        private TextView tvName;
        private RecyclerView rvThird;

        public ContentHolder(View itemView) {
            super(itemView);
            tvName = ((TextView) itemView.findViewById(R.id.tv_name));
            rvThird = ((RecyclerView) itemView.findViewById(R.id.rv_third));
        }
    }


    public void refreshData(CategoryModelImpl impl) {
        // The model passed in is the same shared instance. The full redraw rebuilds the header
        // grid and every nested third-level grid.
        this.impl = impl;
        notifyDataSetChanged();
    }
}
