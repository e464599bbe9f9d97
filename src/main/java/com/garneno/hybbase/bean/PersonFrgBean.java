package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * Reply of the "my info" request. No screen reads its payload, so it is left untyped.
 */
public class PersonFrgBean extends BaseModel<Object> {
}
