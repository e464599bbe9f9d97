/*
 * Holds the decoded content of one poll event. Its data carries to, from, cid, the message type
 * and body, and file name, size and target URL fields.
 */
package com.garneno.hybbase.bean;

/**
 * The decoded content of an IM poll event; the message itself is in data.
 */
public class IMMessageContentBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String msg_type;
        private String msg_content;
        private String to;
        private String from;
        private String cid;
        private String file_name;
        private String file_size;
        private String target_url;
        /**
         * send_time and msg_id are longs, so a missing key leaves them 0 rather than null. Every
         * other field is text, file_size included, and must be parsed before any arithmetic.
         */
        private long send_time;
        private long msg_id;

        public String getMsg_type() {
            return msg_type;
        }

        public String getMsg_content() {
            return msg_content;
        }

        public String getTo() {
            return to;
        }

        public String getFrom() {
            return from;
        }

        public String getCid() {
            return cid;
        }

        public String getFile_name() {
            return file_name;
        }

        public String getFile_size() {
            return file_size;
        }

        public String getTarget_url() {
            return target_url;
        }

        public long getSend_time() {
            return send_time;
        }

        public long getMsg_id() {
            return msg_id;
        }
    }
}
