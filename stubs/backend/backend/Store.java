/*
 * Stand-in for the app's backend, which can't be had here: not the real server, only what the app's
 * requests need, served from an in-memory store.
 */
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bson.Document;
import org.bson.types.ObjectId;

/**
 * The data, as one document of sections (users, garages, staff, washOrders...), each a list of
 * documents stored with the BSON types the app reads, so handlers can hand them out as they are.
 * Built from the seed JSON (extended JSON: {"$oid":..}, {"$date":..}, {"$numberLong":..}).
 * If the seed has "SeedDay" (yyyy-MM-dd), its datetimes are read as wall-clock times (written
 * with Z) of that day and moved, whole days, to today in the local zone, so "today" in the seed
 * stays today. Handlers run one at a time (the server locks the store around each), so no
 * further locking is needed.
 */
public class Store {
	/** The staff permission code of a garage's admin, which passes every permission check. */
	public static final int ADMIN = 0x100;
	public final Document data;
	/** Identify codes issued by GetIdentifyCode, by phone number (kept out of the seed's data). */
	public final Map<String, String> identifyCodes = new HashMap<>();

	public Store(Document data) {
		this.data = data;
		String day = data.getString("SeedDay");
		if (day != null)
			shift(data, ChronoUnit.DAYS.between(LocalDate.parse(day), LocalDate.now()));
	}

	public static Store fromJson(String json) {
		return new Store(Document.parse(json));
	}

	public static Store fromFile(String path) throws IOException {
		return fromJson(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	private static Object shift(Object v, long days) {
		if (v instanceof Date) {
			LocalDateTime t = LocalDateTime.ofInstant(((Date) v).toInstant(), ZoneOffset.UTC).plusDays(days);
			return Date.from(t.atZone(ZoneId.systemDefault()).toInstant());
		}
		if (v instanceof Document)
			((Document) v).replaceAll((k, x) -> shift(x, days));
		else if (v instanceof List)
			((List<Object>) v).replaceAll(x -> shift(x, days));
		return v;
	}

	/** The live list of a section; an absent section is created empty. */
	@SuppressWarnings("unchecked")
	public List<Document> list(String section) {
		Object l = data.get(section);
		if (l == null)
			data.put(section, l = new ArrayList<Document>());
		return (List<Document>) l;
	}

	/** The section's elements whose key equals value (ObjectId, String, Integer... compared with equals). */
	public List<Document> findAll(String section, String key, Object value) {
		List<Document> r = new ArrayList<>();
		for (Document d : list(section))
			if (Objects.equals(d.get(key), value))
				r.add(d);
		return r;
	}

	public Document find(String section, String key, Object value) {
		List<Document> r = findAll(section, key, value);
		return r.isEmpty() ? null : r.get(0);
	}

	/** users: {_id:S (24-hex string), Phone:S, CountryCode:S, Password:S (MD5 hex), UToken:S, Nickname...} */
	public Document user(String userId) {
		return find("users", "_id", userId);
	}

	public Document userByPhone(String phone) {
		return find("users", "Phone", phone);
	}

	/** staff: {GarageID:O, UserID:S, Name:S, JobName:S, Permission:[I]}; the user's codes on the garage (empty: none). */
	public List<Integer> permissions(String userId, ObjectId garageId) {
		for (Document s : findAll("staff", "UserID", userId))
			if (garageId.equals(s.get("GarageID")))
				return s.getList("Permission", Integer.class, new ArrayList<>());
		return new ArrayList<>();
	}

	/**
	 * The garage named by the request's GarageID, refusing unless it exists and the signed-in user
	 * holds a permission on it.
	 */
	public Document garage(Session session, Document request) {
		String user = session.user();
		ObjectId id = id(request, "GarageID");
		Document g = find("garages", "_id", id);
		if (g == null)
			throw new Refusal(Refusal.NOT_FOUND, "车行不存在");
		if (permissions(user, id).isEmpty())
			throw new Refusal(Refusal.NO_PERMISSION, "您没有该车行的权限");
		return g;
	}

	/** The request's garage, refusing unless the user is its admin or holds one of the codes on it. */
	public Document garage(Session session, Document request, int... codes) {
		return requirePermission(session, garage(session, request), codes);
	}

	/** Returns the garage, refusing unless the user is its admin or holds one of the codes on it. */
	public Document requirePermission(Session session, Document garage, int... codes) {
		List<Integer> mine = permissions(session.user(), garage.getObjectId("_id"));
		if (mine.contains(ADMIN))
			return garage;
		for (int c : codes)
			if (mine.contains(c))
				return garage;
		throw new Refusal(Refusal.NO_PERMISSION, "您没有该操作的权限");
	}

	/** The request's key as an ObjectId (a 24-hex string is taken too); refuses when missing or malformed. */
	public static ObjectId id(Document request, String key) {
		Object v = request.get(key);
		if (v instanceof ObjectId)
			return (ObjectId) v;
		if (v instanceof String && ObjectId.isValid((String) v))
			return new ObjectId((String) v);
		throw new Refusal(Refusal.BAD_REQUEST, "参数错误: " + key);
	}

	/** The request's key as a String; refuses when missing, empty or not a string. */
	public static String string(Document request, String key) {
		Object v = request.get(key);
		if (!(v instanceof String) || ((String) v).isEmpty())
			throw new Refusal(Refusal.BAD_REQUEST, "参数错误: " + key);
		return (String) v;
	}

	/** The request's key as an Integer; refuses when missing or of another type. */
	public static int integer(Document request, String key) {
		if (!(request.get(key) instanceof Integer))
			throw new Refusal(Refusal.BAD_REQUEST, "参数错误: " + key);
		return request.getInteger(key);
	}

	/** The request's key as a Date; refuses when missing or of another type. */
	public static Date date(Document request, String key) {
		if (!(request.get(key) instanceof Date))
			throw new Refusal(Refusal.BAD_REQUEST, "参数错误: " + key);
		return request.getDate(key);
	}

	/** Lower-case hex MD5 of the UTF-8 text, the form passwords are stored in. */
	public static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Whether a State list ([{State:I, Time:T}]) holds the code. */
	public static boolean hasState(Document order, int code) {
		for (Document s : order.getList("State", Document.class, new ArrayList<>()))
			if (Objects.equals(s.get("State"), code))
				return true;
		return false;
	}

	/** The time of the code's entry in the State list, or null. */
	public static Date stateTime(Document order, int code) {
		for (Document s : order.getList("State", Document.class, new ArrayList<>()))
			if (Objects.equals(s.get("State"), code))
				return s.getDate("Time");
		return null;
	}
}
