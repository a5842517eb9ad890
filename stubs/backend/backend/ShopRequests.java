/*
 * Stand-in for the app's backend, which can't be had here: not the real server, only what the app's
 * requests need, served from an in-memory store.
 */
package backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.bson.types.ObjectId;

/**
 * Shop set-up from the More screen: shop info and working hours, price adjustments, staff
 * permissions, comments and complaints, and the wash statistics.
 */
public class ShopRequests implements Requests {
	// PermissionEnum codes
	static final int STATISTICS = 0x500, SET_GARAGE = 0x700, HAPPY_HOUR = 0x800, COMMENT = 0x900,
			AUTHORIZATION = 0xb00, RUNNING = 0x1000;

	@Override
	public void register(Map<String, Handler> map, Store store) {
		// One field per request: Running:B, StartTime:L / CloseTime:L (seconds from midnight) or Description:S.
		map.put("CarWash.SetGarageInfo", (s, r) -> {
			Document g = r.containsKey("Description") ? store.garage(s, r, SET_GARAGE)
					: store.garage(s, r, SET_GARAGE, RUNNING);
			int n = 0;
			if (r.get("Running") instanceof Boolean && ++n > 0)
				g.put("Running", r.getBoolean("Running"));
			for (String k : new String[] { "StartTime", "CloseTime" })
				if (r.containsKey(k) && ++n > 0) {
					Object t = r.get(k);
					if (!(t instanceof Number) || ((Number) t).longValue() < 0 || ((Number) t).longValue() >= 86400)
						throw new Refusal(Refusal.BAD_REQUEST, "时间错误: " + k);
					g.put(k, ((Number) t).longValue());
				}
			if (r.get("Description") instanceof String && ++n > 0)
				g.put("Description", r.getString("Description"));
			if (n == 0)
				throw new Refusal(Refusal.BAD_REQUEST, "没有要修改的内容");
			return null;
		});
		// ItemList [{ServicePriceID:O, DiscountOff:I}]: one happy hour per service, all on the same period.
		map.put("CarWash.AddHappyHours", (s, r) -> {
			Document g = store.garage(s, r, HAPPY_HOUR);
			Date start = Store.date(r, "StartDate"), end = Store.date(r, "EndDate");
			if (end.before(start))
				throw new Refusal(Refusal.BAD_REQUEST, "优惠开始时间不能大于结束时间");
			if (end.before(new Date()))
				throw new Refusal(Refusal.BAD_REQUEST, "优惠结束时间不能小于当前时间");
			String title = Store.string(r, "Title");
			List<Document> add = new ArrayList<>();
			for (Object o : r.getList("ItemList", Object.class, new ArrayList<>())) {
				Document e = o instanceof Document ? (Document) o : new Document();
				ObjectId price = Store.id(e, "ServicePriceID");
				if (GarageRequests.withServicePrice(g, new Document("ServicePriceID", price)).get("ServicePrice") == null)
					throw new Refusal(Refusal.NOT_FOUND, "服务项目不存在");
				if (!(e.get("DiscountOff") instanceof Number))
					throw new Refusal(Refusal.BAD_REQUEST, "参数错误: DiscountOff");
				add.add(new Document("_id", new ObjectId()).append("GarageID", g.get("_id")).append("Title", title)
						.append("Message", r.get("Message", "")).append("StartDate", start).append("EndDate", end)
						.append("DiscountOff", ((Number) e.get("DiscountOff")).intValue()).append("ServicePriceID", price));
			}
			if (add.isEmpty())
				throw new Refusal(Refusal.BAD_REQUEST, "没有调整任何服务的价格");
			store.list("happyHours").addAll(add);
			return null;
		});
		map.put("CarWash.DeleteHappyHour", (s, r) -> {
			Document g = store.garage(s, r, HAPPY_HOUR);
			Document h = store.find("happyHours", "_id", Store.id(r, "HappyHourID"));
			if (h == null || !g.get("_id").equals(h.get("GarageID")))
				throw new Refusal(Refusal.NOT_FOUND, "调价信息不存在");
			store.list("happyHours").remove(h);
			return null;
		});
		// The garage's staff entries (staff: {GarageID, UserID, Name, JobName, Permission}).
		map.put("CarWash.QueryGarageStaffs", (s, r) -> {
			Document g = store.garage(s, r, AUTHORIZATION);
			List<Document> items = new ArrayList<>();
			for (Document st : store.findAll("staff", "GarageID", g.get("_id")))
				items.add(new Document(st));
			return Handler.ok().append("ItemList", items);
		});
		// Grants or edits a user's permissions on the garage; an empty list revokes them. Admins can't be changed.
		map.put("CarWash.GarageAuthorize", (s, r) -> {
			Document g = store.garage(s, r, AUTHORIZATION);
			Document u = r.containsKey("PhoneNum") ? store.userByPhone(Store.string(r, "PhoneNum"))
					: store.user(Store.string(r, "TargetUserID"));
			if (u == null)
				throw new Refusal(Refusal.NOT_FOUND, "该用户未注册");
			List<Integer> perms = r.getList("Permission", Integer.class);
			if (perms == null)
				throw new Refusal(Refusal.BAD_REQUEST, "参数错误: Permission");
			if (perms.contains(Store.ADMIN))
				throw new Refusal(Refusal.DENIED, "不能授予管理员权限");
			Document st = null;
			for (Document x : store.findAll("staff", "GarageID", g.get("_id")))
				if (u.get("_id").equals(x.get("UserID")))
					st = x;
			if (st != null && st.getList("Permission", Integer.class, new ArrayList<>()).contains(Store.ADMIN))
				throw new Refusal(Refusal.DENIED, "不能修改管理员的权限");
			if (perms.isEmpty()) {
				if (st == null)
					throw new Refusal(Refusal.NOT_FOUND, "该用户没有授权");
				store.list("staff").remove(st);
				return null;
			}
			if (st == null)
				store.list("staff").add(st = new Document("GarageID", g.get("_id")).append("UserID", u.get("_id")));
			st.append("Name", r.get("Name", "")).append("JobName", r.get("JobName", "")).append("Permission",
					new ArrayList<>(perms));
			return null;
		});
		// comments: {_id:O, GarageID:O, OrderID:O, Content:S, Stars:D, Time:T, ReplyContent:S, ReplyTime:T}
		map.put("CarWash.GetGarageComments", (s, r) -> Handler.ok().append("ItemList",
				store.findAll("comments", "GarageID", store.garage(s, r, COMMENT).get("_id"))));
		// complaints: {_id:O, GarageID:O, UserID:S, ComplaintType:S, Content:S, CreateTime:T, Name:S, ReplyContent:S, ReplyTime:T}
		map.put("CarWash.GetGarageComplaints", (s, r) -> Handler.ok().append("ItemList",
				store.findAll("complaints", "GarageID", store.garage(s, r, COMMENT).get("_id"))));
		map.put("CarWash.ReplyGarageComments", (s, r) -> reply(store, s, r, "comments", "OrderID"));
		map.put("CarWash.ReplyGarageComplaints", (s, r) -> reply(store, s, r, "complaints", "ComplaintID"));
		// Wash orders placed (Time) in the period: income and washes of finished ones, by service; orders by outcome.
		map.put("CarWash.WashStats", (s, r) -> {
			Document g = store.garage(s, r, STATISTICS);
			Date from = Store.date(r, "StartDate"), to = Store.date(r, "EndDate");
			int all = 0, done = 0, cancelled = 0, money = 0;
			Map<String, int[]> services = new LinkedHashMap<>(); // name -> {washes, fen}
			for (Document o : store.findAll("washOrders", "GarageID", g.get("_id"))) {
				Date t = o.getDate("Time");
				if (t == null || t.before(from) || t.after(to))
					continue;
				all++;
				if (Store.hasState(o, 259)) // Cancel
					cancelled++;
				else if (Store.hasState(o, 516)) { // ServiceFinish
					done++;
					int cash = o.get("Cash") instanceof Number ? ((Number) o.get("Cash")).intValue() : 0;
					money += cash;
					Document p = o.get("ServicePrice") instanceof Document ? (Document) o.get("ServicePrice") : new Document();
					int[] v = services.computeIfAbsent(p.get("Name", "未定价"), k -> new int[2]);
					v[0]++;
					v[1] += cash;
				}
			}
			List<Document> moneyList = new ArrayList<>(), wareList = new ArrayList<>(), orderList = new ArrayList<>();
			for (Map.Entry<String, int[]> e : services.entrySet()) {
				moneyList.add(pair(e.getKey(), yuan(e.getValue()[1])));
				wareList.add(pair(e.getKey(), e.getValue()[0] + "辆"));
			}
			orderList.add(pair("已完成", done + "单"));
			orderList.add(pair("已取消", cancelled + "单"));
			orderList.add(pair("未完成", (all - done - cancelled) + "单"));
			return Handler.ok().append("AllMoneyTitle", pair("总收入", yuan(money))).append("AllMoneyList", moneyList)
					.append("AllOrderTitle", pair("总订单", all + "单")).append("OrderNumberList", orderList)
					.append("AllWareTitel", pair("洗车数", done + "辆")).append("WareNumberList", wareList);
		});
	}

	/** Stores a reply on a comment or complaint of a garage the user may answer for; only once. */
	static Document reply(Store store, Session s, Document r, String section, String key) {
		Document c = store.find(section, "_id", Store.id(r, key));
		if (c == null)
			throw new Refusal(Refusal.NOT_FOUND, "记录不存在");
		store.garage(s, new Document("GarageID", c.get("GarageID")), COMMENT);
		String text = Store.string(r, "ReplyContent").trim();
		if (text.isEmpty())
			throw new Refusal(Refusal.BAD_REQUEST, "请输入回复内容");
		if (!c.get("ReplyContent", "").trim().isEmpty())
			throw new Refusal(Refusal.DENIED, "已经回复过了");
		c.append("ReplyContent", text).append("ReplyTime", new Date());
		return null;
	}

	static Document pair(String name, String content) {
		return new Document("name", name).append("content", content);
	}

	static String yuan(int fen) {
		return String.format("%.2f元", fen / 100.0);
	}
}
