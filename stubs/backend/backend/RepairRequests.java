/*
 * Stand-in for the app's backend, which can't be had here: not the real server, only what the app's
 * requests need, served from an in-memory store.
 */
package backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bson.Document;
import org.bson.types.ObjectId;

/**
 * Repair orders and their booking slots, online bidding (discussion orders), the chats on both,
 * roadside rescue (help orders) and the files (gfs) their photos are kept in.
 * Sections: repairOrders {_id, GarageID, UserID, Car, ExpectTime, PhoneNum, Description, State,
 * [TakeAwayTime]}; repairSlots {GarageID, Time, Available} (slots whose switch was changed; the
 * others are open); discussionOrders {_id, GarageID, Type (1 joinable, 2 ended, 3 in progress), Car,
 * Description, Time}; chatLogs {_id, SourceID, [GarageID], UserID, UserName, Type, Message:{Content},
 * Time, Read}; helpOrders {_id, GarageID, HelpCode (the customer's, never sent out), Car, Garage,
 * Location, TroubleType, Images, ExamineImag, CreateTime, State, TimeList}; gfs {_id, Content (base64)};
 * helpHotlines [S].
 */
public class RepairRequests implements Requests {
	static final int CREATED = 257, STARTED = 514, FINISHED = 516, TAKEN = 518;
	static final int HELP_ARRIVED = 1644, HELP_CANCELLED = 1646;

