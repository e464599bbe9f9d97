package com.garneno.hybbase.bean;

/**
 * The patient of a video consultation, kept as JSON under "patient_info".
 */
public class PatientInfoBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
