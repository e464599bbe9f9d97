package com.garneno.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Replies in the envelope the app's BaseModel reads: {"status","msg","data"} plus "pagination"/"total" for pages.
 */
public final class Reply {
    public static final Gson GSON = new Gson();

    private Reply() {
    }

    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("msg", "success");
        o.add("data", tree(data));
        return o;
    }

    public static JsonObject ok() {
        return ok(null);
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("msg", msg);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    public static JsonElement tree(Object o) {
        if (o == null) {
            return JsonNull.INSTANCE;
        }
        return o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o);
    }

    /** The page asked for by "page" (from 1) and "rows"/"pageSize"/"pagesize" (default 10). */
    public static <T> List<T> slice(List<T> all, Req req) {
        return slice(all, page(req), pageSize(req));
    }

    /** Page page (from 1) of all, size items a page. */
    public static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** The page asked for by pageParam (from 1) and sizeParam (size when not given). */
    public static <T> List<T> slice(List<T> all, Req req, String pageParam, String sizeParam, int size) {
        return slice(all, req, pageParam, 1, sizeParam, size);
    }

    /** The page asked for by pageParam, whose pages are numbered from first, and sizeParam (size when not given). */
    public static <T> List<T> slice(List<T> all, Req req, String pageParam, int first, String sizeParam, int size) {
        return slice(all, Math.max(1, req.intParam(pageParam, first) - first + 1), Math.max(1, req.intParam(sizeParam, size)));
    }

    /** {"pages","total","current","size"} for a list of total items under the request's paging. */
    public static JsonObject pagination(int total, Req req) {
        return pagination(total, page(req), pageSize(req));
    }

    /** {"pages","total","current","size"} for total items paged by pageParam (from 1) and sizeParam (size when not given). */
    public static JsonObject pagination(int total, Req req, String pageParam, String sizeParam, int size) {
        return pagination(total, Math.max(1, req.intParam(pageParam, 1)), Math.max(1, req.intParam(sizeParam, size)));
    }

    private static JsonObject pagination(int total, int page, int size) {
        JsonObject p = new JsonObject();
        p.addProperty("pages", (total + size - 1) / size);
        p.addProperty("total", total);
        p.addProperty("current", page);
        p.addProperty("size", size);
        return p;
    }

    /** ok(page of all) with "pagination" and "total". */
    public static JsonObject page(List<?> all, Req req) {
        JsonObject r = ok(rows(all, req));
        r.add("pagination", pagination(all.size(), req));
        r.addProperty("total", all.size());
        return r;
    }

    /** ok({key: page of all}) with "pagination". */
    public static JsonObject page(String key, List<?> all, Req req) {
        JsonObject data = new JsonObject();
        data.add(key, rows(all, req));
        JsonObject r = ok(data);
        r.add("pagination", pagination(all.size(), req));
        return r;
    }

    private static JsonArray rows(List<?> all, Req req) {
        JsonArray rows = new JsonArray();
        for (Object o : slice(all, req)) {
            rows.add(tree(o));
        }
        return rows;
    }

    static int page(Req req) {
        return Math.max(1, req.intParam("page", 1));
    }

    static int pageSize(Req req) {
        int size = req.intParam("rows", req.intParam("pageSize", req.intParam("pagesize", 10)));
        return size > 0 ? size : 10;
    }

    /** A non-JSON answer (a file download, a plain text). */
    public static Raw raw(int code, String contentType, byte[] body) {
        return new Raw(code, contentType, body);
    }

    public static final class Raw {
        public final int code;
        public final String contentType;
        public final byte[] body;

        Raw(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** Stops a handler and answers with this HTTP code and a failed envelope. */
    public static final class HttpError extends RuntimeException {
        public final int code;

        public HttpError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
