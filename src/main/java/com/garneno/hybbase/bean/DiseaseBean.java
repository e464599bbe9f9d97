/*
 * Models a list of diseases. data is an array in which each entry carries the disease name, an
 * introduction, a text on causes and treatment, and a list of related medicines. Each medicine has
 * a picture, an integer identification code and a name. All text fields are strings filled from
 * the reply's keys.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * Disease cards: each disease with its introduction, treatment text and related medicines.
 */
public class DiseaseBean extends BaseModel<List<DiseaseBean.Data>> {

    public static class Data {
        private String disease_name;
        private String disease_intro;
        private String etiology_treatment;
        /**
         * The key is "item" even though it holds a list; null when absent.
         */
        private List<Item> item;

        public String getDisease_name() {
            return disease_name;
        }

        public void setDisease_name(String disease_name) {
            this.disease_name = disease_name;
        }

        public String getDisease_intro() {
            return disease_intro;
        }

        public void setDisease_intro(String disease_intro) {
            this.disease_intro = disease_intro;
        }

        public String getEtiology_treatment() {
            return etiology_treatment;
        }

        public void setEtiology_treatment(String etiology_treatment) {
            this.etiology_treatment = etiology_treatment;
        }

        public List<Item> getItem() {
            return item;
        }

        public void setItem(List<Item> item) {
            this.item = item;
        }

        /**
         * identification 3 marks a prescription medicine.
         */
        public static class Item {
            private String pic;
            /**
             * Kept as an int, so a missing key leaves 0, which is not the prescription value.
             */
            private int identification;
            private String itemName;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public int getIdentification() {
                return identification;
            }

            public void setIdentification(int identification) {
                this.identification = identification;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }
        }
    }
}
