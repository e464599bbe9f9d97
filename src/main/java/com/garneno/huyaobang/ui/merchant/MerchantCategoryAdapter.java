/*
 * Shows a merchant's category tree as one flat grid. executeToDataList turns each second-level
 * group and its third-level children into a single list of ItemBean rows, with the header first.
 * getItemViewType recomputes the header positions from originData on every call, so originData and
 * list must describe the same data. onCreateViewHolder and onBindViewHolder pick SecondHolder or
 * ThirdHolder from that type. The span lookup set in onAttachedToRecyclerView makes headers fill a
 * whole row, while children take one cell each.
 */
package com.garneno.huyaobang.ui.merchant;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.hybbase.bean.MerchantCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class MerchantCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ItemBean> list;
    private Context context;
    /**
     * Kept alongside list because header positions are derived from it, not from the flattened
     * rows.
     */
    private List<MerchantCategoryBean.SecondDataBean> originData;
    private MerchantCallback callback;

    /**
     * The context must implement MerchantCallback, or the cast below throws ClassCastException.
     */
    public MerchantCategoryAdapter(Context context, List<MerchantCategoryBean.SecondDataBean> originData) {
        this.originData = originData;
        // A null originData makes list null, which getItemCount reports as zero rows.
        this.list = executeToDataList(originData);
        this.context = context;
        callback = (MerchantCallback) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == ItemType.ITEM_SECOND_CATEGORY.ordinal()) {
            return new SecondHolder(LayoutInflater.from(context).inflate(R.layout.item_merchant_category, viewGroup, false));
        } else {
            return new ThirdHolder(LayoutInflater.from(context).inflate(R.layout.item_merchant_category, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //二级类别数据和三级类别数据在同一个list中，通过ViewHolder的类型来区分
        ItemBean item = list.get(position);
        // Third-level rows append the item count in parentheses: a name "Tea" with count "12"
        // shows Tea(12). Headers show only the name.
        if (holder instanceof SecondHolder) {
            ((SecondHolder) holder).tvName.setText(item.getCategoryName());
        } else if (holder instanceof ThirdHolder) {
            ((ThirdHolder) holder).tvName.setText(item.getCategoryName() + "(" + item.getCount() + ")");
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The RecyclerView must already use a GridLayoutManager when this adapter is attached;
        // otherwise the cast or the setSpanSizeLookup call throws.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = recyclerView.getAdapter().getItemViewType(position);
                // With a span count of 3, a header takes all 3 cells and so starts its own row,
                // while children fill rows three at a time.
                if (itemViewType == ItemType.ITEM_THIRD_CATEGORY.ordinal()) {
                    return 1;
                }
                return manager.getSpanCount();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        List<Integer> titlePosition = getSecondCategoryPosition(originData);
        if (titlePosition.contains(position)) {
            return ItemType.ITEM_SECOND_CATEGORY.ordinal();
        }
        return ItemType.ITEM_THIRD_CATEGORY.ordinal();
    }

    //获得二级类目在总集合所在的下标
    public List<Integer> getSecondCategoryPosition(List<MerchantCategoryBean.SecondDataBean> originData) {
        // Each group occupies its header plus its children, so the next header sits at the running
        // sum of group sizes. For groups of 3 and 2 children the result is [0, 4, 7]: headers are
        // at 0 and 4 and children at 1-3 and 5-6. The final 7 equals the total row count, so it
        // never matches a real position.
        List<Integer> positions = new ArrayList<>();
        positions.add(0);
        int p = 0;
        for (int i = 0; i < originData.size(); i++) {
            p = p + originData.get(i).getHyb_category_list().size() + 1;
            positions.add(p);
        }
        return positions;
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    //将每个二级类目及其下的三级类目依次放到同一个数据集合中
    public List<ItemBean> executeToDataList(List<MerchantCategoryBean.SecondDataBean> originData) {
        List<ItemBean> datas = new ArrayList<>();
        // Returns null rather than an empty list; getItemCount treats that null as zero rows.
        if (originData == null) {
            return null;
        }
        for (int i = 0; i < originData.size(); i++) {
            MerchantCategoryBean.SecondDataBean secondDataBean = originData.get(i);
            ItemBean item = new ItemBean();
            item.setCategoryName(secondDataBean.getCategory_name());
            item.setCid(secondDataBean.getCategory_id());
            item.setLevel(secondDataBean.getCategory_level());
            // Headers get count "0" because SecondHolder never displays a count.
            item.setCount("0");
            datas.add(item);
            // getHyb_category_list must be non-null for every group. The same sizes feed
            // getSecondCategoryPosition, which keeps header positions aligned with this list.
            for (int j = 0; j < secondDataBean.getHyb_category_list().size(); j++) {
                MerchantCategoryBean.ThirdDataBean thirdDataBean = secondDataBean.getHyb_category_list().get(j);
                ItemBean item1 = new ItemBean();
                item1.setCategoryName(thirdDataBean.getCategory_name());
                item1.setCid(thirdDataBean.getCategory_id());
                item1.setCount(thirdDataBean.getItem_count());
                item1.setLevel(thirdDataBean.getCategory_level());
                datas.add(item1);
            }
        }
        return datas;
    }

    /**
     * Their ordinal() values serve as the view-type ints compared in onCreateViewHolder and the
     * span lookup.
     */
    enum ItemType {
        ITEM_SECOND_CATEGORY, ITEM_THIRD_CATEGORY
    }

    //二级类目的ViewHolder
    class SecondHolder extends RecyclerView.ViewHolder {

        private TextView tvName;

        public SecondHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
        }
    }

    //三级类目的ViewHolder
    class ThirdHolder extends RecyclerView.ViewHolder {

        private TextView tvName;

        public ThirdHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
        }
    }

    //创建Item实体类
    class ItemBean {

        /**
         * All fields are Strings copied from the server beans; count stays a String and is
         * concatenated into the label as-is.
         */
        private String cid;
        private String level;
        private String categoryName;
        private String count;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
