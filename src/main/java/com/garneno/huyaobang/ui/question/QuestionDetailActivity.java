/*
 * Displays one question's title, content and answer, fetched by the id in the intent extra
 * question_id. init shows a progress dialog and enqueues the request. On success it hides the
 * placeholder and fills in the text. On a failure or special response it switches the title bar to
 * a white background with dark icons so the bar stays visible over the placeholder, and the
 * placeholder's click runs init again as a retry.
 */
package com.garneno.huyaobang.ui.question;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.QuestionDetailBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

/**
 * des:热门详情
 **/
@Route(path = "/huyaobang/hotQuestion/detail")
public class QuestionDetailActivity extends BaseActivity {
    private TextView tvTitle, tvContent, tvAnswer;
    private DefaultLayout dl;
    private String questionId;

    @Override
    protected void initData() throws NullPointerException {
        // init, called from initView, sends this id, so it must be read before initView runs. It
        // is null when the extra is absent.
        questionId=getIntent().getStringExtra("question_id");
    }

    @Override
    protected void initView() {
        // The title bar starts transparent with a white back arrow and title, matching the success
        // styling.
        initTitle(2,R.string.title_question_detail);
        titleColor(R.color.transparent);
        showLine(false);
        leftBtn.setImageResource(R.drawable.back_white);
        title.setTextColor(getResources().getColor(android.R.color.white));
        findViewById(R.id.iv_base_left).setOnClickListener(v -> finish());
        tvTitle=findViewById(R.id.tv_question_title);
        tvContent=findViewById(R.id.tv_question_content);
        tvAnswer=findViewById(R.id.tv_question_answer);
        dl=findViewById(R.id.dl_question_detail);
        init();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_question_detail;
    }
    private void init(){
        showDialog();
        HttpUtils.getInstance().getApi().getQuestionDetail(questionId).enqueue(new JztNetCallback<QuestionDetailBean>()
                .setJztNetExecute(new JztNetExecute<QuestionDetailBean>() {
                    @Override
                    public void onSuccess(Call<QuestionDetailBean> call, Response<QuestionDetailBean> response, int code) throws Exception {
                        delDialog();
                        // A null question returns early and leaves the placeholder and title
                        // styling as they were.
                        QuestionDetailBean.Question q=response.body().getData().getQuestion();
                        if(q==null){
                            return;
                        }
                        dl.setVisibility(View.GONE);
                        // Styling is applied again because a retry after a failure may have
                        // switched the bar to the white look.
                        titleColor(R.color.transparent);
                        leftBtn.setImageResource(R.drawable.back_white);
                        title.setTextColor(getResources().getColor(android.R.color.white));
                        tvTitle.setText(q.getTitle());
                        tvContent.setText(q.getContent());
                        tvAnswer.setText(q.getAnswer());
                    }

                    @Override
                    public void onFailure(Call<QuestionDetailBean> call, Throwable t, int code) {
                        delDialog();
                        titleColor(R.color.white);
                        leftBtn.setImageResource(R.drawable.back);
                        title.setTextColor(Color.parseColor("#999999"));
                        dl.setVisibility(View.VISIBLE);
                        // Type 2 is shown for a request failure and type 1 for a special response.
                        // Both retry by re-running init.
                        dl.setType(2);
                        dl.setClick(v -> init());
                    }

                    @Override
                    public void onSpecial(Response<QuestionDetailBean> response, int code, int spcialCode) {
                        delDialog();
                        titleColor(R.color.white);
                        leftBtn.setImageResource(R.drawable.back);
                        title.setTextColor(Color.parseColor("#999999"));
                        dl.setVisibility(View.VISIBLE);
                        dl.setType(1);
                        dl.setClick(v -> init());
                    }
                }).build());
    }

    @Override
    public Context getViewSelf() {
        return null;
    }
}
