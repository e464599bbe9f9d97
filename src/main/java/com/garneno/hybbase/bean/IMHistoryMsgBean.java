/*
 * Models a page of chat history. Each record holds sender and receiver, content, type, cid, a
 * target URL, file name and size, a send time and a message id, plus three client-side fields.
 * file_name and file_size have setters only, so this class can write them but never read them
 * back.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * A page of chat history: data.records. The chat screen also builds records itself for messages
 * it sends or receives; path, loading and error are local state only.
 */
public class IMHistoryMsgBean extends BaseModel<IMHistoryMsgBean.Data> {

    public static class Data {
        /**
         * No setter exists; the list comes only from parsing and is null when the key is absent.
         */
        private List<Record> records;

        public List<Record> getRecords() {
            return records;
        }

        public static class Record {
            private String to;
            private String from;
            private String msg_content;
            /** "text" or "file". */
            private String msg_type;
            private String cid;
            private String target_url;
            private String file_name;
            private String file_size;
            /**
             * Kept as a long; 0 when absent.
             */
            private long send_time;
            /**
             * Kept as a long; 0 when absent. A record built locally keeps 0 until setMsg_id is
             * called.
             */
            private long msg_id;
            /**
             * The reply never carries this key, so a parsed record has a null path, and both
             * loading and error are false.
             */
            private String path;
            /**
             * Nothing keeps loading and error from both being true; whoever sets them must manage
             * the pair.
             */
            private boolean loading;
            private boolean error;

            public String getTo() {
                return to;
            }

            public void setTo(String to) {
                this.to = to;
            }

            public String getFrom() {
                return from;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public String getMsg_content() {
                return msg_content;
            }

            public void setMsg_content(String msg_content) {
                this.msg_content = msg_content;
            }

            public String getMsg_type() {
                return msg_type;
            }

            public void setMsg_type(String msg_type) {
                this.msg_type = msg_type;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getTarget_url() {
                return target_url;
            }

            public void setTarget_url(String target_url) {
                this.target_url = target_url;
            }

            public void setFile_name(String file_name) {
                this.file_name = file_name;
            }

            public void setFile_size(String file_size) {
                this.file_size = file_size;
            }

            public long getSend_time() {
                return send_time;
            }

            public void setSend_time(long send_time) {
                this.send_time = send_time;
            }

            public long getMsg_id() {
                return msg_id;
            }

            public void setMsg_id(long msg_id) {
                this.msg_id = msg_id;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public boolean isLoading() {
                return loading;
            }

            public void setLoading(boolean loading) {
                this.loading = loading;
            }

            public boolean isError() {
                return error;
            }

            public void setError(boolean error) {
                this.error = error;
            }
        }
    }
}
