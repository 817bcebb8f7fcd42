// Stands in for the app's backend server: the calls the app's ApiClient makes, answered from the
// catalogue (catalogue.json beside this file) and the accounts, users and activity kept in memory.
package com.app.backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The backend's state and its answer to each call; every call is synchronized on this object. */
final class Backend {
    private static final List<String> LINK_TYPES = Arrays.asList("facebook", "twitter", "gplus", "youtube");
    private static final int[] LINK_SOURCES = {2, 3, 0, 4};
    private static final int LINK_CHANNEL_BASE = 1000;
    private static final List<String> SETTINGS = Arrays.asList("USER_CONFIGURATION_PLAY_VIDEO_IN_HD",
        "USER_CONFIGURATION_CONTINUOUSE", "USER_CONFIGURATION_SHARE_ACTIVITY_FACEBOOK",
        "USER_CONFIGURATION_SHARE_ACTIVITY_TWITTER", "USER_CONFIGURATION_SEND_EDITORIAL_NOTIFICATIONS",
        "USER_CONFIGURATION_SEND_PERSONAL_NOTIFICATIONS");
    private static final boolean[] SETTING_DEFAULTS = {false, true, false, false, true, true};
    private static final int PAGE = 10;

    /** A refusal: answered as {"ok":false,"error":message}. */
    private static final class Refusal extends RuntimeException {
        Refusal(final String message) {
            super(message);
        }
    }

    private static final class Message {
        String id;
        int type;
        String text;
        long date;
        boolean read;
        String video;
        JSONObject extra = new JSONObject();
    }

    private static final class User {
        int number;
        String token;
        String username;
        String password;
        String email;
        String firstName;
        String lastName;
        byte[] photo;
    }

    private static final class Account {
        String token;
        User user;
        boolean seeded;
        Integer pendingChannel;
        final List<Integer> channels = new ArrayList<>();
        final Map<String, JSONObject> linked = new LinkedHashMap<>();
        final List<Message> messages = new ArrayList<>();
        final Map<String, Boolean> settings = new LinkedHashMap<>();
        final Map<String, Integer> flags = new HashMap<>();
        final Map<String, Object> positions = new HashMap<>();
        final Map<String, List<String>> shared = new HashMap<>();
    }

    private final String base;
    private final JSONObject catalogue;
    private final Map<String, JSONObject> topics = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> channels = new LinkedHashMap<>();
    private final Map<String, JSONObject> videos = new LinkedHashMap<>();
    private final List<JSONObject> newestFirst = new ArrayList<>();
    private final Map<String, String> colours = new HashMap<>();

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Integer> views = new HashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private int messageCount;

    Backend(final String base) {
        this.base = base;
        try (InputStream in = Backend.class.getResourceAsStream("catalogue.json")) {
            catalogue = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (final JSONObject topic : list(catalogue.getJSONArray("topics"))) {
                topics.put(topic.getString("id"), topic);
            }
            for (final JSONObject channel : list(catalogue.getJSONArray("channels"))) {
                channels.put(channel.getInt("id"), channel);
                colours.put("ch-" + channel.getInt("id"), channel.getString("color"));
            }
            for (final JSONObject bundle : list(catalogue.getJSONArray("bundles"))) {
                colours.put(bundle.getString("key"), bundle.getString("color"));
            }
            for (final JSONObject video : list(catalogue.getJSONArray("videos"))) {
                videos.put(video.getString("key"), video);
                newestFirst.add(video);
            }
            newestFirst.sort((a, b) -> Long.compare(b.optLong("date"), a.optLong("date")));
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        } catch (final JSONException e) {
            throw new IllegalStateException("catalogue.json: " + e.getMessage(), e);
        }
    }

