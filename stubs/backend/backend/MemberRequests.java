/*
 * Stand-in for the app's backend, which can't be had here: not the real server, only what the app's
 * requests need, served from an in-memory store.
 */
package backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.bson.types.ObjectId;

/**
 * A garage's own members and their cards (members, memberCards, cardRecords), and its network
 * members (networkMembers: {GarageID:O, UserID:S, CreateTime:T, Revenue:I fen}).
 * memberCards: {_id, UserID, MemberID, GarageID, MemberCardType:I (1 time-frame, 2 count), PlateID,
 * Count, FrozenCount, MemberCardNum, SourceType ("" = opened in the shop), ServicePriceID, ServiceName,
 * CreateTime, EndDate (absent until the first recharge)}.
 * cardRecords: {_id, UserID, MemberCardID, MemberCardType, RecordType:I (1 recharge, 2 car wash),
 * PlateID, Count, Description, CreateTime, OrderID, MemberCardCount (a count card's uses left after a wash)}.
 * The garage's member-card packages are its own wares of a service (MoneyRequests).
 */
public class MemberRequests implements Requests {

	@Override
	public void register(Map<String, Handler> map, Store store) {
		// Count is the member's number of cards.
		map.put("CarWash.GetMembers", (s, r) -> {
			List<Document> items = new ArrayList<>();
			for (Document m : store.findAll("members", "GarageID", store.garage(s, r).getObjectId("_id")))
				items.add(new Document(m).append("Count", store.findAll("memberCards", "MemberID", m.get("_id")).size()));
			return Handler.ok().append("ItemList", items);
		});
		map.put("CarWash.MemberCreate", (s, r) -> {
			Document g = store.garage(s, r);
			String name = text(r, "Name").trim(), phone = text(r, "PhoneNum").trim(), number = text(r, "MemberNumber").trim();
			if (name.length() < 2)
				throw new Refusal(Refusal.BAD_REQUEST, "姓名不能小于2个字符");
			if (phone.isEmpty() && number.isEmpty())
				throw new Refusal(Refusal.BAD_REQUEST, "会员手机和会员编号必须选择一个");
			ObjectId price = Store.id(r, "ServicePriceID");
			if (servicePrice(g, price) == null)
				throw new Refusal(Refusal.NOT_FOUND, "服务项目不存在");
			for (Document m : store.findAll("members", "GarageID", g.get("_id")))
				if (!phone.isEmpty() && phone.equals(m.get("PhoneNum")) || !number.isEmpty() && number.equals(m.get("MemberNumber")))
					throw new Refusal(Refusal.DENIED, "该会员已存在");
			store.list("members").add(new Document("_id", new ObjectId()).append("UserID", "").append("MemberNumber", number)
					.append("GarageID", g.get("_id")).append("Name", name).append("PhoneNum", phone)
					.append("ServicePriceID", price).append("CreateTime", new Date()));
			return null;
		});
		// The member's cards go with it; their records stay.
		map.put("CarWash.MemberRemove", (s, r) -> {
			Document m = member(store, s, Store.id(r, "MemberID"));
			if (!m.get("GarageID").equals(store.garage(s, r).get("_id")))
				throw new Refusal(Refusal.NOT_FOUND, "会员不存在");
			store.list("members").remove(m);
			store.list("memberCards").removeIf(c -> m.get("_id").equals(c.get("MemberID")));
			return null;
		});
		// Binds to an existing app user (UserID is the user's UID); the member's cards follow.
		map.put("CarWash.MemberBinding", (s, r) -> {
			Document m = member(store, s, Store.id(r, "MemberID"));
			String uid = Store.string(r, "UserID").trim();
			if (store.user(uid) == null)
				throw new Refusal(Refusal.NOT_FOUND, "该网络用户不存在");
			if (!"".equals(m.get("UserID", "")))
				throw new Refusal(Refusal.DENIED, "该会员已绑定网络用户");
			m.put("UserID", uid);
			m.put("PhoneNum", text(r, "PhoneNum"));
			for (Document c : store.findAll("memberCards", "MemberID", m.get("_id")))
				c.put("UserID", uid);
			return null;
		});
		map.put("CarWash.GetMemberCards", (s, r) -> {
			Document m = member(store, s, Store.id(r, "MemberID"));
			return Handler.ok().append("ItemList", store.findAll("memberCards", "MemberID", m.get("_id")));
		});
		// A type-1 (time-frame) card is bound to a plate; the service is the member's. Not usable until recharged.
		map.put("CarWash.MemberOpenCard", (s, r) -> {
			Document m = member(store, s, Store.id(r, "MemberID"));
			Object type = r.get("MemberCardType");
			if (!Integer.valueOf(1).equals(type) && !Integer.valueOf(2).equals(type))
				throw new Refusal(Refusal.BAD_REQUEST, "会员卡类型错误");
			String plate = type.equals(1) ? Store.string(r, "PlateID") : "", number = text(r, "MemberCardNum").trim();
			for (Document c : store.findAll("memberCards", "GarageID", m.get("GarageID")))
				if (!number.isEmpty() && number.equals(c.get("MemberCardNum")))
					throw new Refusal(Refusal.DENIED, "会员卡号已存在");
			Object priceId = m.get("ServicePriceID");
			Document price = servicePrice(store.find("garages", "_id", m.get("GarageID")), priceId);
			Document card = new Document("_id", new ObjectId()).append("UserID", m.get("UserID", ""))
					.append("MemberID", m.get("_id")).append("GarageID", m.get("GarageID")).append("MemberCardType", type)
					.append("PlateID", plate).append("Count", 0).append("FrozenCount", 0).append("MemberCardNum", number)
					.append("SourceType", "").append("ServiceName", price == null ? "" : price.getString("Name"))
					.append("CreateTime", new Date());
			if (priceId != null)
				card.append("ServicePriceID", priceId);
			store.list("memberCards").add(card);
			return null;
		});
		// Sets the new expiry (later than the current one and than now); a count card gains Count uses.
		map.put("CarWash.MemberRecharge", (s, r) -> {
			Document card = store.find("memberCards", "_id", Store.id(r, "MemberCardID"));
			if (card == null)
				throw new Refusal(Refusal.NOT_FOUND, "会员卡不存在");
			member(store, s, card.getObjectId("MemberID"));
			Object end = r.get("EndDate"), count = r.get("Count");
			if (!(end instanceof Date) || !(count instanceof Integer) || (Integer) count < 1)
				throw new Refusal(Refusal.BAD_REQUEST, "参数错误");
			Date old = card.getDate("EndDate");
			if (!((Date) end).after(new Date()) || old != null && !((Date) end).after(old))
				throw new Refusal(Refusal.DENIED, "失效日期须晚于今天和此卡当前失效日期");
			card.put("EndDate", end);
			if (card.getInteger("MemberCardType", 0) == 2)
				card.put("Count", card.getInteger("Count", 0) + (Integer) count);
			store.list("cardRecords").add(new Document("_id", new ObjectId()).append("UserID", card.get("UserID", ""))
					.append("MemberCardID", card.get("_id")).append("MemberCardType", card.get("MemberCardType"))
					.append("RecordType", 1).append("PlateID", card.get("PlateID", "")).append("Count", count)
					.append("Description", text(r, "Description")).append("CreateTime", new Date()));
			return null;
		});
		// Oldest first (the app shows them newest first).
		map.put("CarWash.GetMemberCardRecord", (s, r) -> {
			Document card = store.find("memberCards", "_id", Store.id(r, "MemberCardID"));
			if (card == null)
				throw new Refusal(Refusal.NOT_FOUND, "会员卡不存在");
			member(store, s, card.getObjectId("MemberID"));
			List<Document> items = store.findAll("cardRecords", "MemberCardID", card.get("_id"));
			items.sort((a, b) -> a.getDate("CreateTime").compareTo(b.getDate("CreateTime")));
			return Handler.ok().append("ItemList", items);
		});
		// ChedeerAccount's three lists, which read their numbers as text.
		map.put("CarWash.GetGarageMemberCardPackage", (s, r) -> {
			List<Document> items = new ArrayList<>();
			for (Document w : store.findAll("wares", "GarageID", store.garage(s, r).get("_id")))
				if (w.containsKey("ServiceName"))
					items.add(new Document("_id", w.get("_id")).append("ServicePrice", w.get("ServiceName"))
							.append("Count", String.valueOf(w.get("Count"))).append("Price", w.getInteger("Price") / 100.0 + "元"));
			return Handler.ok().append("ItemList", items);
		});
		map.put("CarWash.GetMemberCardRechargeRecord", (s, r) -> cardRecords(store, s, r, 1));
		map.put("CarWash.GetMemberCardUseRecord", (s, r) -> cardRecords(store, s, r, 2));
		// Totals, and those who joined between StartDate and EndDate (either may be null: open end).
		map.put("CarWash.GetNMInfo", (s, r) -> {
			Object from = r.get("StartDate"), to = r.get("EndDate");
			int count = 0, revenue = 0, todayCount = 0, todayRevenue = 0;
			for (Document n : store.findAll("networkMembers", "GarageID", store.garage(s, r).get("_id"))) {
				Date t = n.getDate("CreateTime");
				count++;
				revenue += n.getInteger("Revenue", 0);
				if ((!(from instanceof Date) || !t.before((Date) from)) && (!(to instanceof Date) || !t.after((Date) to))) {
					todayCount++;
					todayRevenue += n.getInteger("Revenue", 0);
				}
			}
			return Handler.ok().append("TodayCount", todayCount).append("TodayRevenue", todayRevenue).append("Count", count)
					.append("Revenue", revenue);
		});
		// All garages by their number of network members (ties share a position); Position is this garage's.
		map.put("CarWash.GetNMRanking", (s, r) -> {
			Object gid = store.garage(s, r).get("_id");
			List<Document> rows = new ArrayList<>();
			for (Document g : store.list("garages"))
				rows.add(new Document("GarageID", g.get("_id")).append("Name", g.get("Name", ""))
						.append("Count", store.findAll("networkMembers", "GarageID", g.get("_id")).size()));
			rows.sort((a, b) -> b.getInteger("Count") - a.getInteger("Count"));
			int mine = 0;
			for (int i = 0; i < rows.size(); i++) {
				Document row = rows.get(i);
				row.append("Position", i > 0 && row.get("Count").equals(rows.get(i - 1).get("Count"))
						? rows.get(i - 1).getInteger("Position") : i + 1);
				if (row.get("GarageID").equals(gid))
					mine = row.getInteger("Position");
			}
			return Handler.ok().append("Position", mine).append("Time", new Date()).append("NMRanking", rows);
		});
	}

