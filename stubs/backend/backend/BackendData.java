// Part of the stand-in for the app's backend at BuildConfig.API_HOST, which can't be had here.
package backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * The contents of stubs/backend/data.json, read with Gson: the field names are the file's names.
 * Addresses that start with "/" are paths on the server; it puts "http://<host>" before them.
 */
final class BackendData {
    String customer_service;
    String default_avatar;
    Ad ad;
    Pay pay;
    /** Path → HTML page the server serves. */
    Map<String, String> pages;
    List<Map<String, String>> pay_types;
    List<Tier> tiers;
    /** Article categories: pid 0 for the top ones. */
    List<Category> categories;
    List<Article> articles;
    List<Category> course_categories;
    List<Course> courses;

    static final class Ad {
        String image, image_banner, image_home, url;
        int type;
    }

    static final class Pay {
        /** Signing key of both pay types; appid and partnerid go into the WeChat answer. */
        String key, wechat_appid, wechat_partnerid;
    }

    static final class Tier {
        int id;
        String name, wechat_amount, alipay_amount;
        boolean show;
        /** VIP days the tier buys; kept on the server, never sent. */
        int days;
    }

    static final class Category {
        int id, pid;
        String name;
    }

    static final class Article {
        int id, class_id;
        String title, content;
    }

    static final class Course {
        /** pid is the course category. */
        int id, pid;
        String name, content, image;
        /** Titles of the course's videos, in order. */
        List<String> videos;
    }

    static BackendData load(File file) throws IOException {
        if (!file.isFile()) {
            throw new IllegalStateException("Backend data file missing: " + file.getAbsolutePath()
                    + " (run from the project root)");
        }
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, BackendData.class);
    }
}