	@Override
	public void register(Map<String, Handler> map, Store store) {
		// Hourly slots from the garage's opening to its closing time; Day null (first load) is today.
		map.put("CarWash.GetRepairBookingInfo", (s, r) -> {
			Document g = store.garage(s, r);
			Object day = r.get("Day");
			LocalDate d = day instanceof Date ? local((Date) day) : LocalDate.now();
			long start = ((Number) g.get("StartTime", 8 * 3600L)).longValue(), close = ((Number) g.get("CloseTime", 18 * 3600L)).longValue();
			List<Document> slots = new ArrayList<>();
			for (long t = start; t + 3600 <= close; t += 3600) {
				Date time = Date.from(d.atStartOfDay(ZoneId.systemDefault()).plusSeconds(t).toInstant());
				Document set = slot(store, g.getObjectId("_id"), time);
				List<String> plates = new ArrayList<>();
				for (Document o : inHour(store, g.getObjectId("_id"), time))
					plates.add(o.get("Car", Document.class).getString("PlateID"));
				slots.add(new Document("Time", time).append("Available", set == null || set.getBoolean("Available"))
						.append("Orders", plates));
			}
			return Handler.ok().append("BookingSheet", slots);
		});
		map.put("CarWash.ModifyRepairReservationTime", (s, r) -> {
			ObjectId gid = store.garage(s, r).getObjectId("_id");
			if (!(r.get("Time") instanceof Date) || !(r.get("Available") instanceof Boolean))
				throw new Refusal(Refusal.BAD_REQUEST, "参数错误");
			Date time = r.getDate("Time");
			Document set = slot(store, gid, time);
			if (set == null)
				store.list("repairSlots").add(set = new Document("GarageID", gid).append("Time", time));
			set.put("Available", r.getBoolean("Available"));
			return null;
		});
		map.put("CarWash.GetRepairOrders", (s, r) -> {
			List<Document> items = new ArrayList<>();
			for (Document o : store.findAll("repairOrders", "GarageID", store.garage(s, r).get("_id")))
				items.add(repair(store, o));
			items.sort(Comparator.comparing((Document o) -> o.getDate("ExpectTime")).reversed());
			return Handler.ok().append("ItemList", items);
		});
		// The orders booked in the hour that starts at Time.
		map.put("CarWash.GetDayRepairOrders", (s, r) -> {
			ObjectId gid = store.garage(s, r).getObjectId("_id");
			if (!(r.get("Time") instanceof Date))
				throw new Refusal(Refusal.BAD_REQUEST, "参数错误: Time");
			List<Document> items = new ArrayList<>();
			for (Document o : inHour(store, gid, r.getDate("Time")))
				items.add(repair(store, o));
			return Handler.ok().append("ItemList", items);
		});
		map.put("CarWash.GetRepairOrder", (s, r) -> {
			Document o = store.find("repairOrders", "_id", Store.id(r, "OrderID"));
			if (o == null || !o.get("GarageID").equals(store.garage(s, r).get("_id")))
				throw new Refusal(Refusal.NOT_FOUND, "订单不存在");
			return repair(store, o).append("Code", 0);
		});
		// Each step needs the one before it and happens once: 257 -> 514 -> 516 -> 518.
		map.put("CarWash.RepairStartServer", (s, r) -> step(store, s, r, CREATED, STARTED, "订单已开始服务"));
		map.put("CarWash.RepairServerComplate", (s, r) -> {
			step(store, s, r, STARTED, FINISHED, "订单已完成服务");
			return Handler.ok().append("Message", "服务已完成，已通知客户取车");
		});
		map.put("CarWash.RepairTakeaway", (s, r) -> step(store, s, r, FINISHED, TAKEN, "客户已取走车辆"));
		map.put("CarWash.SetEstimateTakeAwayTime", (s, r) -> {
			Document o = ownRepair(store, s, r);
			if (!(r.get("TakeAwayTime") instanceof Date) || !r.getDate("TakeAwayTime").after(new Date()))
				throw new Refusal(Refusal.BAD_REQUEST, "取车时间须晚于当前时间");
			if (Store.hasState(o, TAKEN))
				throw new Refusal(Refusal.DENIED, "客户已取走车辆");
			o.put("TakeAwayTime", r.getDate("TakeAwayTime"));
			return null;
		});

		map.put("CarWash.GetDiscussionOrders", (s, r) -> {
			ObjectId gid = store.garage(s, r).getObjectId("_id");
			List<Document> items = new ArrayList<>();
			for (Document o : store.findAll("discussionOrders", "GarageID", gid))
				if (Objects.equals(o.get("Type"), r.get("Type")))
					items.add(new Document(o).append("UnReadMessage", unread(store, o.getObjectId("_id"))));
			return Handler.ok().append("ItemList", items);
		});
		map.put("CarWash.GetDiscussionOrder", (s, r) -> {
			Document o = store.find("discussionOrders", "_id", Store.id(r, "OrderID"));
			if (o == null || !o.get("GarageID").equals(store.garage(s, r).get("_id")))
				throw new Refusal(Refusal.NOT_FOUND, "订单不存在");
			return new Document(o).append("UnReadMessage", unread(store, o.getObjectId("_id"))).append("Code", 0);
		});
		// The garage leaves the bidding: the order moves to the ended tab.
		map.put("CancelDiscussionOrder", (s, r) -> {
			Document o = store.find("discussionOrders", "_id", Store.id(r, "RepairOrderID"));
			if (o == null || !o.get("GarageID").equals(store.garage(s, r).get("_id")))
				throw new Refusal(Refusal.NOT_FOUND, "订单不存在");
			if (Objects.equals(o.get("Type"), 2))
				throw new Refusal(Refusal.DENIED, "该讨论订单已结束");
			o.put("Type", 2);
			return null;
		});

		// The whole conversation of a repair or discussion order, oldest first; Enabled marks the customer's messages read.
		map.put("CarWash.GetNewChatItems", (s, r) -> {
			ObjectId source = chatSource(store, s, r, "RepairOrderID");
			List<Document> items = new ArrayList<>();
			for (Document m : store.findAll("chatLogs", "SourceID", source)) {
				Document item = new Document("Type", m.get("Type")).append("UserID", m.get("UserID"));
				if (m.containsKey("GarageID"))
					item.append("GarageID", m.get("GarageID"));
				items.add(item.append("UserName", m.get("UserName")).append("Time", m.get("Time"))
						.append("Message", m.get("Message")));
				if (Boolean.TRUE.equals(r.get("Enabled")) && !m.containsKey("GarageID"))
					m.put("Read", true);
			}
			items.sort(Comparator.comparing((Document m) -> m.getDate("Time")));
			return Handler.ok().append("ItemList", items);
		});
		map.put("CarWash.SaveChatLog", (s, r) -> {
			ObjectId source = chatSource(store, s, r, "SourceID");
			if (!"Text".equals(r.get("Type")) || !(r.get("Content") instanceof String) || r.getString("Content").trim().isEmpty())
				throw new Refusal(Refusal.BAD_REQUEST, "消息内容不能为空");
			Document d = store.find("discussionOrders", "_id", source);
			if (d != null && Objects.equals(d.get("Type"), 2))
				throw new Refusal(Refusal.DENIED, "该讨论订单已结束");
			ObjectId gid = Store.id(r, "GarageID");
			String name = s.user();
			for (Document st : store.findAll("staff", "UserID", s.user()))
				if (gid.equals(st.get("GarageID")))
					name = st.getString("Name");
			store.list("chatLogs").add(new Document("_id", new ObjectId()).append("SourceID", source).append("GarageID", gid)
					.append("UserID", s.user()).append("UserName", name).append("Type", "Text")
					.append("Message", new Document("Content", r.getString("Content"))).append("Time", new Date()));
			return null;
		});
		// Polled every two minutes: the customers' unread repair messages, and the joinable bidding orders.
		map.put("CarWash.CheckRepairChatLog", (s, r) -> {
			ObjectId gid = store.garage(s, r).getObjectId("_id");
			int count = 0;
			for (Document o : store.findAll("repairOrders", "GarageID", gid))
				count += unread(store, o.getObjectId("_id"));
			return Handler.ok().append("Count", count)
					.append("DiscussionOrder", (int) store.findAll("discussionOrders", "GarageID", gid).stream()
							.filter(o -> Objects.equals(o.get("Type"), 1)).count());
		});

		// false: the rescue calls still waiting for the garage; true: those it has reached or that were cancelled.
		map.put("CarWash.GarageIsGoTo", (s, r) -> {
			ObjectId gid = store.garage(s, r).getObjectId("_id");
			boolean done = Boolean.TRUE.equals(r.get("GarageClosed"));
			List<Document> items = new ArrayList<>();
			for (Document h : store.findAll("helpOrders", "GarageID", gid))
				if (closed(h) == done)
					items.add(help(h));
			return Handler.ok().append("ItemList", items);
		});
		map.put("CarWash.GetHelpOrderInfo", (s, r) -> {
			Document h = store.find("helpOrders", "_id", Store.id(r, "HelpOrderID"));
			if (h == null || store.permissions(s.user(), h.getObjectId("GarageID")).isEmpty())
				throw new Refusal(Refusal.NOT_FOUND, "求救单不存在");
			return help(h).append("PhoneNumList", store.data.getList("helpHotlines", String.class, new ArrayList<>()))
					.append("Code", 0);
		});
		// The customer tells the arrived garage their code; it marks that call reached (1644).
		map.put("ConfirmHelpCode", (s, r) -> {
			ObjectId gid = store.garage(s, r).getObjectId("_id");
			if (!(r.get("HelpCode") instanceof Integer))
				throw new Refusal(Refusal.BAD_REQUEST, "参数错误: HelpCode");
			for (Document h : store.findAll("helpOrders", "GarageID", gid)) {
				if (!r.get("HelpCode").equals(h.get("HelpCode")) || Store.hasState(h, HELP_ARRIVED))
					continue;
				if (Store.hasState(h, HELP_CANCELLED))
					throw new Refusal(Refusal.DENIED, "客户已取消此订单");
				h.getList("State", Document.class).add(new Document("State", HELP_ARRIVED).append("Time", new Date()));
				return Handler.ok().append("Msg", "求救码正确，请拍照上传车辆照片");
			}
			throw new Refusal(Refusal.DENIED, "求救码错误");
		});
		// Up to three base64 photos of the reached car, kept as files and listed in ExamineImag.
		map.put("CarWash.ExamineOrder", (s, r) -> {
			ObjectId gid = store.garage(s, r).getObjectId("_id");
			Document h = store.find("helpOrders", "_id", Store.id(r, "HelpOrderID"));
			if (h == null || !gid.equals(h.get("GarageID")))
				throw new Refusal(Refusal.NOT_FOUND, "求救单不存在");
			if (!Store.hasState(h, HELP_ARRIVED) || Store.hasState(h, HELP_CANCELLED))
				throw new Refusal(Refusal.DENIED, "请先确认求救码");
			List<?> images = r.get("Images") instanceof List ? (List<?>) r.get("Images") : new ArrayList<>();
			if (images.isEmpty() || images.size() > 3)
				throw new Refusal(Refusal.BAD_REQUEST, "请上传1至3张照片");
			List<Document> files = new ArrayList<>();
			for (Object i : images) {
				Object data = i instanceof Map ? ((Map<?, ?>) i).get("Image") : null;
				try {
					Base64.getMimeDecoder().decode((String) data);
				} catch (RuntimeException e) {
					throw new Refusal(Refusal.BAD_REQUEST, "照片数据有误");
				}
				files.add(new Document("_id", new ObjectId()).append("Content", data));
			}
			List<Document> examined = h.getList("ExamineImag", Document.class, new ArrayList<>());
			for (Document f : files) {
				store.list("gfs").add(f);
				examined.add(new Document("Image", f.getObjectId("_id")));
			}
			h.put("ExamineImag", examined);
			return null;
		});
		map.put("GetGfsData", (s, r) -> {
			s.user();
			Document f = store.find("gfs", "_id", Store.id(r, "GfsID"));
			if (f == null)
				throw new Refusal(Refusal.NOT_FOUND, "文件不存在");
			return Handler.ok().append("_id", f.get("_id")).append("Content", f.get("Content"));
		});
	}

