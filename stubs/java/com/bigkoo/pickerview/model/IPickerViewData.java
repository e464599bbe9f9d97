// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.model.IPickerViewData): an item that
// names the text a picker wheel shows for it.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
