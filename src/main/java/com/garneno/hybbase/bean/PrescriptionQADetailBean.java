/*
 * Holds the question-and-answer detail of one prescription. Data carries the prescription id, a
 * status code and a list of QuestionAndAnswer entries, and each entry pairs one question with its
 * answer and an ordering key. Data is the type argument given to BaseModel. Every accessor is a
 * plain get or set with no checks, so nulls and status codes outside the listed ones pass through
 * unchanged.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

public class PrescriptionQADetailBean extends BaseModel<PrescriptionQADetailBean.Data> {

    public static class Data {
        /**
         * The list is kept by reference. setList stores the caller's own list and getList hands
         * that same object back, so a change made through either side shows up in both.
         */
        private List<QuestionAndAnswer> list;
        private String recipe_id;
        /**
         * 0-用户已提交，等待药师回答
         1-药师已回答
         11-所有问题已更新为1
         */
        private int status;

        public List<QuestionAndAnswer> getList() {
            return list;
        }

        public void setList(List<QuestionAndAnswer> list) {
            this.list = list;
        }

        public String getRecipe_id() {
            return recipe_id;
        }

        public void setRecipe_id(String recipe_id) {
            this.recipe_id = recipe_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Each entry repeats recipe_id, so one entry taken out of the list can still be tied to its
     * prescription without the enclosing Data.
     */
    public static class QuestionAndAnswer {
        private String answer_content;
        private String question_content;
        private String question_id;
        private String recipe_id;
        /**
         * sort_id is only stored. Nothing here reorders the list by it, so code that needs entries
         * in sort_id order has to sort them itself.
         */
        private int sort_id;

        public String getAnswer_content() {
            return answer_content;
        }

        public void setAnswer_content(String answer_content) {
            this.answer_content = answer_content;
        }

        public String getQuestion_content() {
            return question_content;
        }

        public void setQuestion_content(String question_content) {
            this.question_content = question_content;
        }

        public String getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public String getRecipe_id() {
            return recipe_id;
        }

        public void setRecipe_id(String recipe_id) {
            this.recipe_id = recipe_id;
        }

        public int getSort_id() {
            return sort_id;
        }

        public void setSort_id(int sort_id) {
            this.sort_id = sort_id;
        }
    }
}
