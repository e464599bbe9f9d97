package com.garneno.hybbase.constants;

/**
 * Marker shared by the base classes, presenters and callbacks; no constant is read through it.
 */
public interface ConstantsValue {
}
