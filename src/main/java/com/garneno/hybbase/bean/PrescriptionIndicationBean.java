/*
 * Holds the drug information tied to one prescription: PrescriptionIndicationBean extends
 * BaseModel with the static nested Data as its type argument, and Data keeps six strings plus an
 * int status behind plain getters and setters.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * 处方指定药品信息
 */

public class PrescriptionIndicationBean extends BaseModel<PrescriptionIndicationBean.Data> {

    public static class Data {
        /**
         * Every String field here starts null until its setter is called.
         */
        private String proname;
        private String jinji;                       //禁忌
        private String business_time;               //营业时间
        private String usge;                        //用法用量
        private String recipeId;
        private String shiyingzheng;
        /**
         * Starts at -1 instead of the int default 0, so a Data whose setStatus was never called
         * reports -1 and a reader can tell a missing status from a stored 0.
         */
        private int status = -1;                            //处方状态

        public String getRecipeId() {
            return recipeId;
        }

        public void setRecipeId(String recipeId) {
            this.recipeId = recipeId;
        }

        public String getJinji() {
            return jinji;
        }

        public void setJinji(String jinji) {
            this.jinji = jinji;
        }

        public String getProname() {
            return proname;
        }

        public void setProname(String proname) {
            this.proname = proname;
        }

        public String getShiyingzheng() {
            return shiyingzheng;
        }

        public void setShiyingzheng(String shiyingzheng) {
            this.shiyingzheng = shiyingzheng;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUsge() {
            return usge;
        }

        public void setUsge(String usge) {
            this.usge = usge;
        }

        public String getBusiness_time() {
            return business_time;
        }

        public void setBusiness_time(String business_time) {
            this.business_time = business_time;
        }
    }
}
