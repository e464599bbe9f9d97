package com.garneno.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * App-level calls: the version check (seed "versions") and the package download it links to.
 */
public final class BaseApi implements Area {
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.on("/api/getVersion.json", this::getVersion);
        server.on("/download/*", this::download);
    }

    /** The latest version for the request's platform; isUpdate "0" when the caller's "version" is not older. */
    private Object getVersion(Req req) {
        JsonObject latest = latest(req.param("platform", "2"));
        if (latest == null) {
            return Reply.fail("暂无版本信息");
        }
        String version = latest.get("version").getAsString();
        String current = req.param("version");
        JsonObject data = new JsonObject();
        data.addProperty("version", version);
        data.addProperty("msg", latest.get("msg").getAsString());
        data.addProperty("url", server.getUrl() + "/download/app-" + version + ".apk");
        data.addProperty("isUpdate", current != null && compare(version, current) <= 0
                ? "0" : latest.get("isUpdate").getAsString());
        return Reply.ok(data);
    }

    /** A generated package body of the seed version's "size" bytes. */
    private Object download(Req req) {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        JsonObject v = name.startsWith("app-") && name.endsWith(".apk")
                ? server.state.find("versions", "version", name.substring(4, name.length() - 4)) : null;
        if (v == null) {
            return Reply.raw(404, "text/plain", "not found".getBytes());
        }
        byte[] body = new byte[v.has("size") ? v.get("size").getAsInt() : 4096];
        int seed = name.hashCode();
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (seed + i * 31);
        }
        return Reply.raw(200, "application/vnd.android.package-archive", body);
    }

    private JsonObject latest(String platform) {
        JsonObject latest = null;
        for (JsonElement e : server.state.section("versions")) {
            JsonObject v = e.getAsJsonObject();
            if ((!v.has("platform") || v.get("platform").getAsString().equals(platform))
                    && (latest == null || compare(v.get("version").getAsString(), latest.get("version").getAsString()) > 0)) {
                latest = v;
            }
        }
        return latest;
    }

    /** Compares dotted numeric versions part by part ("1.2" = "1.2.0"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
