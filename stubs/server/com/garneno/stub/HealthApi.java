package com.garneno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.garneno.stub.State.str;

/**
 * Health content: the health home (hot news, banners, category buttons, category floors), article search, an
 * article's counts with reads, likes and comments, and the hot questions. Articles, news categories and questions
 * are those of the seed section "home" (the home tab shows them too; it answers the category list and a
 * category's news); seed section "health" adds the banners, category icons, the floors of the first screen,
 * further questions and the answers.
 */
public final class HealthApi implements Area {
    private BackendServer server;
    /** Per article id: reads, likes and comments made since the start. */
    public final Map<String, Integer> reads = new ConcurrentHashMap<>();
    public final Map<String, Integer> praises = new ConcurrentHashMap<>();
    public final Map<String, List<String>> comments = new ConcurrentHashMap<>();

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.on("/api/news/home.json", this::home);
        server.on("/api/news/moreHomeFloor.json", this::moreFloors);
        server.on("/api/search/searchNews.json", this::search);
        server.on("/api/news/info/statsInfo.json", this::stats);
        server.on("/api/news/info/read.json", this::read);
        server.on("/api/news/info/praise.json", this::praise);
        server.on("/api/news/info/comment.json", this::comment);
        server.on("/api/question/category.json", this::questionCategories);
        server.on("/api/question/list.json", this::questionList);
        server.on("/api/question/detail.json", this::questionDetail);
    }

    private JsonObject section(String name) {
        JsonElement e = server.state.seed.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static List<JsonObject> list(JsonObject section, String name) {
        return State.objects(State.arr(section, name));
    }

    // ---------------------------------------------------------------- articles

    private List<JsonObject> articles() {
        return list(section("home"), "news");
    }

    private JsonObject article(String newsId) {
        for (JsonObject n : articles()) {
            if (str(n, "news_id").equals(newsId)) {
                return n;
            }
        }
        return null;
    }

    private JsonObject requireArticle(Req req) {
        JsonObject n = article(req.param("newsId", ""));
        if (n == null) {
            throw new Reply.HttpError(404, "文章不存在");
        }
        return n;
    }

    private int readCount(JsonObject n) {
        JsonElement c = n.get("read_count");
        return (c == null ? 0 : c.getAsInt()) + reads.getOrDefault(str(n, "news_id"), 0);
    }

    /** An article as the list beans read it (title_img, title, read_count, news_id, key_name). */
    private JsonObject item(JsonObject n) {
        JsonObject o = new JsonObject();
        o.addProperty("news_id", str(n, "news_id"));
        o.addProperty("title", str(n, "title"));
        o.addProperty("title_img", str(n, "title_img"));
        o.addProperty("key_name", str(n, "key_name"));
        o.addProperty("read_count", readCount(n));
        return o;
    }

    /** One floor per news category with articles: its first "floorNews" articles. */
    private List<JsonObject> floors() {
        int perFloor = section("health").has("floorNews") ? section("health").get("floorNews").getAsInt() : 2;
        List<JsonObject> floors = new ArrayList<>();
        for (JsonObject c : list(section("home"), "newsCategories")) {
            JsonArray news = new JsonArray();
            for (JsonObject n : articles()) {
                if (str(n, "category_id").equals(str(c, "category_id")) && news.size() < perFloor) {
                    news.add(item(n));
                }
            }
            if (news.size() > 0) {
                JsonObject f = new JsonObject();
                f.addProperty("category_id", str(c, "category_id"));
                f.addProperty("category_name", str(c, "name"));
                f.add("news_list", news);
                floors.add(f);
            }
        }
        return floors;
    }

    private int firstFloors() {
        JsonElement e = section("health").get("firstFloors");
        return e == null ? 2 : e.getAsInt();
    }

    /** MainHealthBean: hot news, banners, category buttons and the floors of the first screen. */
    private Object home(Req req) {
        JsonArray hot = new JsonArray();
        for (JsonObject n : articles()) {
            if (n.has("hot") && n.get("hot").getAsBoolean()) {
                hot.add(item(n));
            }
        }
        JsonArray banners = new JsonArray();
        for (JsonObject b : list(section("health"), "banners")) {
            JsonObject n = article(str(b, "news_id"));
            if (n != null) {
                JsonObject o = item(n);
                o.remove("read_count");
                o.addProperty("image_path", str(b, "image_path"));
                banners.add(o);
            }
        }
        JsonObject icons = section("health").has("categoryIcons") ? section("health").getAsJsonObject("categoryIcons") : new JsonObject();
        JsonArray categories = new JsonArray();
        for (JsonObject c : list(section("home"), "newsCategories")) {
            JsonObject o = new JsonObject();
            o.addProperty("category_id", str(c, "category_id"));
            o.addProperty("name", str(c, "name"));
            o.addProperty("img_path", icons.has(str(c, "category_id")) ? icons.get(str(c, "category_id")).getAsString() : "");
            categories.add(o);
        }
        List<JsonObject> floors = floors();
        JsonObject data = new JsonObject();
        data.add("news_list", hot);
        if (banners.size() > 0) {
            data.add("banner_list", banners); // no banners: no banner row
        }
        data.add("category_list", categories);
        data.add("floor_list", Reply.tree(floors.subList(0, Math.min(firstFloors(), floors.size()))));
        return Reply.ok(data);
    }

    /** The floors after the first screen: "currentPage" 2 is the first page of "pageSize" of them. */
    private Object moreFloors(Req req) {
        List<JsonObject> rest = floors();
        rest = rest.subList(Math.min(firstFloors(), rest.size()), rest.size());
        JsonObject data = new JsonObject();
        data.add("list", Reply.tree(Reply.slice(rest, req, "currentPage", 2, "pageSize", 6)));
        return Reply.ok(data);
    }

    /** Articles whose title holds "keyword": page "currentPage" of "pageSize" (10), with "items_total". */
    private Object search(Req req) {
        String keyword = req.param("keyword", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : articles()) {
            if (str(n, "title").contains(keyword)) {
                found.add(item(n));
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", Reply.tree(Reply.slice(found, req, "currentPage", "pageSize", 10)));
        data.addProperty("items_total", String.valueOf(found.size()));
        return Reply.ok(data);
    }

    /** HealthInformationDetailBean: comments open, and the article's counts. */
    private Object stats(Req req) {
        JsonObject n = requireArticle(req);
        String id = str(n, "news_id");
        JsonObject data = new JsonObject();
        data.addProperty("state", true);
        data.addProperty("readCount", readCount(n));
        data.addProperty("praiseCount", praises.getOrDefault(id, 0));
        data.addProperty("commentCount", comments.getOrDefault(id, new ArrayList<>()).size());
        data.addProperty("praiseStat", false);
        return Reply.ok(data);
    }

    private Object read(Req req) {
        reads.merge(str(requireArticle(req), "news_id"), 1, Integer::sum);
        return Reply.ok();
    }

    private Object praise(Req req) {
        praises.merge(str(requireArticle(req), "news_id"), 1, Integer::sum);
        return Reply.ok();
    }

    /** A comment ("msg") by the signed-in user. */
    private Object comment(Req req) {
        State.User user = server.state.requireUser(req);
        String msg = req.param("msg", "").trim();
        if (msg.isEmpty()) {
            return Reply.fail("评论内容不能为空");
        }
        comments.computeIfAbsent(str(requireArticle(req), "news_id"), k -> new CopyOnWriteArrayList<>())
                .add(user.phone + ": " + msg);
        return Reply.ok();
    }

    // ---------------------------------------------------------------- questions

    private List<JsonObject> questions() {
        List<JsonObject> all = list(section("home"), "questions");
        all.addAll(list(section("health"), "questions"));
        return all;
    }

    private Object questionCategories(Req req) {
        JsonObject data = new JsonObject();
        data.add("question_category_list", Reply.tree(list(section("home"), "questionCategories")));
        return Reply.ok(data);
    }

    /** A category's questions (title, content, id): "page" (from 1) of "rows". */
    private Object questionList(Req req) {
        String categoryId = req.param("categoryId", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject q : questions()) {
            if (categoryId.isEmpty() || str(q, "category_id").equals(categoryId)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(q, "id"));
                o.addProperty("title", str(q, "title"));
                o.addProperty("content", str(q, "content"));
                found.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("question_list", Reply.tree(Reply.slice(found, req)));
        JsonObject r = Reply.ok(data);
        r.addProperty("total", found.size());
        return r;
    }

    private Object questionDetail(Req req) {
        String id = req.param("id", "");
        JsonObject answers = section("health").has("answers") ? section("health").getAsJsonObject("answers") : new JsonObject();
        for (JsonObject q : questions()) {
            if (str(q, "id").equals(id)) {
                JsonObject o = new JsonObject();
                o.addProperty("title", str(q, "title"));
                o.addProperty("content", str(q, "content"));
                o.addProperty("answer", q.has("answer") ? str(q, "answer") : answers.has(id) ? answers.get(id).getAsString() : "");
                JsonObject data = new JsonObject();
                data.add("question", o);
                return Reply.ok(data);
            }
        }
        return Reply.fail("问题不存在");
    }
}
