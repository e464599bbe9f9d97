/*
 * Parcelable record of one HTTP exchange, kept as strings so it can be passed between Android
 * components and printed as a readable log. Fields are written to and read from a Parcel in one
 * fixed order. toString joins the non-null fields into labeled lines, and setTime formats the
 * start time.
 */
package com.garneno.hybbase.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;

public class HttpReqBean implements Parcelable {

    private String sMethod;
    private String sUrl;
    private String sContentType;
    private String sContentLength;
    private String time;
    private String hParams;
    private String rHParams;

    private String sParams;
    private String sByteBody;

    private String rCode;
    private String rStatus;
    private String rUrl;
    private String rTime;
    private String rByteBody;

    private String rException;
    private String rLog;
    //未知异常信息
    private String unKnowException;


    /**
     * Reads fields in exactly the order writeToParcel writes them (time comes second, not in
     * declaration order); adding or moving a field in one place without the other shifts every
     * later value.
     */
    private HttpReqBean(Parcel in) {
        sMethod = in.readString();
        time = in.readString();
        sUrl = in.readString();
        sContentType = in.readString();
        sContentLength = in.readString();
        hParams = in.readString();
        rHParams = in.readString();
        sParams = in.readString();
        sByteBody = in.readString();
        rCode = in.readString();
        rStatus = in.readString();
        rUrl = in.readString();
        rTime = in.readString();
        rByteBody = in.readString();
        rException = in.readString();
        rLog = in.readString();
        unKnowException = in.readString();
    }

    public HttpReqBean() {
    }

    /**
     * Parcelable requires this static CREATOR to rebuild single instances and arrays when
     * unparcelling.
     */
    public static final Creator<HttpReqBean> CREATOR = new Creator<HttpReqBean>() {
        @Override
        public HttpReqBean createFromParcel(Parcel in) {
            return new HttpReqBean(in);
        }

        @Override
        public HttpReqBean[] newArray(int size) {
            return new HttpReqBean[size];
        }
    };

    @Override
    public String toString() {
        // Each non-null field adds a label=>value segment preceded by a comma and line break, and
        // rCode is not printed. The first segment has no separator, so with sMethod null the text
        // starts with a comma and line break. Example: with only sMethod GET and sUrl set, the
        // result is 请求方式=>GET, a line break, then 请求地址=> and the url.
        String str =
                (sMethod == null ? "" : "请求方式=>" + sMethod)
                        + (time == null ? "" : ",\n请求开始=>" + time)
                        + (rTime == null ? "" : ",\n请求耗时=>" + rTime)
                        + (sUrl == null ? "" : ",\n请求地址=>" + sUrl)
                        + (sContentType == null ? "" : ",\n请求类型=>" + sContentType)
                        + (sContentLength == null ? "" : ",\n请求长度=>" + sContentLength)
                        + (hParams == null ? "" : ",\n请求头参数=>" + hParams)
                        + (sParams == null ? "" : ",\n请求体参数=>" + sParams)
                        + (sByteBody == null ? "" : ",\n请求体长度=>" + sByteBody)

                        + (rHParams == null ? "" : ",\n返回头参数=>" + rHParams)
                        + (rStatus == null ? "" : ",\n返回描述=>" + rStatus)
                        + (rUrl == null ? "" : ",\n返回地址=>" + rUrl)
                        + (rByteBody == null ? "" : ",\n返回长度=>" + rByteBody)
                        + (rException == null ? "" : ",\n返回异常=>" + rException)
                        + (rLog == null ? "" : ",\n返回日志=>" + rLog)

                        + (unKnowException == null ? "" : ",\nsetLogException=>" + unKnowException);
        return str;

    }


    public String getsUrl() {
        return sUrl;
    }

    public String getsContentType() {
        return sContentType;
    }

    public String getsContentLength() {
        return sContentLength;
    }

    public String getsParams() {
        return sParams;
    }

    public String getsByteBody() {
        return sByteBody;
    }

    public String getrCode() {
        return rCode;
    }

    public String getrStatus() {
        return rStatus;
    }

    public String getrUrl() {
        return rUrl;
    }

    public String getrTime() {
        return rTime;
    }

    public String getrByteBody() {
        return rByteBody;
    }

    public String getsMethod() {
        return sMethod;
    }

    public String gethParams() {
        return hParams;
    }

    public String getrHParams() {
        return rHParams;
    }

    public String getrException() {
        return rException;
    }

    public String getrLog() {
        return rLog;
    }

    /**
     * Formats epoch milliseconds in the default time zone as MM-dd HH:mm:ss, dropping the year; a
     * new SimpleDateFormat on each call means no formatter is shared between threads.
     */
    public void setTime(long timeL) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
        this.time = simpleDateFormat.format(timeL);
    }

    public String getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order field for field; every value
        // is written as a string, nulls included.
        dest.writeString(sMethod);
        dest.writeString(time);
        dest.writeString(sUrl);
        dest.writeString(sContentType);
        dest.writeString(sContentLength);
        dest.writeString(hParams);
        dest.writeString(rHParams);
        dest.writeString(sParams);
        dest.writeString(sByteBody);
        dest.writeString(rCode);
        dest.writeString(rStatus);
        dest.writeString(rUrl);
        dest.writeString(rTime);
        dest.writeString(rByteBody);
        dest.writeString(rException);
        dest.writeString(rLog);
        dest.writeString(unKnowException);
    }

    public String getUnKnowException() {
        return unKnowException;
    }

    public void setUnKnowException(String unKnowException) {
        // Set separately from the other fields; toString shows it last, under the setLogException
        // label.
        this.unKnowException = unKnowException;
    }
}
