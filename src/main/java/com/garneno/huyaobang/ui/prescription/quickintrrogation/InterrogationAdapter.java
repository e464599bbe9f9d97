/*
 * A RecyclerView adapter that shows an interrogation conversation from a list of InterrogationVo,
 * choosing one of four row layouts from each item's getType value. getItemViewType and
 * onCreateViewHolder share the ITEM_TYPE_ constants. onBindViewHolder dispatches on the holder's
 * class to the matching bind method. The list is held by reference: updateData replaces it,
 * addData appends to it in place, and getData returns that same list.
 */
package com.garneno.huyaobang.ui.prescription.quickintrrogation;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.DensityUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InterrogationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getType values must be one of these four. Any other value makes onCreateViewHolder return
     * null.
     */
    public static final int ITEM_TYPE_TIP = 0;
    public static final int ITEM_TYPE_SYZ = 1;
    public static final int ITEM_TYPE_QUESTION = 2;
    public static final int ITEM_TYPE_ANSWER = 3;

    private List<InterrogationVo> mData;

    /**
     * The caller's list is stored without copying, and the whole list is redrawn.
     */
    public void updateData(List<InterrogationVo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * updateData must have set a modifiable list first. Only the new range is announced, so 5
     * existing items plus 3 new ones are inserted at positions 5 to 7.
     */
    public void addData(List<InterrogationVo> data) {
        int size = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(size, data.size());
    }

    public List<InterrogationVo> getData() {
        return mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_TIP:
                return new ItemTipHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_interrogation_tip, parent, false));
            case ITEM_TYPE_SYZ:
                return new ItemSyzHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_interrogation_syz, parent, false));
            case ITEM_TYPE_QUESTION:
                return new ItemQuestionHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_interrogation_question, parent, false));
            case ITEM_TYPE_ANSWER:
                return new ItemAnswerHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_interrogation_answer, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InterrogationVo vo = mData.get(position);
        // Binding dispatches on the holder's class, which comes from the viewType chosen in
        // onCreateViewHolder.
        if (holder instanceof ItemSyzHolder) {
            ((ItemSyzHolder) holder).bindSyz(vo);
        } else if (holder instanceof ItemQuestionHolder) {
            ((ItemQuestionHolder) holder).bindQuestion(vo);
        } else if (holder instanceof ItemAnswerHolder) {
            ((ItemAnswerHolder) holder).bindAnswer(vo);
        } else if (holder instanceof ItemTipHolder) {
            ((ItemTipHolder) holder).bindTip();
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before updateData.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    public static class ItemAnswerHolder extends RecyclerView.ViewHolder {

        private CircleImageView civHeader;
        private TextView tvAnswer;

        public ItemAnswerHolder(View itemView) {
            super(itemView);
            civHeader = itemView.findViewById(R.id.civ_header);
            tvAnswer = itemView.findViewById(R.id.tv_answer);
        }

        public void bindAnswer(InterrogationVo interrogationVo) {
            // The avatar always comes from the current account, not from the item.
            GlideUtil.initHead(itemView.getContext(), AccountManager.getInstance().getImaUrl(), civHeader);
            tvAnswer.setText(interrogationVo.getContent());
        }
    }

    public static class ItemQuestionHolder extends RecyclerView.ViewHolder {

        private TextView tvQuestion;

        public ItemQuestionHolder(View itemView) {
            super(itemView);
            tvQuestion = itemView.findViewById(R.id.tv_question);
        }

        public void bindQuestion(InterrogationVo interrogationVo) {
            // For a waiting question, the text from index 25 to the end is drawn grey and at 12sp.
            // The content must then have at least 25 characters, or setSpan throws
            // IndexOutOfBoundsException.
            if (interrogationVo.isWait()) {
                SpannableString spannableString = new SpannableString(interrogationVo.getContent());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                        25, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(12)),
                        25, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvQuestion.setText(spannableString);
            } else {
                tvQuestion.setText(interrogationVo.getContent());
            }

        }
    }

    public static class ItemSyzHolder extends RecyclerView.ViewHolder {

        private TextView tvSyz;

        public ItemSyzHolder(View itemView) {
            super(itemView);
            tvSyz = itemView.findViewById(R.id.tv_syz);
        }

        public void bindSyz(InterrogationVo interrogationVo) {
            tvSyz.setText(interrogationVo.getContent());
        }
    }

    public static class ItemTipHolder extends RecyclerView.ViewHolder {

        private TextView tvTip;

        public ItemTipHolder(View itemView) {
            super(itemView);
            tvTip = itemView.findViewById(R.id.tv_interrogation_tip);
        }

        public void bindTip() {
            // The notice text is fixed. Only characters 56 up to 73 become a link.
            String str = "根据国家互联网诊疗相关规定，购买该药品需要经过医生问诊，" +
                    "请按照真实情况选择问诊人病症。继续咨询即表示您已仔细阅读《互联网诊疗风险告知及知情同意书》，" +
                    "并知悉相关规则与风险并同意相关条款。";
            SpannableString spannableString = new SpannableString(str);
            // The link is drawn in the app's main color with an underline. A click opens the
            // "/huyaobang/web" route with the page address in INTENT_PARAM_WEB_URL.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(itemView.getContext().getResources().getColor(R.color.main_color));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(@NonNull View widget) { //复写点击事件
                    ARouter.getInstance().build("/huyaobang/web")
                            .withString("INTENT_PARAM_WEB_URL",
                                    "http://admin.example/templates/agreement/risk.html")
                            .navigation();
                }
            }, 56, 73, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvTip.setText(spannableString);
            //去掉点击高亮背景，并使链接可点击
            tvTip.setHighlightColor(Color.TRANSPARENT);
            // LinkMovementMethod is what lets the ClickableSpan receive taps. The transparent
            // highlight set just above stops the tapped text from being tinted.
            tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
