/*
 * Maps the latest-version reply into a VersionBean whose version, download url, message and update
 * flag are all Strings with getters and setters.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

/**
 * Latest app version. isUpdate is "1" when the update is compulsory, "0" when optional.
 */
public class VersionModel extends BaseModel<VersionModel.VersionBean> {

    public static class VersionBean {
        private String version;
        private String url;
        private String msg;
        /**
         * Held as a String, so a check must compare with equals("1") rather than parse it; a
         * missing flag is null, not "0".
         */
        private String isUpdate;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getIsUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(String isUpdate) {
            this.isUpdate = isUpdate;
        }
    }
}
