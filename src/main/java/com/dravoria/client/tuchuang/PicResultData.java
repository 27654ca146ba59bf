/*
 * Holds an upload response: a result code, a message, a time value and the uploaded image's name
 * and URL. The toString methods exist for logging.
 */
package com.dravoria.client.tuchuang;

public class PicResultData {
    public int code;
    public String msg;
    public long time;
    public PicResultDataData data;

    @Override
    public String toString() {
        return "PicResultData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", time=" + time +
                ", data=" + data +
                '}';
    }

    /**
     * Nested payload; it is null in the outer object when the response carries no data field.
     */
    public static class PicResultDataData {
        public String name;
        public String url;

        @Override
        public String toString() {
            return "PicResultDataData{" +
                    "name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
