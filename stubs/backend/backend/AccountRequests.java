/*
 * Stand-in for the app's backend, which can't be had here: not the real server, only what the app's
 * requests need, served from an in-memory store.
 */
package backend;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bson.Document;
import org.bson.types.ObjectId;

/**
 * Sign-in (Login, AutoLogin, GetIdentifyCode, UserRegister), the version check, and the main
 * screen's requests (QueryGaragePermission, GetOrderInfos, GetHelpOrders).
 */
public class AccountRequests implements Requests {
	private static final SecureRandom RANDOM = new SecureRandom();

	@Override
	public void register(Map<String, Handler> map, Store store) {
		map.put("Login", (s, r) -> {
			Document u = store.userByPhone(Store.string(r, "PhoneNum"));
			if (u == null)
				throw new Refusal(Refusal.DENIED, "该手机号未注册");
			if (!Store.string(r, "Password").equalsIgnoreCase(u.getString("Password")))
				throw new Refusal(Refusal.DENIED, "密码错误");
			String id = u.getString("_id"), token = UUID.randomUUID().toString().replace("-", "");
			u.put("UToken", token); // one token per user: an older device's AutoLogin now fails
			s.server.signOutElsewhere(id, s);
			s.userId = id;
			return Handler.ok().append("UToken", token).append("AuthedUserID", id);
		});
		// Sent after every (re)connect with the stored token, which stays valid until the next Login.
		map.put("AutoLogin", (s, r) -> {
			Document u = store.user(Store.string(r, "UserID"));
			if (u == null || !Store.string(r, "UToken").equals(u.getString("UToken")))
				throw new Refusal(Refusal.DENIED, "登录已失效，请重新登录");
			s.userId = u.getString("_id");
			return null;
		});
		// No SMS here: the code is printed. The reply's IdentifyCode is the prefix the app puts before the typed code.
		map.put("GetIdentifyCode", (s, r) -> {
			String phone = Store.string(r, "PhoneNum"), code = String.format("%06d", RANDOM.nextInt(1000000));
			store.identifyCodes.put(phone, code);
			System.out.println("[stand-in] identify code for " + phone + ": " + code);
			return Handler.ok().append("IdentifyCode", "");
		});
		// Registers a new phone, or (FindPassword) sets a new password for a known one; the password comes plain.
		map.put("UserRegister", (s, r) -> {
			String phone = Store.string(r, "PhoneNum"), password = Store.string(r, "Password");
			if (!Store.string(r, "IdentifyCode").equals(store.identifyCodes.get(phone)))
				throw new Refusal(Refusal.DENIED, "验证码错误");
			store.identifyCodes.remove(phone);
			Document u = store.userByPhone(phone);
			if (u == null) {
				Object cc = r.get("CountryCode");
				u = new Document("_id", new ObjectId().toHexString()).append("Phone", phone)
						.append("CountryCode", cc instanceof String ? cc : "86")
						.append("Nickname", "").append("Truename", "").append("Sex", "").append("Email", "");
				store.list("users").add(u);
			}
			u.put("Password", Store.md5(password));
			return null;
		});
		// No update unless the seed's "version" {LastVersion, DownloadUrl, Description, ForceUpdate} is newer than AppVer.
		// A DownloadUrl path ("/download/NAME") is served by PersonalRequests.downloadUrl on this machine.
		map.put("VersionUpdate", (s, r) -> {
			String mine = r.get("AppVer") instanceof String ? r.getString("AppVer") : "";
			Document v = store.data.get("version", Document.class);
			if (v != null && compareVersions(v.getString("LastVersion"), mine) > 0)
				return Handler.ok().append("LastVersion", v.getString("LastVersion"))
						.append("DownloadUrl", PersonalRequests.downloadUrl(v.get("DownloadUrl", ""))).append("Description", v.get("Description", ""))
						.append("ForceUpdate", v.getBoolean("ForceUpdate", false));
			return Handler.ok().append("LastVersion", mine).append("DownloadUrl", "").append("Description", "")
					.append("ForceUpdate", false);
		});
		// The signed-in user's garages: one element per staff entry, with the garage's name and address.
		map.put("CarWash.QueryGaragePermission", (s, r) -> {
			List<Document> items = new ArrayList<>();
			for (Document st : store.findAll("staff", "UserID", s.user())) {
				Document g = store.find("garages", "_id", st.get("GarageID"));
				if (g == null || st.getList("Permission", Integer.class, new ArrayList<>()).isEmpty())
					continue;
				items.add(new Document("GarageID", g.get("_id")).append("CanBespeak", g.getBoolean("CanBespeak", false))
						.append("UserID", s.user()).append("JobName", st.get("JobName", ""))
						.append("Name", g.get("Name", "")).append("Address", g.get("Address", ""))
						.append("Permission", st.get("Permission")));
			}
			return Handler.ok().append("ItemList", items);
		});
		// Three tiles, in this order: wash (has Wait), repair, discussion (has DiscussionedOrder).
		map.put("CarWash.GetOrderInfos", (s, r) -> {
			ObjectId gid = store.garage(s, r).getObjectId("_id");
			int wait = 0, noArrived = 0, inService = 0, doneToday = 0;
			for (Document o : store.findAll("washOrders", "GarageID", gid)) {
				if (Store.hasState(o, 259)) // Cancel
					continue;
				if (Store.hasState(o, 516)) { // ServiceFinish
					doneToday += isToday(Store.stateTime(o, 516)) ? 1 : 0;
				} else if (!Store.hasState(o, 513)) { // not arrived yet (queue type 0)
					wait++;
					noArrived++;
				} else if (!Store.hasState(o, 514)) { // arrived, not washing (type 1)
					wait++;
				} else { // washing or scrubbing (types 2, 3)
					inService++;
				}
			}
			int rNew = 0, rService = 0, rNotTaken = 0;
			for (Document o : store.findAll("repairOrders", "GarageID", gid)) {
				if (Store.hasState(o, 259) || Store.hasState(o, 518)) // cancelled, taken away
					continue;
				if (Store.hasState(o, 516))
					rNotTaken++;
				else if (Store.hasState(o, 514))
					rService++;
				else
					rNew++;
			}
			int[] talks = new int[4]; // by each discussion order's Type: 1 joinable, 2 ended, 3 in progress
			for (Document o : store.findAll("discussionOrders", "GarageID", gid)) {
				int type = o.getInteger("Type", 0);
				if (type >= 1 && type <= 3)
					talks[type]++;
			}
			List<Document> items = new ArrayList<>();
			items.add(new Document("Wait", wait).append("NoArrived", noArrived).append("StartRinse", inService)
					.append("CompleteService", doneToday));
			items.add(new Document("NoArrived", rNew).append("StartRinse", rService).append("CompleteService", rNotTaken));
			items.add(new Document("DiscussionOrder", talks[1]).append("DiscussioningOrder", talks[3])
					.append("DiscussionedOrder", talks[2]));
			return Handler.ok().append("ItemList", items);
		});
		// Code 0 either way; a Message means "no help orders". Pending = sent to this garage, not arrived (1644) or cancelled (1646).
		map.put("CarWash.GetHelpOrders", (s, r) -> {
			ObjectId gid = store.garage(s, r).getObjectId("_id");
			for (Document h : store.findAll("helpOrders", "GarageID", gid))
				if (!Store.hasState(h, 1644) && !Store.hasState(h, 1646))
					return null;
			return Handler.ok().append("Message", "您车行附近暂无求救单");
		});
	}

	private static boolean isToday(Date t) {
		return t != null && t.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
	}

	/** Compares dotted versions part by part, numerically (a part that is not a number counts as 0). */
	static int compareVersions(String a, String b) {
		String[] x = a == null ? new String[0] : a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(part(x, i), part(y, i));
			if (c != 0)
				return c;
		}
		return 0;
	}

	private static int part(String[] p, int i) {
		try {
			return i < p.length ? Integer.parseInt(p[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
