/*
 * Stand-in for the app's backend, which can't be had here: not the real server, only what the app's
 * requests need, served from an in-memory store.
 */
package backend;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.bson.types.ObjectId;

import com.sun.net.httpserver.HttpServer;

/**
 * The personal centre: profile (GetUserInfo, ChangePersonalInfo), ChangePassword, Feedback and the
 * forum (GetForumPosts, AddForumPost), plus the HTTP file server the version check's downloads
 * point at.
 */
public class PersonalRequests implements Requests {
	/** The profile fields ChangePersonalInfo may set (PhoneNum would need a verified code). */
	private static final List<String> FIELDS = Arrays.asList("Nickname", "Truename", "Sex", "Email");
	/** The e-mail format the app itself checks. */
	private static final BravoMex.Email EMAIL = BravoMex.Regex.Email();
	/** Where the download server's files are (GET /download/NAME serves NAME from here). */
	static final Path FILES = Paths.get(System.getProperty("standin.files", "stubs/backend/download"));
	private static HttpServer http;

	@Override
	public void register(Map<String, Handler> map, Store store) {
		// PhoneNum is a sub-document {PhoneNum, CountryCode}, as the app's PersonalItem reads it.
		map.put("GetUserInfo", (s, r) -> {
			Document u = store.user(s.user());
			Document reply = Handler.ok().append("_id", u.get("_id"));
			for (String f : FIELDS)
				reply.append(f, u.get(f, ""));
			return reply.append("PhoneNum", new Document("PhoneNum", u.get("Phone", "")).append("CountryCode",
					u.get("CountryCode", ""))).append("CountryCode", u.get("CountryCode", ""));
		});
		// One field a request; Sex is 男, 女 or "" (未设置); Email only in the app's format.
		map.put("ChangePersonalInfo", (s, r) -> {
			Document u = store.user(s.user());
			for (String f : FIELDS)
				if (r.get(f) instanceof String) {
					String v = r.getString(f);
					if (f.equals("Sex") && !Arrays.asList("男", "女", "").contains(v))
						throw new Refusal(Refusal.BAD_REQUEST, "性别有误");
					if (f.equals("Email") && !EMAIL.Contrast(v))
						throw new Refusal(Refusal.BAD_REQUEST, EMAIL.getM_ErrorMessage());
					u.put(f, v);
					return null;
				}
			throw new Refusal(Refusal.BAD_REQUEST, "没有可修改的资料");
		});
		// Password is the MD5 of the old password, NewPassword the new one in plain text.
		map.put("ChangePassword", (s, r) -> {
			Document u = store.user(s.user());
			if (!Store.string(r, "Password").equalsIgnoreCase(u.getString("Password")))
				throw new Refusal(Refusal.DENIED, "原密码错误");
			u.put("Password", Store.md5(Store.string(r, "NewPassword")));
			return null;
		});
		// Kept, with the sender if signed in (the app sends it without the sign-in check).
		map.put("Feedback", (s, r) -> {
			store.list("feedback").add(new Document("App", r.get("App")).append("Content", Store.string(r, "Content"))
					.append("UserID", s.userId).append("Time", new Date()));
			return null;
		});
		// forum: boards (no SuperID), their posts (SuperID = board) and replies (SuperID = post); SuperID
		// is the parent's hex string. Without SuperID: the boards; a board: its posts, newest first; a
		// post: its replies, oldest first. Count is the number of children.
		map.put("GetForumPosts", (s, r) -> {
			List<Document> items = new ArrayList<>();
			if (r.containsKey("SuperID")) {
				Document parent = forum(store, Store.id(r, "SuperID"));
				for (Document d : store.findAll("forum", "SuperID", parent.getObjectId("_id").toHexString()))
					items.add(item(store, d));
				Comparator<Document> byTime = Comparator.comparing(d -> d.getDate("Time"));
				items.sort(parent.containsKey("SuperID") ? byTime : byTime.reversed());
			} else {
				for (Document d : store.list("forum"))
					if (!d.containsKey("SuperID"))
						items.add(item(store, d));
			}
			return Handler.ok().append("ItemList", items);
		});
		// A post in a board (needs a title) or a reply to a post; nothing at the top level.
		map.put("AddForumPost", (s, r) -> {
			String user = s.user();
			Document parent = forum(store, Store.id(r, "SuperID"));
			String title = r.get("Title") instanceof String ? r.getString("Title") : "";
			if (!parent.containsKey("SuperID") && title.trim().isEmpty())
				throw new Refusal(Refusal.BAD_REQUEST, "请输入标题");
			store.list("forum").add(new Document("_id", new ObjectId()).append("Title", title)
					.append("Name", Store.string(r, "Name")).append("Time", new Date()).append("UserID", user)
					.append("Content", Store.string(r, "Content"))
					.append("SuperID", parent.getObjectId("_id").toHexString()));
			return null;
		});
	}

	private static Document forum(Store store, ObjectId id) {
		Document d = store.find("forum", "_id", id);
		if (d == null)
			throw new Refusal(Refusal.NOT_FOUND, "帖子不存在");
		return d;
	}

	private static Document item(Store store, Document d) {
		return new Document(d).append("Count", store.findAll("forum", "SuperID", d.getObjectId("_id").toHexString()).size());
	}

	/**
	 * A download address as the app gets it: a path ("/download/NAME") becomes a URL on this
	 * machine's download server, started on a free port the first time; a full URL stays as it is.
	 */
	public static synchronized String downloadUrl(String path) {
		if (!path.startsWith("/"))
			return path;
		if (http == null) {
			try {
				http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			http.createContext("/download/", x -> {
				Path f = FILES.resolve(x.getRequestURI().getPath().substring("/download/".length())).normalize();
				byte[] body = f.startsWith(FILES) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
				x.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				if (body != null)
					try (OutputStream o = x.getResponseBody()) {
						o.write(body);
					}
				x.close();
			});
			http.start();
		}
		return "http://127.0.0.1:" + http.getAddress().getPort() + path;
	}
}
