/*
 * Fetches the question categories once and passes the response body to
 * QuestionActivity.setCategory after reporting hasData. Failure and special responses only report
 * hasData, with codes 2 and 3. getPView casts the stored view to QuestionActivity, so this
 * presenter works only with that activity.
 */
package com.garneno.huyaobang.ui.question;

import com.garneno.hybbase.bean.QuestionCategoryBean;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.hybbase.http.JztNetCallback;
import com.garneno.hybbase.http.JztNetExecute;

import retrofit2.Call;
import retrofit2.Response;

/**
 * des:热门问答所有业务实现
 **/
public class QuestionPresenter extends QuestionContact.Presenter {
    public QuestionPresenter(QuestionContact.View view) {
        super(view);
    }

    @Override
    public QuestionActivity getPView() {
        return (QuestionActivity) super.getPView();
    }

    @Override
    public void getCategory() {
        HttpUtils.getInstance().getApi().getQuestionCategory().enqueue(new JztNetCallback<QuestionCategoryBean>()
                .setJztNetExecute(new JztNetExecute<QuestionCategoryBean>() {
                    @Override
                    public void onSuccess(Call<QuestionCategoryBean> call, Response<QuestionCategoryBean> response, int code) throws Exception {
                        getPView().hasData(true,1);
                        // The response body is passed on as it is; setCategory reads its data and
                        // the category list from it.
                        getPView().setCategory(response.body());
                    }

                    @Override
                    public void onFailure(Call<QuestionCategoryBean> call, Throwable t, int code) {
                        getPView().hasData(true,2);
                    }

                    @Override
                    public void onSpecial(Response<QuestionCategoryBean> response, int code, int specialCode) {
                        getPView().hasData(true,3);
                    }
                }).build());
    }
}
