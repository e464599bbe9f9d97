/*
 * Drives a chat session over Retrofit calls, each tagged with a flag constant so the shared
 * callbacks onSuccess, onFailure and onSpecial know which response arrived. Login chains to the
 * best-branch lookup, then to the subscription info, which starts a 20-record history load and a
 * message-init call whose seq begins a long-polling loop of getMessage calls. Session values
 * (token, userId, cname, the sub_* fields, seq) are written by earlier responses and read by later
 * requests, so the steps must run in that order. Calls are kept in callList so onRelease can
 * cancel pending work and stop the retry timer.
 */
package com.garneno.hyb.im.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garneno.hyb.im.activity.IMChatActivity;
import com.garneno.hyb.im.contract.IMChatContract;
import com.garneno.hyb.im.utils.IMStringUtils;
import com.garneno.hybbase.bean.IMBestBranchBean;
import com.garneno.hybbase.bean.IMHistoryMsgBean;
import com.garneno.hybbase.bean.IMLoginBean;
import com.garneno.hybbase.bean.IMMessageBean;
import com.garneno.hybbase.bean.IMMessageContentBean;
import com.garneno.hybbase.bean.IMSendFileBean;
import com.garneno.hybbase.bean.IMSubInfoBean;
import com.garneno.hybbase.http.ApiService;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class IMChatPresenter extends IMChatContract.Presenter implements JztNetExecute {

    /**
     * Request flags passed to JztNetCallback.setFlag and handed back to the callbacks; they must
     * stay distinct, since one switch maps each value to a cast of the response body.
     */
    private final static int LOGIN = 1;
    private final static int BEST_BRANCH = 2;
    private final static int HISTORY_MSG = 3;
    private final static int SUB_INFO = 4;
    private final static int SEND_MSG = 5;
    private final static int INIT_MESSAGE = 6;
    private final static int GET_MESSAGE = 7;
    private final static int ACK = 8;
    private final static int SEND_FILE = 9;

    private ApiService api = HttpUtils.getInstance().getApi();

    /**
     * Calls in flight; successes remove themselves at the end of onSuccess, and onRelease cancels
     * whatever is still listed.
     */
    private List<Call> callList = new ArrayList<>();
    private String token;
    private String userId;
    private String cname;
    private String username;
    private String password;
    /**
     * Login retries made by onSpecial since the last successful login.
     */
    private int loginCount = 0;

    /**
     * Sequence number sent with each poll: set by the init response, then one past the last
     * message received.
     */
    private int seq;
    private String sub_token;
    private String sub_cname;
    private String sub_name;
    private String sub_url;

    /**
     * Lets the first message from another party switch an offline view to online just once.
     */
    private boolean isFirstReceiveFromCust = true;
    /**
     * Keeps the polling loop going; cleared when a 401 message arrives, so polling stops until
     * fresh subscription info restarts it.
     */
    private boolean continueGetMsg;
    /**
     * Agent availability taken from the best-branch response.
     */
    private boolean online;
    /**
     * Limits the online/offline status update to the first history load; later loads caused by a
     * renewed subscription leave the status alone.
     */
    private boolean isFirstLoadHistory = true;
    private Timer timer;
    /**
     * Retry counter for failed polls, reset to 1 by any successful poll.
     */
    private int count = 1;

    public IMChatPresenter(IMChatContract.View view) {
        super(view);
    }

    @Override
    public void login(String username, String password) {
        // Credentials are kept so onSpecial can resend the same login.
        this.username = username;
        this.password = password;
        getPView().showDialog();
        Call call = api.login(username, password, "android", "cust");
        callList.add(call);
        call.enqueue(new JztNetCallback().setJztNetExecute(this).setFlag(LOGIN).setHideToast(true).build());
    }

    @Override
    public void getHistoryMsg(String msgId, String cname, String count, String token) {
        Call call = api.getHistoryMsg(msgId, cname, count, token);
        callList.add(call);
        call.enqueue(new JztNetCallback().setJztNetExecute(this).setFlag(HISTORY_MSG).setHideToast(true).build());
    }

    @Override
    public void sendMsg(String from, String to, String type, String message) {
        Call call = api.sendMsg(from, to, type, message);
        callList.add(call);
        call.enqueue(new JztNetCallback().setJztNetExecute(this).setFlag(SEND_MSG).setHideToast(true).build());
    }

    @Override
    public void sendFile(IMSendFileBean bean) {
        // The bean is posted as a JSON body rather than as form fields.
        String json = new Gson().toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        Call call = api.sendFile(body);
        callList.add(call);
        call.enqueue(new JztNetCallback().setJztNetExecute(this).setFlag(SEND_FILE).setHideToast(true).build());
    }

    @Override
    public IMChatActivity getPView() {
        return (IMChatActivity) super.getPView();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Only calls already enqueued and not yet cancelled are cancelled; the failures this
        // produces are ignored by onFailure.
        for (Call call: callList) {
            if(call != null && call.isExecuted() && !call.isCanceled()){
                call.cancel();
            }
        }
        // Stops any scheduled poll retry so it cannot fire after release.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onSuccess(Call call, Response response, int flag) throws Exception {
        // Every response hides the loading dialog; branches that start another step show it again.
        getPView().delDialog();
        switch (flag) {
            case LOGIN:
                // Resets the retry counter and stores the token and user id that every later
                // request and the own-message check in transformMsg depend on.
                getPView().setChatEnable();
                loginCount = 0;
                IMLoginBean bean = (IMLoginBean) response.body();
                token = bean.getData().getToken();
                userId = bean.getData().getTerminal_sub_info().getUser().getUser_id();
                getPView().setLoginSuccess(bean);
                getBestBranch(token);
                break;
            case BEST_BRANCH:
                IMBestBranchBean branchBean = (IMBestBranchBean) response.body();
                cname = branchBean.getData().getUser().getCname();
                getPView().setBestBranch(branchBean);
                // Keeps the dialog up across the subscription and history steps.
                getPView().showDialog();
                online = branchBean.getData().isOnline();
                getSubInfo(cname, token);
                break;
            case HISTORY_MSG:
                IMHistoryMsgBean historyMsgBean = (IMHistoryMsgBean) response.body();
                getPView().setHistoryMsg(historyMsgBean);
                List<IMHistoryMsgBean.Data.Record> records = historyMsgBean.getData().getRecords();
                // Acknowledges the newest record, the last in the list; sub_cname is already set,
                // since history is only requested from the SUB_INFO branch.
                if (records != null && records.size() > 0) {
                    act(records.get(records.size() - 1).getMsg_id());
                }
                // Example: online with records gives setOnline, online with no records gives
                // setOnlineWithTips, and offline gives setOffline.
                if (isFirstLoadHistory) {
                    if (online) {
                        if (records != null && records.size() > 0) {
                            getPView().setOnline();
                        } else {
                            getPView().setOnlineWithTips();
                        }
                    } else {
                        getPView().setOffline();
                    }
                    isFirstLoadHistory = false;
                }
                break;
            case SEND_MSG:
                getPView().setSendMsgSuccess();
                break;
            case SEND_FILE:
                getPView().setSendMsgSuccess();
                break;
            case SUB_INFO:
                IMSubInfoBean imSubInfoBean = (IMSubInfoBean) response.body();
                sub_token = imSubInfoBean.getData().getSub_token();
                sub_cname = imSubInfoBean.getData().getCname();
                sub_name = imSubInfoBean.getData().getSub_name();
                // Server address with /sub appended; initMessage and getMessage both send to it.
                sub_url = imSubInfoBean.getData().getServer_url() + "/sub";
                // Re-enables polling; this branch runs again whenever a 401 message asks for new
                // subscription info.
                continueGetMsg = true;
                getPView().showDialog();
                // History needs only cname and token, while init needs the sub_* values just
                // stored, so both can start here.
                getHistoryMsg("", cname, "20", token);
                initMessage();
                break;
            case INIT_MESSAGE:
                IMMessageBean imMessageBean = (IMMessageBean) response.body();
                // The seq from the init response starts the poll loop.
                seq = imMessageBean.getSeq();
                getMessage();
                break;
            case GET_MESSAGE:
                Gson gson = new Gson();
                // Strip the wrapping characters around the JSON payload before parsing
                String s = ((ResponseBody) response.body()).string().replaceAll(";", "").replaceAll("\n", "").replaceAll("\\(", "").replaceAll("\\)", "");
                // The body is first read as one message. If that throws and the body is an array,
                // it is read as one, and seq comes from the last element. For seqs 7, 8, 9 the next
                // poll asks for 10. A message that cannot be read is skipped.
                try {
                    IMMessageBean imMessageBean1 = gson.fromJson(s, IMMessageBean.class);
                    if (imMessageBean1 != null) {
                        seq = imMessageBean1.getSeq();
                        seq += 1;
                        transformMsg(gson, imMessageBean1);
                    } else {
                        call.cancel();
                    }
                } catch (Exception e) {
                    IMMessageBean[] beans = s.startsWith("[") ? gson.fromJson(s, IMMessageBean[].class) : null;
                    if (beans != null && beans.length > 0) {
                        List<IMMessageBean> l = Arrays.asList(beans);
                        seq = l.get(l.size() - 1).getSeq();
                        seq += 1;
                        for (IMMessageBean i : l) {
                            try {
                                transformMsg(gson, i);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    } else {
                        call.cancel();
                    }
                }
                // The next poll starts as soon as an answer is handled, unless a 401 message in
                // this body turned polling off.
                if (continueGetMsg) {
                    getMessage();
                }
                if (count != 1) {
                    count = 1;
                }
                break;
        }
        // Only successful calls leave the list here; failed ones stay until onRelease.
        callList.remove(call);
    }

    /**
     * Sends an acknowledgement for one message id; its ACK response only hides the dialog and
     * leaves the list.
     */
    private void act(long msgId) {
        Call ack = HttpUtils.getInstance().getApi().ack(sub_cname, String.valueOf(msgId), token);
        callList.add(ack);
        ack.enqueue(new JztNetCallback().setJztNetExecute(this).setFlag(ACK).setHideToast(true).build());
    }

    private void transformMsg(Gson gson, IMMessageBean imMessageBean) {
        // A 401 message fetches fresh subscription info for sub_cname and stops polling; the
        // SUB_INFO reply then restarts history and init.
        if ("401".equals(imMessageBean.getType())) {
            Call call = HttpUtils.getInstance().getApi().getSubInfo(sub_cname, token);
            callList.add(call);
            call.enqueue(new JztNetCallback().setJztNetExecute(this).setFlag(SUB_INFO).setHideToast(true).build());
            continueGetMsg = false;
        } else {
            // Messages with no content are dropped without an acknowledgement.
            if (TextUtils.isEmpty(imMessageBean.getContent())) {
                return;
            }
            // Content is decoded with IMStringUtils.b64Decode and then parsed as JSON into the
            // content bean.
            String s = IMStringUtils.b64Decode(imMessageBean.getContent());
            IMMessageContentBean msgContent = gson.fromJson(s, IMMessageContentBean.class);
            IMMessageContentBean.Data msgData = msgContent.getData();
            // Read receipts are dropped here, before any acknowledgement is sent.
            if("read".equals(msgData.getMsg_type()))
                return;

            // Builds a history record field by field from the decoded data.
            IMHistoryMsgBean.Data.Record record = new IMHistoryMsgBean.Data.Record();
            record.setSend_time(msgData.getSend_time());
            record.setMsg_content(msgData.getMsg_content());
            record.setTo(msgData.getTo());
            record.setFrom(msgData.getFrom());
            record.setMsg_id(msgData.getMsg_id());
            record.setMsg_type(msgData.getMsg_type());
            record.setCid(msgData.getCid());
            record.setFile_name(msgData.getFile_name());
            record.setFile_size(msgData.getFile_size());
            record.setTarget_url(msgData.getTarget_url());

            // Messages sent by this user are acknowledged but not shown; userId must already have
            // been set by login.
            if (!userId.equals(record.getFrom())) {
                getPView().setReceiveMsg(record);
                // While the agent is marked offline, the first incoming message from another party
                // switches the view to online.
                if(isFirstReceiveFromCust && !online){
                    getPView().setOnline();
                    isFirstReceiveFromCust = false;
                }
            }
            // Each message that reaches this point, shown or own, is acknowledged by its msg_id.
            Call ack = HttpUtils.getInstance().getApi().ack(sub_cname, String.valueOf(msgData.getMsg_id()), token);
            callList.add(ack);
            ack.enqueue(new JztNetCallback().setJztNetExecute(this).setFlag(ACK).setHideToast(true).build());
        }
    }

    private void getBestBranch(String token) {
        getPView().showDialog();
        Call call = api.getBestBranch(token);
        callList.add(call);
        call.enqueue(new JztNetCallback().setJztNetExecute(this).setFlag(BEST_BRANCH).setHideToast(true).build());
    }

    private void getSubInfo(String cname, String token) {
        Call call = api.getSubInfo(cname, token);
        callList.add(call);
        call.enqueue(new JztNetCallback().setJztNetExecute(this).setFlag(SUB_INFO).setHideToast(true).build());
    }

    private void initMessage() {
        Call call = HttpUtils.getInstance().getApi().initMessage(sub_url, sub_cname, sub_name, sub_token);
        callList.add(call);
        call.enqueue(new JztNetCallback().setJztNetExecute(this).setFlag(INIT_MESSAGE).setHideToast(true).build());
    }

    /**
     * Each poll sends the current seq as a string, so seq must be updated before the next call.
     */
    private void getMessage() {
        Call call = HttpUtils.getInstance().getApi().getMessage(sub_url, sub_cname, sub_name, sub_token, String.valueOf(seq));
        callList.add(call);
        call.enqueue(new JztNetCallback().setJztNetExecute(this).setFlag(GET_MESSAGE).setHideToast(true).build());
    }

    @Override
    public void onFailure(Call call, Throwable t, int flag) {
        getPView().delDialog();
        // Cancelled calls, whose throwable text contains "canceled" in any letter case, cause no
        // error view and no retry.
        if(t.toString().toLowerCase().contains("canceled"))
            return;
        switch (flag) {
            case SEND_FILE:
            case SEND_MSG:
                getPView().setSendMsgError();
                break;
            case GET_MESSAGE:
                // Example: failures with count 1 to 4 wait 5 seconds, and 5 to 9 wait 60 seconds;
                // each run polls and increments count. Once count passes 9, the next run cancels
                // the timer instead, so retries end until a successful poll resets count.
                if(timer == null)
                    timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(count > 9){
                            timer.cancel();
                            timer = null;
                        }else{
                            getMessage();
                            count++;
                        }
                    }
                }, count > 4 ? 60000 : 5000);
                break;
        }
    }

    @Override
    public void onSpecial(Response response, int code, int flag) {
        getPView().delDialog();
        // loginCount is tested before it is incremented, so values 0 to 5 give six retries; after
        // that retrying stops until a successful login resets it.
        if (flag == LOGIN && loginCount++ <= 5) {
            getPView().showDialog();
            login(username, password);
        }
    }
}
