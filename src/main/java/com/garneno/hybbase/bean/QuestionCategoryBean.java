/*
 * Maps the reply that lists question categories. Its data is a DataBean whose
 * question_category_list holds QuestionCategory entries, and each entry carries a String id and a
 * name.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * Question categories: the tabs of the question-and-answer page.
 */
public class QuestionCategoryBean extends BaseModel<QuestionCategoryBean.DataBean> {

    public static class DataBean {
        /**
         * Stays null when the reply omits the list, so callers must check before iterating it.
         */
        private List<QuestionCategory> question_category_list;

        public List<QuestionCategory> getQuestion_category_list() {
            return question_category_list;
        }

        public void setQuestion_category_list(List<QuestionCategory> question_category_list) {
            this.question_category_list = question_category_list;
        }
    }

    /**
     * The id and name are kept exactly as received; neither is validated or converted.
     */
    public static class QuestionCategory {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
