package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * Reply of starting a paid video consultation. No code reads its payload yet.
 */
public class MedicalPayBean extends BaseModel<Object> {
}