	private static LocalDate local(Date d) {
		return Instant.ofEpochMilli(d.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	private static Document slot(Store store, ObjectId gid, Date time) {
		for (Document d : store.findAll("repairSlots", "GarageID", gid))
			if (time.equals(d.getDate("Time")))
				return d;
		return null;
	}

	/** The garage's orders, not cancelled, booked in the hour from time. */
	private static List<Document> inHour(Store store, ObjectId gid, Date time) {
		List<Document> r = new ArrayList<>();
		for (Document o : store.findAll("repairOrders", "GarageID", gid)) {
			long t = o.getDate("ExpectTime").getTime() - time.getTime();
			if (t >= 0 && t < 3600_000 && !Store.hasState(o, 259))
				r.add(o);
		}
		return r;
	}

	private static Document repair(Store store, Document o) {
		return new Document(o).append("UnReadMessage", unread(store, o.getObjectId("_id")));
	}

	/** The customer's messages on an order the garage has not read yet. */
	private static int unread(Store store, ObjectId source) {
		int n = 0;
		for (Document m : store.findAll("chatLogs", "SourceID", source))
			n += !m.containsKey("GarageID") && !m.getBoolean("Read", false) ? 1 : 0;
		return n;
	}

	/** The repair order named by RepairOrderID, refusing unless the user works at its garage. */
	private static Document ownRepair(Store store, Session s, Document r) {
		Document o = store.find("repairOrders", "_id", Store.id(r, "RepairOrderID"));
		if (o == null || store.permissions(s.user(), o.getObjectId("GarageID")).isEmpty())
			throw new Refusal(Refusal.NOT_FOUND, "订单不存在");
		if (r.containsKey("GarageID") && !Store.id(r, "GarageID").equals(o.get("GarageID")))
			throw new Refusal(Refusal.NOT_FOUND, "订单不存在");
		return o;
	}

	private static Document step(Store store, Session s, Document r, int from, int to, String done) {
		Document o = ownRepair(store, s, r);
		if (Store.hasState(o, to) || Store.hasState(o, 259))
			throw new Refusal(Refusal.DENIED, done);
		if (!Store.hasState(o, from))
			throw new Refusal(Refusal.DENIED, "订单状态不允许此操作");
		o.getList("State", Document.class).add(new Document("State", to).append("Time", new Date()));
		return null;
	}

	/** A repair or discussion order of the request's garage, as the chat's source. */
	private static ObjectId chatSource(Store store, Session s, Document r, String key) {
		ObjectId gid = store.garage(s, r).getObjectId("_id"), id = Store.id(r, key);
		Document o = store.find("repairOrders", "_id", id);
		if (o == null)
			o = store.find("discussionOrders", "_id", id);
		if (o == null || !gid.equals(o.get("GarageID")))
			throw new Refusal(Refusal.NOT_FOUND, "订单不存在");
		return id;
	}

	private static boolean closed(Document h) {
		return Store.hasState(h, HELP_ARRIVED) || Store.hasState(h, HELP_CANCELLED);
	}

	/** A help order as the app reads it: without the customer's code, with GarageClosed. */
	private static Document help(Document h) {
		Document d = new Document(h);
		d.remove("HelpCode");
		d.remove("GarageID");
		return d.append("GarageClosed", closed(h));
	}
}
