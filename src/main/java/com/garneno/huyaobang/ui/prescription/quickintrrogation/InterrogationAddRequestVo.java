/*
 * Holds the request for adding a quick consultation: a RequestVo with item, merchant and usage
 * fields, plus a list of question-and-answer pairs. Only setters exist because Gson reads the
 * private fields directly. Renaming any field, however it is spelled, therefore changes the JSON
 * key that is sent.
 */
package com.garneno.huyaobang.ui.prescription.quickintrrogation;

import java.util.List;

/**
 * 提交快速问诊（prescription/add.json 的 voStr，Gson 按字段名生成）
 */
public class InterrogationAddRequestVo {

    public static class QuestionAndAnswerVo {
        private String question_content;
        private String answer_content;

        public void setQuestion_content(String question_content) {
            this.question_content = question_content;
        }

        public void setAnswer_content(String answer_content) {
            this.answer_content = answer_content;
        }
    }

    public static class RequestVo {
        private String itemId;
        private String merchantId;
        private String merchantItemId;
        private String proname;
        private String spec;
        private String usge;
        /**
         * Each entry becomes a nested object with question_content and answer_content keys; the
         * list is null until set.
         */
        private List<QuestionAndAnswerVo> list;

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setMerchantItemId(String merchantItemId) {
            this.merchantItemId = merchantItemId;
        }

        public void setProname(String proname) {
            this.proname = proname;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public void setUsge(String usge) {
            this.usge = usge;
        }

        public void setList(List<QuestionAndAnswerVo> list) {
            this.list = list;
        }
    }
}
