/*
 * Binds a chat conversation, held as one list of message records, to RecyclerView rows, where each
 * row shows either a left bubble for messages addressed to the local user or a right bubble for
 * the local user's own messages, as text or image. Callers feed it through notify and update
 * methods: notifyUser must run before the first bind because every bind compares against its
 * userId, and notifyBestBranch supplies the peer's avatar. History is prepended and new messages
 * appended. Send outcomes flip loading and error flags on records, and each change rebinds every
 * row. Taps on a failed message's error icon go to an OnErrorClickListener.
 */
package com.garneno.hyb.im.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garneno.hyb.im.R;
import com.garneno.hyb.im.utils.IMTimeUtils;
import com.garneno.hybbase.bean.IMBestBranchBean;
import com.garneno.hybbase.bean.IMHistoryMsgBean;
import com.garneno.hybbase.bean.IMLoginBean;
import com.garneno.hybbase.glide.GlideApp;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IMChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index 0 is the front of the list, where history is prepended, and new messages are appended
     * at the back; adapter positions index this list directly.
     */
    private List<IMHistoryMsgBean.Data.Record> records = new ArrayList<>();
    /**
     * Compared with each record's recipient to choose the left or right side; it stays null until
     * notifyUser runs.
     */
    private String userId;
    /**
     * Peer avatar URL for left bubbles, set by notifyBestBranch.
     */
    private String leftHeader;
    /**
     * Local user's avatar URL for right bubbles, set by notifyUser.
     */
    private String rightHeader;

    private LayoutInflater inflater;
    private Context context;

    /**
     * May be null, in which case error-icon taps do nothing.
     */
    private OnErrorClickListener listener;

    public IMChatAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // The type argument is ignored and one layout serves every row, so each holder carries
        // both the left and right blocks and binding picks one by visibility.
        return new ViewHolder(inflater.inflate(R.layout.im_chat_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        initMessage((ViewHolder) viewHolder, records.get(position), position);
    }

    /**
     * Holders are recycled between records, so each branch sets the visibility of the views it
     * uses instead of relying on their previous state.
     */
    private void initMessage(ViewHolder holder, IMHistoryMsgBean.Data.Record record, int position) {

        // The first row always shows its time label, with 0 passed as the previous labelled time.
        if (position == 0) {
            //初始化第一条消息
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(IMTimeUtils.getTime(0, record.getSend_time()));
        } else {
            //获取时间显示差值
            String showTime = IMTimeUtils.getTime(getShowTime(position), record.getSend_time());
            if (TextUtils.isEmpty(showTime)) {
                //为空，不显示时间
                holder.tvTime.setVisibility(View.GONE);
            } else {
                //显示时间
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(showTime);
            }
        }

        // Merchandise views are hidden on every bind.
        holder.timeHasMerchandiseDivider.setVisibility(View.GONE);
        holder.merchandiseNotFirstDivider.setVisibility(View.GONE);
        holder.rlMerchandise.setVisibility(View.GONE);

        // A record addressed to the local user is drawn on the left, and any other record on the
        // right as the user's own.
        if (userId.equals(record.getTo())) {
            GlideUtil.initImageWithFileCache(context, leftHeader, holder.civLeftHeader);
            holder.rlLeft.setVisibility(View.VISIBLE);
            holder.rlRight.setVisibility(View.GONE);
            if ("text".equals(record.getMsg_type())) {
                holder.tvLeftContent.setVisibility(View.VISIBLE);
                holder.ivLeft.setVisibility(View.GONE);
                holder.tvLeftContent.setText(record.getMsg_content());
                holder.tvLeftContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press copies the message text to the clipboard, and returning
                        // true consumes the press so no click follows.
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText("text", record.getMsg_content()));
                        ToastUtils.showShort("内容已复制到剪切板！");
                        return true;
                    }
                });
            } else if ("file".equals(record.getMsg_type())) {
                holder.tvLeftContent.setVisibility(View.GONE);
                holder.ivLeft.setVisibility(View.VISIBLE);
                // Received images load from target_url, scaled to at most 500 by 500, cached on
                // disk, with dontAnimate skipping the transition.
                GlideApp.with(context)
                        .load(record.getTarget_url())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(500, 500)
                        .dontAnimate()
                        .into(holder.ivLeft);
                holder.ivLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap opens the image route with the same URL passed as the "url" extra.
                        ARouter.getInstance().build("/im/huyaobang/image")
                                .withString("url", record.getTarget_url())
                                .navigation();
                    }
                });
            }
        } else {
            // The right side always uses the local user's avatar.
            GlideUtil.initImageWithFileCache(context, rightHeader, holder.civRightHeader);
            holder.rlLeft.setVisibility(View.GONE);
            holder.rlRight.setVisibility(View.VISIBLE);
            if ("text".equals(record.getMsg_type())) {
                holder.tvRightContent.setVisibility(View.VISIBLE);
                holder.ivRight.setVisibility(View.GONE);
                // File status icons are hidden here because a recycled holder may last have shown
                // an image message with a spinner or error icon.
                holder.ivFileLoading.setVisibility(View.GONE);
                holder.ivFileError.setVisibility(View.GONE);
                if (record.isLoading()) {
                    holder.ivTextLoading.setVisibility(View.VISIBLE);
                    holder.ivTextError.setVisibility(View.GONE);
                    // Spinner: a full turn about the icon's centre every 500 ms at constant speed,
                    // repeating with no end while the record stays loading.
                    RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(500);
                    animation.setRepeatMode(Animation.RESTART);
                    animation.setRepeatCount(Animation.INFINITE);
                    holder.ivTextLoading.setAnimation(animation);
                } else {
                    holder.ivTextLoading.setVisibility(View.GONE);
                    // A failed send shows the error icon, and a tap hands this record to the
                    // listener, which can then call updateResendMsg with its cid.
                    if (record.isError()) {
                        holder.ivTextError.setVisibility(View.VISIBLE);
                        holder.ivTextError.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // No listener means the tap is ignored.
                                if (listener != null) {
                                    listener.onErrorClick(record);
                                }
                            }
                        });
                    } else {
                        holder.ivTextError.setVisibility(View.GONE);
                    }
                }
                // Text is set on every right-side text bind whatever the loading or error state,
                // so a pending message is readable while its spinner runs.
                holder.tvRightContent.setText(record.getMsg_content());
                holder.tvRightContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText("text", record.getMsg_content()));
                        ToastUtils.showShort("内容已复制到剪切板！");
                        return true;
                    }
                });
            } else if ("file".equals(record.getMsg_type())) {
                holder.tvRightContent.setVisibility(View.GONE);
                holder.ivRight.setVisibility(View.VISIBLE);
                //隐藏文字消息的加载和错误图标
                holder.ivTextLoading.setVisibility(View.GONE);
                holder.ivTextError.setVisibility(View.GONE);
                // Image messages follow the same loading, error and idle cycle as text, using
                // their own pair of icons.
                if (record.isLoading()) {
                    holder.ivFileLoading.setVisibility(View.VISIBLE);
                    holder.ivFileError.setVisibility(View.GONE);
                    RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(500);
                    animation.setRepeatMode(Animation.RESTART);
                    animation.setRepeatCount(Animation.INFINITE);
                    holder.ivFileLoading.setAnimation(animation);
                } else {
                    holder.ivFileLoading.setVisibility(View.GONE);
                    if (record.isError()) {
                        holder.ivFileError.setVisibility(View.VISIBLE);
                        holder.ivFileError.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onErrorClick(record);
                                }
                            }
                        });
                    } else {
                        holder.ivFileError.setVisibility(View.GONE);
                    }
                }
                // A non-empty local path takes priority over target_url, both for the thumbnail
                // and for the URL sent to the viewer.
                if (!TextUtils.isEmpty(record.getPath())) {
                    GlideApp.with(context)
                            .load(record.getPath())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(500, 500)
                            .dontAnimate()
                            .into(holder.ivRight);
                    holder.ivRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/im/huyaobang/image")
                                    .withString("url", record.getPath())
                                    .navigation();
                        }
                    });
                } else {
                    // With no local path the image comes from target_url, loaded the same way as a
                    // received image.
                    GlideApp.with(context)
                            .load(record.getTarget_url())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(500, 500)
                            .dontAnimate()
                            .into(holder.ivRight);
                    holder.ivRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/im/huyaobang/image")
                                    .withString("url", record.getTarget_url())
                                    .navigation();
                        }
                    });
                }
            }
        }
        // Only the last row shows the bottom divider, and because appends rebind every row, the
        // previous last row loses it.
        if (position == (records.size() - 1)) {
            holder.lastDivider.setVisibility(View.VISIBLE);
        } else {
            holder.lastDivider.setVisibility(View.GONE);
        }
    }

    /** Send time of the last row before position that shows a time label; row 0 always shows one. */
    private long getShowTime(int position) {
        // Example with send times t0, t1, t2 and position 3: start at t0; at i=1, t1 replaces it
        // only if getTime(t0, t1) is non-empty; at i=2, t2 is compared against whichever was kept.
        // Each bind walks every earlier row, so binding all n rows costs on the order of n squared
        // calls.
        long showTime = records.get(0).getSend_time();
        for (int i = 1; i < position; i++) {
            long time = records.get(i).getSend_time();
            if (!TextUtils.isEmpty(IMTimeUtils.getTime(showTime, time))) {
                showTime = time;
            }
        }
        return showTime;
    }

    @Override
    public int getItemCount() {
        // An empty list yields 0 rows.
        return records == null ? 0 : records.size();
    }

    /** 接收本地登录用户信息 */
    public void notifyUser(IMLoginBean.Data.TerminalSubInfo.User user) {
        // Sets the identity every bind compares against, but existing rows are not rebound here.
        userId = user.getUser_id();
        rightHeader = user.getIcon();
    }

    /** 接收历史消息 */
    public void updateHistoryMsg(List<IMHistoryMsgBean.Data.Record> records) {
        // Older history is prepended, so every position shifts and every row is rebound.
        this.records.addAll(0, records);
        notifyDataSetChanged();
    }

    /** 接收自己发送的消息 */
    public void updateSendMsg(IMHistoryMsgBean.Data.Record record) {
        // A record appended here with its loading flag set is later settled by
        // updateSendMsgSuccess or updateSendMsgError.
        this.records.add(record);
        notifyDataSetChanged();
    }

    /** 接收对方发送的消息 */
    public void updateReceiveMsg(IMHistoryMsgBean.Data.Record record) {
        // Appended after everything else, so it becomes the last row and gets the bottom divider
        // on the rebind.
        this.records.add(record);
        notifyDataSetChanged();
    }

    /** 设置对方头像 */
    public void notifyBestBranch(IMBestBranchBean data) {
        // Needs data, its inner data and its user all non-null; only later binds pick up the new
        // avatar.
        this.leftHeader = data.getData().getUser().getIcon();
    }

    /**
     * This settles the oldest record still marked loading: replies come in send order, one per
     * message.
     */
    public void updateSendMsgSuccess() {
        // The walk starts at index 0, so with A and B both loading, a success clears A and leaves
        // B spinning; with none loading, nothing changes but every row is still rebound.
        for (IMHistoryMsgBean.Data.Record record : records) {
            if (record.isLoading()) {
                record.setLoading(false);
                record.setError(false);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The oldest record still loading is marked as failed. This shows the retry icon on it.
     */
    public void updateSendMsgError() {
        // Same walk as updateSendMsgSuccess: with A and B loading, an error marks A failed, and a
        // later success then clears B.
        for (IMHistoryMsgBean.Data.Record record : records) {
            if (record.isLoading()) {
                record.setLoading(false);
                record.setError(true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Records without a cid (history) are skipped. All records with a matching cid are reset.
     * Their send time moves to now, which can change where time labels appear on the next bind.
     */
    public void updateResendMsg(String cid) {
        for (IMHistoryMsgBean.Data.Record record : records) {
            // A null cid matches no record, and cid.equals returns false for records whose cid is
            // null.
            if (cid != null && cid.equals(record.getCid())) {
                // The record keeps its list index while going back to loading, and since the
                // settle methods walk from index 0, it is settled ahead of any loading records
                // after it.
                record.setSend_time(new Date().getTime());
                record.setError(false);
                record.setLoading(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up each subview once when the row is created, so later binds only toggle and fill
     * them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private View merchandiseNotFirstDivider;
        private RelativeLayout rlMerchandise;
        private ImageView ivMerchandise;
        private TextView tvMerchandiseName;
        private TextView tvMerchandiseSpec;
        private TextView tvMerchandisePrice;
        private View timeHasMerchandiseDivider;
        private TextView tvTime;
        private RelativeLayout rlLeft;
        private CircleImageView civLeftHeader;
        private TextView tvLeftContent;
        private RelativeLayout rlRight;
        private CircleImageView civRightHeader;
        private TextView tvRightContent;
        private View lastDivider;
        private ImageView ivLeft;
        private ImageView ivRight;
        private ImageView ivTextLoading;
        private ImageView ivTextError;
        private ImageView ivFileLoading;
        private ImageView ivFileError;

        public ViewHolder(View itemView) {
            super(itemView);
            merchandiseNotFirstDivider = itemView.findViewById(R.id.merchandise_not_first);
            rlMerchandise = itemView.findViewById(R.id.rl_merchandise);
            ivMerchandise = itemView.findViewById(R.id.iv_merchandise);
            tvMerchandiseName = itemView.findViewById(R.id.tv_merchandise_name);
            tvMerchandiseSpec = itemView.findViewById(R.id.tv_merchandise_spec);
            tvMerchandisePrice = itemView.findViewById(R.id.tv_merchandise_price);
            timeHasMerchandiseDivider = itemView.findViewById(R.id.time_has_merchandise);
            tvTime = itemView.findViewById(R.id.tv_time);
            rlLeft = itemView.findViewById(R.id.rl_left);
            civLeftHeader = itemView.findViewById(R.id.civ_left_header);
            tvLeftContent = itemView.findViewById(R.id.tv_left_content);
            rlRight = itemView.findViewById(R.id.rl_right);
            civRightHeader = itemView.findViewById(R.id.civ_right_header);
            tvRightContent = itemView.findViewById(R.id.tv_right_content);
            lastDivider = itemView.findViewById(R.id.last_divider);
            ivLeft = itemView.findViewById(R.id.iv_left);
            ivRight = itemView.findViewById(R.id.iv_right);
            ivTextLoading = itemView.findViewById(R.id.iv_text_loading);
            ivTextError = itemView.findViewById(R.id.iv_text_error);
            ivFileLoading = itemView.findViewById(R.id.iv_file_loading);
            ivFileError = itemView.findViewById(R.id.iv_file_error);
        }
    }

    /**
     * Replaces any earlier listener, and passing null turns error-icon taps off.
     */
    public void setOnErrorClickListener(OnErrorClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the record whose text or image error icon was tapped.
     */
    public interface OnErrorClickListener {
        void onErrorClick(IMHistoryMsgBean.Data.Record record);
    }

}
