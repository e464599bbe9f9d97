/*
 * Describes one paged response of health articles as plain data. The base type is parameterised
 * with a list of DataBean, each DataBean holds a list of ResultBean records, and each record
 * exposes its fields through getters only. No constructor or setter is declared at any level, so
 * within this code every field keeps its Java default (0, 0L or null) until something outside
 * writes it. Reading a record means walking the payload list, then each DataBean's result list,
 * then the getters.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BasePageModel;

import java.io.Serializable;
import java.util.List;

public class HealthInformationListModel extends BasePageModel<List<HealthInformationListModel.DataBean>> {

    /**
     * Serializable so a DataBean and its records can go where Java serialization is used; writing
     * it succeeds only if the list object and every ResultBean in it can be serialized too.
     */
    public static class DataBean implements Serializable {

        private List<ResultBean> result;

        /**
         * Returns the stored list reference directly, so it is null when no result was set, and
         * changes a caller makes to it alter this bean.
         */
        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * One article record: timestamps are held as long values and counts such as browsingNum
         * and likeNum as int, while several fields are typed Object.
         */
        public static class ResultBean implements Serializable {

            private int id;
            private long createTime;
            /**
             * Typed Object, as are modifyUser, content, the seo fields, commentNum and
             * categoryIds, so readers receive whatever object was stored and must check its type
             * before casting.
             */
            private Object createUser;
            private long modifyTime;
            private Object modifyUser;
            private String code;
            private String title;
            private String titleImg;
            private Object content;
            private String abstracts;
            private String label;
            private int publishMan;
            private int setTop;
            private int browsingNum;
            private int state;
            private String publishManName;
            private String createMan;
            private String createManMame;
            private long publishTime;
            private String sources;
            private int createUserType;
            private long setTopTime;
            private Object seoTitle;
            private Object seoKeywords;
            private Object seoDescription;
            private int likeNum;
            private String previewUrl;
            private Object commentNum;
            private Object categoryIds;
            /**
             * Both publishTime as a long and publishTimeString as text are kept; nothing here
             * derives one from the other, so they can disagree.
             */
            private String publishTimeString;
            private String absoluteUrl;

            public int getId() {
                return id;
            }

            public long getCreateTime() {
                return createTime;
            }

            public Object getCreateUser() {
                return createUser;
            }

            public long getModifyTime() {
                return modifyTime;
            }

            public Object getModifyUser() {
                return modifyUser;
            }

            public String getCode() {
                return code;
            }

            public String getTitle() {
                return title;
            }

            public String getTitleImg() {
                return titleImg;
            }

            public Object getContent() {
                return content;
            }

            public String getAbstracts() {
                return abstracts;
            }

            public String getLabel() {
                return label;
            }

            public int getPublishMan() {
                return publishMan;
            }

            public int getSetTop() {
                return setTop;
            }

            public int getBrowsingNum() {
                return browsingNum;
            }

            public int getState() {
                return state;
            }

            public String getPublishManName() {
                return publishManName;
            }

            public String getCreateMan() {
                return createMan;
            }

            public String getCreateManMame() {
                return createManMame;
            }

            public long getPublishTime() {
                return publishTime;
            }

            public String getSources() {
                return sources;
            }

            public int getCreateUserType() {
                return createUserType;
            }

            public long getSetTopTime() {
                return setTopTime;
            }

            public Object getSeoTitle() {
                return seoTitle;
            }

            public Object getSeoKeywords() {
                return seoKeywords;
            }

            public Object getSeoDescription() {
                return seoDescription;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public String getPreviewUrl() {
                return previewUrl;
            }

            public Object getCommentNum() {
                return commentNum;
            }

            public Object getCategoryIds() {
                return categoryIds;
            }

            public String getPublishTimeString() {
                return publishTimeString;
            }

            public String getAbsoluteUrl() {
                return absoluteUrl;
            }
        }
    }
}
