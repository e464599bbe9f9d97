package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * Reply of creating a prescription request: data.recipeId.
 */
public class PrescriptionAddBean extends BaseModel<PrescriptionAddBean.Data> {

    public static class Data {
        private String recipeId;

        public String getRecipeId() {
            return recipeId;
        }
    }
}
