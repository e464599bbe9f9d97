/*
 * Holds a patient's name, gender, age, phone and description as strings behind unchecked getters
 * and setters. Unlike the order types, it does not implement Serializable.
 */
package com.garneno.hybbase.bean;

/**
 * The patient of a video consultation, kept as JSON under "patient_info".
 */
public class PatientInfoBean {
    private String name;
    private String gender;
    /**
     * Age is text, so numeric use needs Integer.parseInt. That turns "42" into 42 and throws on
     * null or non-numeric text.
     */
    private String age;
    private String phone;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
