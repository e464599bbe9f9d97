package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * Reply of the doctor's waiting-count query. No code reads its payload yet.
 */
public class DoctorStatusBean extends BaseModel<Object> {
}
