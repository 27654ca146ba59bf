/*
 * Reads recorded HTTP transactions from the app's chucker.db SQLite database and writes them out
 * as a pretty-printed HAR 1.2 JSON file. exportHarFromDatabase opens the database read-only, logs
 * the transactions table's columns, queries every row newest first, and passes the cursor to
 * convertCursorToHar. That method builds one Har.Entry per row through the request, response and
 * timings builders, and Gson then serialises the nested Har model. The static Gson and the UTC
 * date formatter are shared by every call. The cursor readers fall back to defaults when a column
 * is missing, so tables with fewer columns still export.
 */
package com.dravoria.client.web;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ChuckerHarExporter {

    private static final String TAG = "ChuckerHarExporter";
    /**
     * Shared by serialisation and header parsing; because serializeNulls is not enabled, null
     * fields such as an absent postData, a null body text or an unset comment are left out of the
     * JSON.
     */
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Turns epoch milliseconds into ISO-8601 text ending in a literal Z, e.g. 0 becomes
     * 1970-01-01T00:00:00.000Z; the literal Z only matches the output because the static block
     * pins the zone to UTC.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * 将 Chucker 数据库中的请求保存为 HAR 文件
     * @param context Android 上下文
     * @param outputFilePath HAR 文件输出路径
     * @return 是否成功
     */
    public static boolean exportHarFromDatabase(Context context, String outputFilePath) {
        // Both handles are declared outside the try so that the finally block can close whichever
        // ones were opened, on success, on early return or on exception; the cursor is closed
        // before the database it reads from.
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try {
            Log.d(TAG, "Starting HAR export from Chucker database...");

            // 获取 Chucker 数据库路径
            File dbFile = context.getDatabasePath("chucker.db");
            // A missing database returns false before anything is opened, so the finally block has
            // nothing to close.
            if (!dbFile.exists()) {
                Log.e(TAG, "Chucker database not found: " + dbFile.getAbsolutePath());
                return false;
            }

            Log.d(TAG, "Database path: " + dbFile.getAbsolutePath());

            // 打开数据库
            database = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);

            // 首先检查数据库结构
            exploreDatabaseStructure(database);

            // 查询所有事务
            String sortOrder = "requestDate DESC"; // 按请求时间降序
            // Selects every column of every row with no filter, newest requestDate first, and the
            // HAR entries keep that order; an empty table still produces a valid HAR with one page
            // and no entries.
            cursor = database.query(
                    "transactions", // table name
                    null,           // all columns
                    null,           // no where clause
                    null,           // no where args
                    null,           // no group by
                    null,           // no having
                    sortOrder       // order by
            );

            if (cursor == null) {
                Log.e(TAG, "Failed to query transactions table");
                return false;
            }

            Log.d(TAG, "Found " + cursor.getCount() + " transactions");

            // 将数据库记录转换为 HAR 格式
            String harJson = convertCursorToHar(cursor);

            // 保存为 HAR 文件
            return saveHarToFile(harJson, outputFilePath);

        } catch (Exception e) {
            // Any exception from opening, querying, converting or saving is logged and reported as
            // false rather than thrown to the caller.
            Log.e(TAG, "Error exporting HAR: " + e.getMessage(), e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * 探索数据库结构
     */
    private static void exploreDatabaseStructure(SQLiteDatabase database) {
        // Only logs each column's name and type for diagnostics and returns nothing; its own
        // errors are caught here, so a failure never stops the export that calls it.
        Cursor tableCursor = null;
        try {
            // 查询表结构
            tableCursor = database.rawQuery("PRAGMA table_info(transactions)", null);

            Log.d(TAG, "=== Database Structure ===");
            if (tableCursor != null && tableCursor.moveToFirst()) {
                do {
                    String name = tableCursor.getString(tableCursor.getColumnIndexOrThrow("name"));
                    String type = tableCursor.getString(tableCursor.getColumnIndexOrThrow("type"));
                    Log.d(TAG, "Column: " + name + " (" + type + ")");
                } while (tableCursor.moveToNext());
            }

        } catch (Exception e) {
            Log.e(TAG, "Error exploring database structure: " + e.getMessage());
        } finally {
            if (tableCursor != null) {
                tableCursor.close();
            }
        }
    }

    /**
     * 将数据库游标转换为 HAR JSON 格式
     */
    private static String convertCursorToHar(Cursor cursor) {
        // Builds the top-level log with fixed creator and browser labels and exactly one page;
        // every entry refers back to that page through its pageref.
        Har har = new Har();
        Har.Log log = new Har.Log();
        log.version = "1.2";
        log.creator = new Har.Creator();
        log.creator.name = "Chucker Database Export";
        log.creator.version = "3.5.2";
        log.browser = new Har.Creator();
        log.browser.name = "Android App";
        log.browser.version = "1.0";

        log.pages = new ArrayList<>();
        log.entries = new ArrayList<>();

        // 创建默认页面
        Har.Page page = new Har.Page();
        page.id = "page_1";
        page.title = "Chucker Network Recording";
        // The page start is the moment of export, not the time of the first recorded request.
        page.startedDateTime = dateFormat.format(new Date());

        Har.PageTimings timings = new Har.PageTimings();
        // -1 marks both page timings as unavailable, which HAR permits.
        timings.onContentLoad = -1;
        timings.onLoad = -1;
        page.pageTimings = timings;
        log.pages.add(page);

        // 处理每行数据
        if (cursor.moveToFirst()) {
            int entryCount = 0;
            do {
                // Errors are caught per row, so a malformed transaction is logged and skipped
                // while the rest still export; entryCount can therefore be smaller than the
                // cursor's row count.
                try {
                    Har.Entry entry = createHarEntryFromCursor(cursor, page.id);
                    // createHarEntryFromCursor returns null instead of throwing when its own steps
                    // fail, so that path drops the row as well.
                    if (entry != null) {
                        log.entries.add(entry);
                        entryCount++;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error processing transaction: " + e.getMessage());
                    // 继续处理下一个
                }
            } while (cursor.moveToNext());

            Log.d(TAG, "Successfully processed " + entryCount + " transactions");
        } else {
            Log.d(TAG, "No transactions found in database");
        }

        har.log = log;

        // 转换为格式化的 JSON
        return gson.toJson(har);
    }

    /**
     * 从数据库游标创建 HAR Entry
     */
    private static Har.Entry createHarEntryFromCursor(Cursor cursor, String pageId) {
        Har.Entry entry = new Har.Entry();

        entry.pageref = pageId;

        try {
            // 获取时间信息
            long requestTime = getLongFromCursor(cursor, "requestDate");
            // The duration column is used when present; otherwise the duration is responseDate
            // minus requestDate, and if responseDate is also missing the inner fallback equals
            // requestTime, which gives 0. Example: requestDate 1000, responseDate 1250 and no
            // duration column give 250.
            long duration = getLongFromCursor(cursor, "duration", getLongFromCursor(cursor, "responseDate", requestTime) - requestTime);

            entry.startedDateTime = dateFormat.format(new Date(requestTime));
            // Clamped to at least 1 ms, so a duration of 0 or a negative one becomes 1;
            // createHarTimings applies the same clamp.
            entry.time = Math.max(1, (int) duration);

            // 构建请求部分
            entry.request = createHarRequestFromCursor(cursor);

            // 构建响应部分
            entry.response = createHarResponseFromCursor(cursor);

            // 构建缓存部分
            entry.cache = new Har.Cache();

            // 构建时间细分
            entry.timings = createHarTimings(duration);

            // 设置其他必填字段
            entry.serverIPAddress = "127.0.0.1";
            // The server address above and this connection id are fixed values and are not read
            // from the row.
            entry.connection = "0";
            entry.comment = "Exported from Chucker database";

            return entry;

        } catch (Exception e) {
            Log.e(TAG, "Error creating HAR entry: " + e.getMessage());
            return null;
        }
    }

    /**
     * 创建 HAR Request 对象
     */
    private static Har.Request createHarRequestFromCursor(Cursor cursor) {
        // Missing method or url columns default to GET and an empty URL. The defaults apply only
        // when the column is absent; a column that exists but holds NULL goes through as returned
        // by the cursor.
        Har.Request request = new Har.Request();

        // HTTP 方法和 URL
        request.method = getStringFromCursor(cursor, "method", "GET");
        request.url = getStringFromCursor(cursor, "url", "");
        // The HTTP version is fixed here and is not taken from the row.
        request.httpVersion = "HTTP/1.1";

        // 请求头
        String requestHeadersJson = getStringFromCursor(cursor, "requestHeaders");
        // The raw header text is parsed again in extractContentType for the postData MIME type, so
        // both see the same header list.
        request.headers = parseHeadersJson(requestHeadersJson);

        // 查询字符串
        request.queryString = parseQueryString(request.url);

        // Cookies
        request.cookies = new ArrayList<>();

        // 请求体
        String requestBody = getStringFromCursor(cursor, "requestBody");
        // bodySize is the body string's character count, and a NULL body gives 0.
        request.bodySize = requestBody != null ? requestBody.length() : 0;
        // -1 marks the header size as unknown.
        request.headersSize = -1;

        // postData is attached only for a non-empty body; otherwise it stays null and is omitted
        // from the JSON. Its MIME type comes from this request's own Content-Type header.
        if (requestBody != null && !requestBody.isEmpty()) {
            Har.PostData postData = new Har.PostData();
            postData.mimeType = extractContentType(requestHeadersJson);
            postData.text = requestBody;
            postData.params = new ArrayList<>();
            request.postData = postData;
        }

        request.comment = "Request from Chucker";
        return request;
    }

    /**
     * 创建 HAR Response 对象
     */
    private static Har.Response createHarResponseFromCursor(Cursor cursor) {
        Har.Response response = new Har.Response();

        // 状态信息
        response.status = getIntFromCursor(cursor, "responseCode", 0);
        response.statusText = getStatusText(response.status);
        response.httpVersion = "HTTP/1.1";

        // 响应头
        String responseHeadersJson = getStringFromCursor(cursor, "responseHeaders");
        response.headers = parseHeadersJson(responseHeadersJson);

        // Cookies
        response.cookies = new ArrayList<>();

        // 响应体
        String responseBody = getStringFromCursor(cursor, "responseBody");
        response.bodySize = responseBody != null ? responseBody.length() : 0;
        response.headersSize = -1;
        // An empty redirect URL is always written, whatever the status.
        response.redirectURL = "";

        // 内容
        response.content = new Har.Content();
        // The content size repeats bodySize, and compression is 0 because the stored body text is
        // written unchanged.
        response.content.size = response.bodySize;
        // Falls back to application/octet-stream when the response carries no Content-Type header.
        response.content.mimeType = extractContentType(responseHeadersJson);
        response.content.text = responseBody;
        response.content.encoding = "utf-8";
        response.content.compression = 0;
        response.content.comment = "Response from Chucker";

        response.comment = "Response from Chucker";
        return response;
    }

    /**
     * 创建 HAR Timings 对象
     */
    private static Har.Timings createHarTimings(long duration) {
        // Phases the row has no data for are set to -1. send and receive are 0 and the whole
        // duration goes to wait, clamped the same way as entry.time, so send + wait + receive
        // equals the entry's time. Example: a duration of 250 gives wait 250, and a duration of 0
        // gives wait 1.
        Har.Timings timings = new Har.Timings();
        timings.blocked = -1;
        timings.dns = -1;
        timings.connect = -1;
        timings.send = 0;
        timings.wait = Math.max(1, (int) duration);
        timings.receive = 0;
        timings.ssl = -1;
        timings.comment = "Timings from Chucker";
        return timings;
    }

    /**
     * 解析 JSON 格式的请求头
     */
    private static List<Har.Header> parseHeadersJson(String headersJson) {
        // Returns a mutable list that is empty for null or empty input. Three formats are tried in
        // order: a JSON array of name/value objects, a JSON object that maps names to values, and,
        // when JSON parsing throws, plain "Name: value" lines.
        List<Har.Header> headers = new ArrayList<>();

        if (headersJson == null || headersJson.isEmpty()) {
            return headers;
        }

        try {
            // Chucker keeps headers as a JSON array of {"name","value"} objects
            if (headersJson.trim().startsWith("[")) {
                headers.addAll(Arrays.asList(gson.fromJson(headersJson, Har.Header[].class)));
                return headers;
            }
            // 尝试解析为 Map<String, String>
            Map<String, String> headerMap = gson.fromJson(headersJson, Map.class);
            if (headerMap != null) {
                for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                    Har.Header header = new Har.Header();
                    header.name = entry.getKey();
                    header.value = entry.getValue();
                    headers.add(header);
                }
            }
        } catch (Exception e) {
            // 如果不是 JSON 格式，尝试按行解析
            Log.d(TAG, "Headers not in JSON format, trying line parsing");
            String[] lines = headersJson.split("\n");
            for (String line : lines) {
                if (line.contains(":")) {
                    int colonIndex = line.indexOf(":");
                    // A line that starts with a colon would give an empty name, so it is skipped,
                    // as is any line with no colon at all.
                    if (colonIndex > 0) {
                        Har.Header header = new Har.Header();
                        header.name = line.substring(0, colonIndex).trim();
                        header.value = line.substring(colonIndex + 1).trim();
                        headers.add(header);
                    }
                }
            }
        }

        return headers;
    }

    /**
     * 解析查询字符串
     */
    private static List<Har.QueryString> parseQueryString(String url) {
        List<Har.QueryString> queryParams = new ArrayList<>();

        if (url != null && url.contains("?")) {
            try {
                String queryPart = url.substring(url.indexOf("?") + 1);
                String[] params = queryPart.split("&");

                for (String param : params) {
                    String[] parts = param.split("=", 2);
                    if (parts.length >= 1) {
                        Har.QueryString query = new Har.QueryString();
                        query.name = parts[0];
                        query.value = parts.length == 2 ? parts[1] : "";
                        queryParams.add(query);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error parsing query string: " + e.getMessage());
            }
        }

        return queryParams;
    }

    /**
     * 从请求头中提取内容类型
     */
    private static String extractContentType(String headersJson) {
        // Null headers give the default. Otherwise the value of the first header whose name equals
        // Content-Type, ignoring case, is returned unchanged, including parameters such as
        // charset. If no header matches, the same default is returned.
        if (headersJson == null) {
            return "application/octet-stream";
        }

        try {
            List<Har.Header> headers = parseHeadersJson(headersJson);
            for (Har.Header header : headers) {
                if ("Content-Type".equalsIgnoreCase(header.name)) {
                    return header.value;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error extracting content type: " + e.getMessage());
        }

        return "application/octet-stream";
    }

    /**
     * 获取状态文本描述
     */
    private static String getStatusText(int statusCode) {
        // Covers a fixed set of common codes. Any other code, including 0, is rendered as "Status
        // " plus the number, so 418 gives "Status 418".
        switch (statusCode) {
            case 200: return "OK";
            case 201: return "Created";
            case 204: return "No Content";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 500: return "Internal Server Error";
            case 502: return "Bad Gateway";
            case 503: return "Service Unavailable";
            case 301: return "Moved Permanently";
            case 302: return "Found";
            case 304: return "Not Modified";
            default: return "Status " + statusCode;
        }
    }

    // 辅助方法：从游标中安全获取字符串
    private static String getStringFromCursor(Cursor cursor, String columnName) {
        return getStringFromCursor(cursor, columnName, null);
    }

    private static String getStringFromCursor(Cursor cursor, String columnName, String defaultValue) {
        try {
            // getColumnIndex returns -1 for a missing column, which selects the default.
            int index = cursor.getColumnIndex(columnName);
            if (index != -1) {
                return cursor.getString(index);
            }
        } catch (Exception e) {
            Log.d(TAG, "Column not found: " + columnName);
        }
        return defaultValue;
    }

    // 辅助方法：从游标中安全获取整数
    private static int getIntFromCursor(Cursor cursor, String columnName, int defaultValue) {
        try {
            // Same pattern as the string reader: a missing column gives defaultValue and nothing
            // is thrown to the caller.
            int index = cursor.getColumnIndex(columnName);
            if (index != -1) {
                return cursor.getInt(index);
            }
        } catch (Exception e) {
            Log.d(TAG, "Column not found: " + columnName);
        }
        return defaultValue;
    }

    // 辅助方法：从游标中安全获取长整数
    private static long getLongFromCursor(Cursor cursor, String columnName) {
        // The default of 0 means a missing requestDate formats as the epoch start,
        // 1970-01-01T00:00:00.000Z.
        return getLongFromCursor(cursor, columnName, 0);
    }

    private static long getLongFromCursor(Cursor cursor, String columnName, long defaultValue) {
        try {
            int index = cursor.getColumnIndex(columnName);
            if (index != -1) {
                return cursor.getLong(index);
            }
        } catch (Exception e) {
            Log.d(TAG, "Column not found: " + columnName);
        }
        return defaultValue;
    }

    /**
     * 保存 HAR 文件
     */
    private static boolean saveHarToFile(String harJson, String filePath) {
        // Creates any missing parent directories, then overwrites the file with the JSON encoded
        // as UTF-8. Only IOException is turned into false, and the stream is closed in finally on
        // every path.
        FileOutputStream fos = null;
        try {
            File file = new File(filePath);
            File parentDir = file.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs();
            }

            fos = new FileOutputStream(file);
            fos.write(harJson.getBytes("UTF-8"));
            fos.flush();

            Log.d(TAG, "HAR file saved successfully: " + filePath);
            // The size is read after flush, so it reflects the bytes just written.
            Log.d(TAG, "File size: " + file.length() + " bytes");
            return true;

        } catch (IOException e) {
            Log.e(TAG, "Error saving HAR file: " + e.getMessage());
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing file: " + e.getMessage());
                }
            }
        }
    }

    /**
     * 获取默认的 HAR 文件保存路径
     */
    public static String getDefaultHarFilePath(Context context, String customFileName) {
        // Appends .har and places the file in the app's internal files directory, so "session"
        // gives <filesDir>/session.har; a null name gives null.har through string concatenation.
        String fileName = customFileName + ".har";
        File file = new File(context.getFilesDir(), fileName);
        return file.getAbsolutePath();
    }

    /**
     * 检查 Chucker 数据库是否存在
     */
    public static boolean isChuckerDatabaseExists(Context context) {
        // Checks the same path that exportHarFromDatabase opens, without opening the database.
        File dbFile = context.getDatabasePath("chucker.db");
        return dbFile.exists();
    }

    /**
     * 获取数据库中的事务数量
     */
    public static int getTransactionCount(Context context) {
        // Returns 0 for a missing database, for an empty table and for any failure alike. The
        // database is opened read-only, and both handles are closed in finally.
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            File dbFile = context.getDatabasePath("chucker.db");
            if (!dbFile.exists()) {
                return 0;
            }

            database = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = database.rawQuery("SELECT COUNT(*) FROM transactions", null);

            if (cursor != null && cursor.moveToFirst()) {
                // COUNT(*) always yields exactly one row, whose single column holds the total.
                return cursor.getInt(0);
            }

            return 0;
        } catch (Exception e) {
            Log.e(TAG, "Error getting transaction count: " + e.getMessage());
            return 0;
        } finally {
            if (cursor != null) cursor.close();
            if (database != null) database.close();
        }
    }

    // ===== HAR 数据结构 =====

    public static class Har {
        /**
         * Root of the HAR document. Gson uses field names as JSON keys, so renaming any field in
         * these nested classes changes the output format.
         */
        public Log log;

        public static class Log {
            public String version;
            public Creator creator;
            public Creator browser;
            public List<Page> pages;
            public List<Entry> entries;
            public String comment;
        }

        public static class Creator {
            public String name;
            public String version;
            public String comment;
        }

        public static class Page {
            public String startedDateTime;
            public String id;
            public String title;
            public PageTimings pageTimings;
            public String comment;
        }

        public static class PageTimings {
            public int onContentLoad;
            public int onLoad;
            public String comment;
        }

        public static class Entry {
            public String pageref;
            public String startedDateTime;
            /**
             * Total time in milliseconds, at least 1 as set by createHarEntryFromCursor.
             */
            public int time;
            public Request request;
            public Response response;
            public Cache cache;
            public Timings timings;
            public String serverIPAddress;
            public String connection;
            public String comment;
        }

        public static class Request {
            public String method;
            public String url;
            public String httpVersion;
            public List<Cookie> cookies;
            public List<Header> headers;
            public List<QueryString> queryString;
            public PostData postData;
            public int headersSize;
            public int bodySize;
            public String comment;
        }

        public static class Response {
            public int status;
            public String statusText;
            public String httpVersion;
            public List<Cookie> cookies;
            public List<Header> headers;
            public Content content;
            public String redirectURL;
            public int headersSize;
            public int bodySize;
            public String comment;
        }

        public static class Cookie {
            public String name;
            public String value;
            public String path;
            public String domain;
            /**
             * Cookie lists are always created empty in this exporter, so these fields are never
             * serialised.
             */
            public Date expires;
            public boolean httpOnly;
            public boolean secure;
            public String comment;
        }

        public static class Header {
            public String name;
            public String value;
            public String comment;
        }

        public static class QueryString {
            public String name;
            public String value;
            public String comment;
        }

        public static class PostData {
            public String mimeType;
            public List<Param> params;
            public String text;
            public String comment;
        }

        public static class Param {
            public String name;
            public String value;
            public String fileName;
            public String contentType;
            public String comment;
        }

        public static class Content {
            public int size;
            public int compression;
            public String mimeType;
            public String text;
            public String encoding;
            public String comment;
        }

        /**
         * Created with no fields set, so each entry's cache serialises as an empty object.
         */
        public static class Cache {
            public BeforeRequest beforeRequest;
            public AfterRequest afterRequest;
            public String comment;

            public static class BeforeRequest {
                public Date expires;
                public Date lastAccess;
                public String eTag;
                public int hitCount;
                public String comment;
            }

            public static class AfterRequest {
                public Date expires;
                public Date lastAccess;
                public String eTag;
                public int hitCount;
                public String comment;
            }
        }

        public static class Timings {
            /**
             * In these timings, -1 means not applicable and 0 means no time was spent.
             */
            public int blocked;
            public int dns;
            public int connect;
            public int send;
            public int wait;
            public int receive;
            public int ssl;
            public String comment;
        }
    }
}