	/** The member, refusing unless it exists and the user holds a permission on its garage. */
	private static Document member(Store store, Session s, ObjectId id) {
		Document m = store.find("members", "_id", id);
		if (m == null)
			throw new Refusal(Refusal.NOT_FOUND, "会员不存在");
		if (store.permissions(s.user(), m.getObjectId("GarageID")).isEmpty())
			throw new Refusal(Refusal.NO_PERMISSION, "您没有该车行的权限");
		return m;
	}

	/** The records of one type (1 recharge, 2 car wash) of the request's garage's cards, newest first. */
	private static Document cardRecords(Store store, Session s, Document r, int type) {
		Object gid = store.garage(s, r).get("_id");
		List<Document> items = new ArrayList<>();
		for (Document rec : MoneyRequests.newestFirst(store.findAll("cardRecords", "RecordType", type), "CreateTime")) {
			Document card = store.find("memberCards", "_id", rec.get("MemberCardID"));
			if (card == null || !gid.equals(card.get("GarageID")))
				continue;
			Document item = new Document("_id", rec.get("_id"));
			if (type == 1)
				items.add(item.append("Name", card.get("ServiceName", "")).append("Count", String.valueOf(rec.get("Count"))));
			else
				items.add(item.append("ServicePrice", card.get("ServiceName", "")).append("PlateID", rec.get("PlateID", ""))
						.append("MemberCardCount", String.valueOf(rec.get("MemberCardCount", ""))));
		}
		return Handler.ok().append("ItemList", items);
	}

	private static Document servicePrice(Document garage, Object id) {
		if (garage != null)
			for (Document p : garage.getList("ServicePrice", Document.class, new ArrayList<>()))
				if (p.get("_id").equals(id))
					return p;
		return null;
	}

	/** The request's key as a String, "" when missing. */
	private static String text(Document r, String key) {
		Object v = r.get(key);
		return v instanceof String ? (String) v : "";
	}
}
