/*
 * Holds the most recent valid version record; setModel ignores its argument.
 */
package com.garneno.huyaobang.ui.person.setting;

import android.text.TextUtils;

import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.VersionModel;

public class SettingModelImpl implements SettingContract.ModelImpl {

    private VersionModel.VersionBean versionBean;

    @Override
    public void setModel(EmptyDataModel emptyDataModel) {

    }

    @Override
    public boolean saveVersionData(VersionModel model) {
        // Accepts the record only when data, url and version are all present and url and version
        // are non-empty. Otherwise it returns false and keeps any bean stored earlier.
        if (model != null && model.getData() != null) {
            VersionModel.VersionBean bean = model.getData();
            if (!TextUtils.isEmpty(bean.getUrl()) && !TextUtils.isEmpty(bean.getVersion())) {
                versionBean = bean;
                return true;
            }
        }
        return false;
    }

    @Override
    public VersionModel.VersionBean getVersionData() {
        return versionBean;
    }
}
