/*
 * Describes one prescription record. Data holds the prescription, item, merchant and outpatient
 * ids plus a status code, and Data is BaseModel's type argument. The four String ids start as
 * null, and the accessors copy values in and out unchanged.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * Description: 处方单详情对象
 */
public class RecipeInfoBean extends BaseModel<RecipeInfoBean.Data> {

    /**
     * status：
     * -1：默认值
     * 0：用户已提交，等待药师回答
     * 1:药师回答
     * 11:所有问题已更新为1,用户已经查看
     */
    public static class Data {
        // 处方单号
        private String recipe_id;
        // 商品id
        private String merchant_item_id;
        // 商家id
        private String merchant_id;
        //门诊编号
        private String medical_num;
        /**
         * Setting status to -1 keeps an object whose status was never set from reading as 0, which
         * is the submitted-and-waiting state. PrescriptionQADetailBean.Data.status has no such
         * initialiser, so an unset status there does read 0.
         */
        private int status = -1;// 默认变成-1

        public String getMedical_num() {
            return medical_num;
        }

        public void setMedical_num(String medical_num) {
            this.medical_num = medical_num;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getMerchant_item_id() {
            return merchant_item_id;
        }

        public void setMerchant_item_id(String merchant_item_id) {
            this.merchant_item_id = merchant_item_id;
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
}
