/*
 * Maps the reply for one question. Its data wraps a single Question under a question field, and
 * that Question carries title, content and answer as plain Strings.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * One question with its answer.
 */
public class QuestionDetailBean extends BaseModel<QuestionDetailBean.DataBean> {

    public static class DataBean {
        /**
         * Nested one level below data, so readers go through getData().getQuestion(), and either
         * step can be null when the reply lacks that part.
         */
        private Question question;

        public Question getQuestion() {
            return question;
        }

        public void setQuestion(Question question) {
            this.question = question;
        }
    }

    public static class Question {
        private String title;
        private String content;
        private String answer;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
