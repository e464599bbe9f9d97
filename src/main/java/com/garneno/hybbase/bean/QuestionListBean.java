/*
 * Wraps a list of QuestionBean entries under question_list. The class passes itself as BaseModel's
 * type argument, and the list is stored and returned by reference with no checks.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

public class QuestionListBean extends BaseModel<QuestionListBean> {


    /**
     * question_list : [{"sort_id":6,"question_content":"是否有身体不适 过敏史？"},{"sort_id":7,"question_content":"是否过敏病史？"},{"sort_id":7,"question_content":"是记得么?"}]
     */

    private List<QuestionBean> question_list;

    public List<QuestionBean> getQuestion_list() {
        return question_list;
    }

    public void setQuestion_list(List<QuestionBean> question_list) {
        this.question_list = question_list;
    }

}