    /** The answer to a call, or null for an unknown path. */
    synchronized JSONObject call(final String path, final JSONObject body) {
        try {
            try {
                return answer(path, body);
            } catch (final Refusal refusal) {
                return new JSONObject().put("ok", false).put("error", refusal.getMessage());
            } catch (final JSONException e) {
                return new JSONObject().put("ok", false).put("error", "Bad input: " + e.getMessage());
            }
        } catch (final JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject answer(final String path, final JSONObject body) throws JSONException {
        switch (path) {
            case "account/create":
                return ok().put("account", newAccount().token).put("topics", topicList());
            case "account/startup":
                return startup(account(body), body.optJSONArray("topics"));
            case "channel/feed":
                return feed(account(body), body.getInt("channel"), body.getInt("offset"), body.getInt("count"));
            case "channel/add":
                return addChannel(account(body), body.getInt("channel"));
            case "channel/remove":
                return removeChannel(account(body), body.getInt("channel"));
            case "bundles":
                return bundles(account(body));
            case "channels":
                return allChannels(account(body));
            case "search/suggest":
                return suggest(account(body), query(body));
            case "search":
                return search(account(body), query(body));
            case "messages":
                return messages(account(body), body.getInt("page"));
            case "messages/clear":
                account(body).messages.clear();
                return ok();
            case "messages/read":
                message(account(body), body.getString("id")).read = true;
                return ok();
            case "video/activity":
                return activity(account(body), video(body), body.getInt("type"), body.getBoolean("on"));
            case "video/view":
                return view(account(body), video(body));
            case "video/position":
                return position(account(body), video(body), body.get("position"));
            case "user/check":
                return ok().put("taken", users.containsKey(lower(body.getString("username").trim())));
            case "user/register":
                return register(account(body), body);
            case "user/signin":
                return signin(account(body), body.getString("username").trim(), body.getString("password"));
            case "user/forgot":
                return forgot(body.getString("email"));
            case "user/signout":
                account(body);
                return ok().put("account", newAccount().token);
            case "user/settings":
                return setting(account(body), body.getString("key"), body.getBoolean("value"));
            case "social/link":
                return link(account(body), body.getString("type"), body.optString("name"));
            case "social/unlink":
                return unlink(account(body), body.getString("type"));
            case "share":
                return share(account(body), video(body), body.getJSONArray("destinations"));
            case "feedback":
                return feedback(account(body), body);
            case "push/open":
                return pushOpen(account(body), body.getInt("channel"));
            default:
                return null;
        }
    }

    // ---- accounts and startup

    private Account newAccount() throws JSONException {
        final Account account = new Account();
        account.token = UUID.randomUUID().toString();
        for (int i = 0; i < SETTINGS.size(); i++) {
            account.settings.put(SETTINGS.get(i), SETTING_DEFAULTS[i]);
        }
        final long now = System.currentTimeMillis();
        final JSONObject promotion = catalogue.getJSONArray("crossPromotions").getJSONObject(0);
        addMessage(account, 4, promotion.getString("name"), now - 4000).extra.put("appId", promotion.getString("marketId"))
            .put("description", promotion.getString("description")).put("imageUrl", image("cp-1"));
        final JSONObject version = catalogue.getJSONObject("version");
        addMessage(account, 3, version.getString("text"), now - 3000).extra.put("marketId", version.getString("marketId"));
        final JSONArray bundles = catalogue.getJSONArray("bundles");
        final JSONObject newest = bundles.getJSONObject(bundles.length() - 1);
        addMessage(account, 2, "New channels in " + newest.getString("name"), now - 2000).extra
            .put("bundle", newest.getString("key"));
        final JSONObject trending = trending();
        addMessage(account, 1, "Trending: " + trending.getString("title"), now - 1000).video = trending.getString("key");
        addMessage(account, 9999999, catalogue.getString("welcome"), now);
        accounts.put(account.token, account);
        return account;
    }

    private Message addMessage(final Account account, final int type, final String text, final long date) {
        final Message message = new Message();
        message.id = "m-" + (++messageCount);
        message.type = type;
        message.text = text;
        message.date = date;
        account.messages.add(0, message);
        return message;
    }

    /** The most viewed video; among equals, the newest. */
    private JSONObject trending() {
        JSONObject best = newestFirst.get(0);
        for (final JSONObject video : newestFirst) {
            if (views.getOrDefault(video.optString("key"), 0) > views.getOrDefault(best.optString("key"), 0)) {
                best = video;
            }
        }
        return best;
    }

    private JSONObject startup(final Account account, final JSONArray chosen) throws JSONException {
        if (!account.seeded) {
            final List<Integer> seed = new ArrayList<>();
            for (int i = 0; chosen != null && i < chosen.length(); i++) {
                final JSONObject topic = topics.get(chosen.getString(i));
                if (topic == null) {
                    throw new Refusal("Unknown topic");
                }
                for (final int id : ints(topic.getJSONArray("channels"))) {
                    if (!seed.contains(id)) {
                        seed.add(id);
                    }
                }
            }
            account.channels.addAll(seed.isEmpty() ? ints(catalogue.getJSONArray("defaultChannels")) : seed);
            account.seeded = true;
        }
        final JSONArray messages = new JSONArray();
        for (final Message message : account.messages) {
            messages.put(message(account, message));
        }
        final JSONArray promotions = new JSONArray();
        final JSONArray catalogued = catalogue.getJSONArray("crossPromotions");
        for (int i = 0; i < catalogued.length(); i++) {
            final JSONObject promotion = catalogued.getJSONObject(i);
            promotions.put(new JSONObject().put("name", promotion.getString("name")).put("price", promotion.getString("price"))
                .put("marketId", promotion.getString("marketId")).put("imageUrl", image("cp-" + (i + 1))));
        }
        final Integer pending = account.pendingChannel;
        account.pendingChannel = null;
        final JSONArray linkedChannels = new JSONArray();
        for (final String type : account.linked.keySet()) {
            linkedChannels.put(linkedChannel(account, type));
        }
        return ok().put("user", user(account)).put("channels", channelList(account, account.channels))
            .put("accounts", linkedAccounts(account)).put("messages", messages).put("crossPromotions", promotions)
            .put("pendingChannel", pending == null ? JSONObject.NULL : pending)
            .put("primaryBundle", bundle("b-yours", "Your channels", 1, 100, "#2C3E50", channelList(account, account.channels)))
            .put("secondaryBundle", bundle("b-personal", "Social feeds", 2, 101, "#7F8C8D", linkedChannels));
    }

    private Account account(final JSONObject body) {
        final Account account = accounts.get(body.optString("account"));
        if (account == null) {
            throw new Refusal("Unknown account");
        }
        return account;
    }

    // ---- channels, bundles and feeds

    private JSONObject feed(final Account account, final int channel, final int offset, final int count) throws JSONException {
        if (offset < 0 || count < 0) {
            throw new Refusal("Bad offset or count");
        }
        final List<JSONObject> all = new ArrayList<>();
        final int link = channel - LINK_CHANNEL_BASE;
        if (channels.containsKey(channel)) {
            all.addAll(videosOf(channel));
        } else if (link >= 0 && link < LINK_TYPES.size() && account.linked.containsKey(LINK_TYPES.get(link))) {
            for (final String key : account.shared.getOrDefault(LINK_TYPES.get(link), new ArrayList<>())) {
                all.add(0, videos.get(key));
            }
        } else {
            throw new Refusal("Unknown channel");
        }
        final JSONArray items = new JSONArray();
        for (int i = offset; i < all.size() && i < offset + count; i++) {
            items.put(video(account, all.get(i)));
        }
        return ok().put("total", all.size()).put("items", items);
    }

    private JSONObject addChannel(final Account account, final int channel) throws JSONException {
        if (!channels.containsKey(channel)) {
            throw new Refusal("Unknown channel");
        }
        if (account.channels.contains(channel)) {
            throw new Refusal("The channel is already in your list");
        }
        account.channels.add(channel);
        account.seeded = true;
        return ok().put("channels", channelList(account, account.channels));
    }

    private JSONObject removeChannel(final Account account, final int channel) throws JSONException {
        if (!account.channels.remove(Integer.valueOf(channel))) {
            throw new Refusal("The channel is not in your list");
        }
        account.seeded = true;
        return ok().put("channels", channelList(account, account.channels));
    }

    private JSONObject bundles(final Account account) throws JSONException {
        final JSONArray bundles = new JSONArray();
        for (final JSONObject bundle : list(catalogue.getJSONArray("bundles"))) {
            bundles.put(bundle(bundle.getString("key"), bundle.getString("name"), 0, bundle.getInt("topicType"),
                bundle.getString("color"), channelList(account, ints(bundle.getJSONArray("channels")))));
        }
        return ok().put("bundles", bundles);
    }

    private JSONObject allChannels(final Account account) throws JSONException {
        return ok().put("channels", channelList(account, new ArrayList<>(channels.keySet())));
    }

    private JSONObject pushOpen(final Account account, final int channel) throws JSONException {
        if (!channels.containsKey(channel)) {
            throw new Refusal("Unknown channel");
        }
        account.pendingChannel = channel;
        return ok();
    }

    // ---- search

    private static String query(final JSONObject body) {
        final String query = lower(body.optString("query").trim());
        if (query.isEmpty()) {
            throw new Refusal("Type something to search for");
        }
        return query;
    }

    private JSONObject suggest(final Account account, final String query) throws JSONException {
        final JSONArray suggestions = new JSONArray();
        for (final JSONObject channel : channels.values()) {
            if (suggestions.length() < 10 && lower(channel.getString("title")).contains(query)) {
                suggestions.put(new JSONObject().put("title", channel.getString("title"))
                    .put("imageUrl", image("ch-" + channel.getInt("id"))));
            }
        }
        for (final JSONObject video : newestFirst) {
            if (suggestions.length() < 10 && lower(video.getString("title")).contains(query)) {
                suggestions.put(new JSONObject().put("title", video.getString("title"))
                    .put("imageUrl", image(video.getString("key"))));
            }
        }
        return ok().put("suggestions", suggestions);
    }

    private JSONObject search(final Account account, final String query) throws JSONException {
        final List<Integer> found = new ArrayList<>();
        for (final JSONObject channel : channels.values()) {
            if (lower(channel.getString("title") + "\n" + channel.getString("description")).contains(query)) {
                found.add(channel.getInt("id"));
            }
        }
        final JSONArray items = new JSONArray();
        for (final JSONObject video : newestFirst) {
            if (lower(video.getString("title") + "\n" + video.getString("author") + "\n" + video.getString("post")).contains(query)) {
                items.put(video(account, video));
            }
        }
        return ok().put("channels", channelList(account, found)).put("videos", items);
    }

    // ---- messages

    private JSONObject messages(final Account account, final int page) throws JSONException {
        final JSONArray messages = new JSONArray();
        for (int i = Math.max(0, page) * PAGE; i < account.messages.size() && i < (Math.max(0, page) + 1) * PAGE; i++) {
            messages.put(message(account, account.messages.get(i)));
        }
        return ok().put("messages", messages).put("total", account.messages.size());
    }

    private static Message message(final Account account, final String id) {
        for (final Message message : account.messages) {
            if (message.id.equals(id)) {
                return message;
            }
        }
        throw new Refusal("Unknown message");
    }

    private JSONObject message(final Account account, final Message message) throws JSONException {
        final JSONObject json = new JSONObject(message.extra.toString()).put("id", message.id).put("type", message.type)
            .put("text", message.text).put("date", message.date).put("read", message.read);
        if (message.video != null) {
            json.put("video", video(account, videos.get(message.video)));
        }
        return json;
    }

    // ---- videos

    private JSONObject video(final JSONObject body) throws JSONException {
        final JSONObject video = videos.get(body.getString("video"));
        if (video == null) {
            throw new Refusal("Unknown video");
        }
        return video;
    }

    private JSONObject activity(final Account account, final JSONObject video, final int type, final boolean on)
        throws JSONException {
        if (type != 1 && type != 2 && type != 4 && type != 8 && type != 16) {
            throw new Refusal("Unknown activity");
        }
        final String key = video.getString("key");
        int flags = account.flags.getOrDefault(key, 0);
        if (on) {
            flags = (flags | type) & ~(type == 1 ? 2 : type == 2 ? 1 : 0);
        } else {
            flags &= ~type;
        }
        account.flags.put(key, flags);
        return ok().put("flags", flags);
    }

    private JSONObject view(final Account account, final JSONObject video) throws JSONException {
        final String key = video.getString("key");
        account.flags.merge(key, 8, (a, b) -> a | b);
        return ok().put("views", views.merge(key, 1, Integer::sum));
    }

    private JSONObject position(final Account account, final JSONObject video, final Object position) throws JSONException {
        if (!(position instanceof Number)) {
            throw new Refusal("The position must be a number of seconds");
        }
        account.positions.put(video.getString("key"), position);
        return ok();
    }

    private JSONObject share(final Account account, final JSONObject video, final JSONArray destinations)
        throws JSONException {
        for (int i = 0; i < destinations.length(); i++) {
            if (!account.linked.containsKey(destinations.getString(i))) {
                throw new Refusal("Your " + destinations.getString(i) + " account is not linked");
            }
        }
        final String key = video.getString("key");
        for (int i = 0; i < destinations.length(); i++) {
            final List<String> shared = account.shared.computeIfAbsent(destinations.getString(i), type -> new ArrayList<>());
            shared.remove(key);
            shared.add(key);
        }
        account.flags.merge(key, 16, (a, b) -> a | b);
        return ok();
    }

    // ---- users and settings

    private JSONObject register(final Account account, final JSONObject body) throws JSONException {
        final String username = body.getString("username").trim();
        final String email = body.getString("email").trim();
        if (account.user != null) {
            throw new Refusal("You are already signed in");
        }
        if (username.isEmpty()) {
            throw new Refusal("Please choose a username");
        }
        if (users.containsKey(lower(username))) {
            throw new Refusal("Username is taken");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refusal("Please enter a valid e-mail address");
        }
        if (body.getString("password").length() < 6) {
            throw new Refusal("The password must have at least 6 characters");
        }
        final User user = new User();
        user.number = users.size() + 1;
        user.username = username;
        user.password = body.getString("password");
        user.email = email;
        user.firstName = body.optString("firstName");
        user.lastName = body.optString("lastName");
        if (!body.optString("photo").isEmpty()) {
            try {
                user.photo = Base64.getMimeDecoder().decode(body.getString("photo"));
            } catch (final IllegalArgumentException e) {
                throw new Refusal("The photo could not be read");
            }
        }
        account.user = user;
        users.put(lower(username), user);
        user.token = account.token;
        return ok().put("user", user(account));
    }

    private JSONObject signin(final Account account, final String username, final String password) throws JSONException {
        final User user = users.get(lower(username));
        if (user == null || !user.password.equals(password)) {
            throw new Refusal("Wrong username or password");
        }
        return ok().put("account", user.token).put("user", user(accounts.get(user.token)));
    }

    private JSONObject forgot(final String email) throws JSONException {
        for (final User user : users.values()) {
            if (user.email.equalsIgnoreCase(email.trim())) {
                return ok();
            }
        }
        throw new Refusal("Unknown e-mail");
    }

    private JSONObject setting(final Account account, final String key, final boolean value) throws JSONException {
        if (!SETTINGS.contains(key)) {
            throw new Refusal("Unknown setting");
        }
        account.settings.put(key, value);
        return ok().put("user", user(account));
    }

    private JSONObject user(final Account account) throws JSONException {
        final User user = account.user;
        final JSONObject settings = new JSONObject();
        for (final Map.Entry<String, Boolean> setting : account.settings.entrySet()) {
            settings.put(setting.getKey(), setting.getValue().booleanValue());
        }
        return new JSONObject().put("username", user == null ? JSONObject.NULL : user.username)
            .put("firstName", user == null ? JSONObject.NULL : user.firstName)
            .put("lastName", user == null ? JSONObject.NULL : user.lastName)
            .put("photoUrl", user == null || user.photo == null ? JSONObject.NULL : image("u-" + user.number))
            .put("loggedIn", user != null).put("settings", settings);
    }

    // ---- linked accounts, feedback

    private JSONObject link(final Account account, final String type, final String name) throws JSONException {
        if (!LINK_TYPES.contains(type)) {
            throw new Refusal("Unknown account type");
        }
        account.linked.put(type, new JSONObject().put("type", type).put("name", name).put("imageUrl", image("s-" + type)));
        return ok().put("accounts", linkedAccounts(account));
    }

    private JSONObject unlink(final Account account, final String type) throws JSONException {
        if (account.linked.remove(type) == null) {
            throw new Refusal("That account is not linked");
        }
        return ok().put("accounts", linkedAccounts(account));
    }

    private static JSONArray linkedAccounts(final Account account) {
        return new JSONArray(account.linked.values());
    }

    private JSONObject feedback(final Account account, final JSONObject body) throws JSONException {
        if (body.optString("message").trim().isEmpty()) {
            throw new Refusal("Please write a message");
        }
        feedback.add(body);
        return ok();
    }

    // ---- JSON shapes

    private JSONArray topicList() throws JSONException {
        final JSONArray list = new JSONArray();
        for (final JSONObject topic : topics.values()) {
            list.put(new JSONObject().put("id", topic.getString("id")).put("title", topic.getString("title"))
                .put("type", topic.getInt("type")));
        }
        return list;
    }

    private JSONArray channelList(final Account account, final List<Integer> ids) throws JSONException {
        final JSONArray list = new JSONArray();
        for (final int id : ids) {
            final JSONObject channel = channels.get(id);
            list.put(new JSONObject().put("id", id).put("key", "ch-" + id).put("title", channel.getString("title"))
                .put("description", channel.getString("description")).put("color", channel.getString("color"))
                .put("imageUrl", image("ch-" + id)).put("type", 0).put("sourceType", channel.getInt("sourceType"))
                .put("popularity", channel.getString("popularity")).put("videoCount", videosOf(id).size())
                .put("subscribed", account.channels.contains(id)));
        }
        return list;
    }

    /** The channel of a linked account: its feed is what this account shared there. */
    private JSONObject linkedChannel(final Account account, final String type) throws JSONException {
        final int index = LINK_TYPES.indexOf(type);
        return new JSONObject().put("id", LINK_CHANNEL_BASE + index).put("key", "acc-" + type)
            .put("title", account.linked.get(type).getString("name")).put("description", "Videos you shared on " + type)
            .put("color", "#7F8C8D").put("imageUrl", image("s-" + type)).put("type", 2)
            .put("sourceType", LINK_SOURCES[index]).put("popularity", "")
            .put("videoCount", account.shared.getOrDefault(type, new ArrayList<>()).size()).put("subscribed", false);
    }

    private JSONObject bundle(final String key, final String name, final int type, final int topicType, final String colour,
        final JSONArray channels) throws JSONException {
        return new JSONObject().put("key", key).put("name", name).put("type", type).put("topicType", topicType)
            .put("color", colour).put("imageUrl", image(key)).put("channels", channels);
    }

    private JSONObject video(final Account account, final JSONObject video) throws JSONException {
        final String key = video.getString("key");
        final String author = video.getString("author");
        final int channel = video.getInt("channel");
        return new JSONObject().put("key", key).put("channel", channel).put("title", video.getString("title"))
            .put("duration", video.getInt("duration")).put("imageUrl", image(key)).put("mediaUrl", base + "media/" + key + ".mp4")
            .put("webUrl", catalogue.getString("webBase") + key).put("contentType", video.optInt("contentType", 1))
            .put("sourceType", video.optInt("sourceType", channels.get(channel).getInt("sourceType")))
            .put("ribbon", video.optInt("ribbon", 0)).put("author", author)
            .put("authorImageUrl", image("a-" + lower(author).replaceAll("[^a-z0-9]+", "-")))
            .put("postTitle", video.getString("post"))
            .put("date", video.getLong("date")).put("flags", account.flags.getOrDefault(key, 0))
            .put("position", account.positions.getOrDefault(key, 0));
    }

    private List<JSONObject> videosOf(final int channel) {
        final List<JSONObject> list = new ArrayList<>();
        for (final JSONObject video : newestFirst) {
            if (video.optInt("channel") == channel) {
                list.add(video);
            }
        }
        return list;
    }

    // ---- images and media

    boolean hasVideo(final String key) {
        return videos.containsKey(key);
    }

    /** A registered user's own photo for image name u-<number>, else null. */
    synchronized byte[] photo(final String name) {
        for (final User user : users.values()) {
            if (name.equals("u-" + user.number)) {
                return user.photo;
            }
        }
        return null;
    }

    /** The colour of an image: the catalogue's for channels and bundles, else one made from the name. */
    int colour(final String name) {
        final String colour = colours.get(name);
        if (colour != null) {
            return Integer.parseInt(colour.substring(1), 16);
        }
        final int hash = name.hashCode() * 0x9E3779B1;
        return 0x404040 + ((hash >>> 8) & 0x7F7F7F);
    }

    private String image(final String name) {
        return base + "image/" + name + ".png";
    }

    // ---- small helpers

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("ok", true);
    }

    private static String lower(final String text) {
        return text.toLowerCase(Locale.ROOT);
    }

    private static List<JSONObject> list(final JSONArray array) throws JSONException {
        final List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static List<Integer> ints(final JSONArray array) throws JSONException {
        final List<Integer> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getInt(i));
        }
        return list;
    }
}
