/*
 * Default handler JztNetCallback uses to turn Retrofit results into calls on a JztNetExecute. A
 * 200 whose BaseModel status is false, any non-200 reply, or an exception from onSuccess all go to
 * onSpecial with CAUSE_BY_DATAERROR; only a clean 200 reaches onSuccess. Failures go to onSpecial
 * with a null response when ApplicationForModule.hasNet is true, otherwise to onFailure. Toasts
 * appear only when hideToast is false, and stack traces go to PrintLog. setCallback must run
 * before any result arrives, since every path uses the stored target.
 */
package com.garneno.hybbase.http;

import android.text.TextUtils;

import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.constants.BaseModel;
import com.garneno.hybbase.utils.PrintLog;
import com.garneno.hybbase.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 默認的jzt拦截器
 */
       public class JztHttpInterceptor<T> implements IJztInterceptor<T> {

        /**
         * Raw-typed target set by setCallback; the tag passed with it is not kept.
         */
        protected JztNetExecute jztNetExecute;

        /**
         * 设置回调
         */
        @Override
        public void setCallback(JztNetExecute<T> cb, String tag) {
                jztNetExecute = cb;
        }

        /**
         * 请求响应处理
         */
        @Override
        public void executeResponse(Callback cb, Call call, Response response, int flag, boolean hideToast) {
                try {
                        // Only 200 counts as a normal reply. Since the client follows no
                        // redirects, 3xx replies land in the non-200 branch, as does a 401 that
                        // already cleared the user; they reach onSpecial without a toast. A 200
                        // body that isn't a BaseModel, null included, goes straight to onSuccess.
                        if (response.code() == 200) {
                                //普通200响应
                                if (response.body() instanceof BaseModel && !((BaseModel) response.body()).getStatus()) {
                                        //非正常错误码
                                        jztNetExecute.onSpecial(response, JztNetExecute.CAUSE_BY_DATAERROR, flag);
                                        // The toast shows the server's own msg text.
                                        if(!hideToast){
                                                ToastUtils.showShort("" + ((BaseModel) response.body()).getMsg(), 1);
                                        }
                                        PrintLog.e("jztCb onSpecial", ((BaseModel) response.body()).getMsg());
                                } else {
                                        // The success log shares this try, so an exception from
                                        // it, as from onSuccess, also ends in onSpecial and the
                                        // generic server-data toast.
                                        try {
                                                jztNetExecute.onSuccess(call, response, flag);
                                                PrintLog.e("jztCb success", response.body().toString());
                                        } catch (Exception e) {
                                                printException(e, "jztCb" + "successError"+e.getMessage());
                                                e.printStackTrace();
                                                jztNetExecute.onSpecial(response, JztNetExecute.CAUSE_BY_DATAERROR, flag);
                                                if(!hideToast){
                                                        ToastUtils.showShort("服务器数据异常", 1);
                                                }
                                        }
                                }
                        } else {
                                //非200响应
                                jztNetExecute.onSpecial(response, JztNetExecute.CAUSE_BY_DATAERROR, flag);
                        }
                } catch (Exception e) {
                        // Reached when onSpecial itself throws or no target is set. Only a message
                        // containing that cast text triggers one more onSpecial; a null message
                        // throws inside this block and is dropped by the inner catch, leaving only
                        // the log.
                        try {
                                if(e.getMessage().contains("cannot be cast to com.garneno.support.constants.BaseModel")) {
                                        jztNetExecute.onSpecial(response, JztNetExecute.CAUSE_BY_DATAERROR, flag);
                                }
                        } catch (Exception x1) {
                                //可能含有BaseModel类的实例， 与当前预期不符的错误
                        }
                        printException(e, "jztCb" + "unCaughtExcption");
                }
        }

        /**
         * 失败的处理方式
         */
        @Override
        public void executeFailure(Call<T> call, Throwable t, int flag, boolean hideToast) {
                // hasNet is called for its effect: with network it has already reported through
                // onSpecial and returns true, so onFailure runs only without network.
                if(!hasNet(flag, hideToast)) {
                        try {
                                jztNetExecute.onFailure(call, t, flag);
                        } catch(Exception e) {
                                printException(e, "jztCb");
                        }
                }
                // A null or empty message prints the trace to standard error instead of PrintLog.
                if(!TextUtils.isEmpty(t.getMessage())){
                        printThrowable(t, "jztCb");
                } else {
                        t.printStackTrace();
                }
        }

        /**
         * Only a NullPointerException from onSpecial is caught, and it turns into the server-data
         * toast; any other exception leaves this method and executeFailure.
         */
        protected boolean hasNet(int flag, boolean hideToast) {
                if (ApplicationForModule.hasNet) {
                        try {
                                jztNetExecute.onSpecial(null, JztNetExecute.CAUSE_BY_DATAERROR, flag);
                        } catch (NullPointerException e) {
                                if(!hideToast){
                                        ToastUtils.showShort("服务器数据异常", 1);
                                }
                        }
                        return true;
                } else {
                        return false;
                }
        }

        /**
         * Logs only the stack frames, one per line, without the exception's type or message; the
         * success path puts e.getMessage() into the tag for this reason.
         */
        protected void printException(Exception e, String tag) {
                StringBuilder sb = new StringBuilder();
                StackTraceElement[] stacks = e.getStackTrace();
                for(StackTraceElement stack : stacks) {
                        sb.append(stack + "\n");
                }
                PrintLog.e(tag, sb.toString());
        }

        /**
         * Same output for a Throwable, used by executeFailure.
         */
        protected void printThrowable(Throwable e, String tag) {
                StringBuilder sb = new StringBuilder();
                StackTraceElement[] stacks = e.getStackTrace();
                for(StackTraceElement stack : stacks) {
                        sb.append(stack + "\n");
                }
                PrintLog.e(tag, sb.toString());
        }
}
