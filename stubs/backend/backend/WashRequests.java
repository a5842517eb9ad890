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
 * Car wash: the queue and its washing steps, the cashier's checkouts (cash, other ways, the
 * customer's checkout code, a member card) and the order history.
 * washOrders: {_id:O, GarageID:O, UserID:S, FullSize:B, Cash:I, Car:{_id:O, PlateID:S}, CheckOutType:S,
 * State:[{State:I, Time:T}], ExpectTime:T, Time:T, ReservationType:I, ServicePrice:{..}, HappyHour:{..},
 * AddOrderGarageAccount:I, CheckOutCode:S, MemberCardID:O, OtherPayInfo:{OtherPayType:S, OtherPayContent:S}}.
 */
public class WashRequests implements Requests {
	static final int CREATE = 257, PAID = 258, CANCEL = 259, ARRIVE = 513, WASH = 514, SCRUB = 515, FINISH = 516;
	static final int QUEUE = 0x200, CASHIER = 0x300;

	@Override
	public void register(Map<String, Handler> map, Store store) {
		// Open orders: not finished, not cancelled (queue tabs: not arrived / arrived / washing / scrubbing).
		map.put("CarWash.GetWashQueue", (s, r) -> {
			List<Document> items = new ArrayList<>();
			for (Document o : orders(store, s, r))
				if (!Store.hasState(o, FINISH) && !Store.hasState(o, CANCEL))
					items.add(o);
			return Handler.ok().append("ItemList", items);
		});
		// Orders whose time is from StartDate on, up to EndDate when given (the cashier sends none).
		map.put("CarWash.GetWashOrders", (s, r) -> {
			Date start = Store.date(r, "StartDate"), end = r.get("EndDate") == null ? null : Store.date(r, "EndDate");
			List<Document> items = new ArrayList<>();
			for (Document o : orders(store, s, r)) {
				Date t = o.getDate("Time") != null ? o.getDate("Time") : Store.stateTime(o, CREATE);
				if (t != null && !t.before(start) && (end == null || !t.after(end)))
					items.add(o);
			}
			return Handler.ok().append("ItemList", items);
		});
		map.put("CarWash.GetWashOrder", (s, r) -> {
			Document reply = Handler.ok();
			reply.putAll(order(store, s, r));
			return reply;
		});
		// No OrderID: a booked car of that plate (not arrived) arrives, or a new order is made for it.
		map.put("CarWash.WashArrive", (s, r) -> {
			Document g = store.garage(s, r, QUEUE);
			String plate = Store.string(r, "PlateID");
			Document o = null;
			for (Document x : store.findAll("washOrders", "GarageID", g.getObjectId("_id")))
				if (plate.equals(x.get("Car", Document.class).getString("PlateID")) && !Store.hasState(x, FINISH)
						&& !Store.hasState(x, CANCEL)) {
					if (Store.hasState(x, ARRIVE))
						throw new Refusal(Refusal.DENIED, "车辆【" + plate + "】已在排队中");
					o = x;
				}
			Date now = new Date();
			if (o == null) {
				o = new Document("_id", new ObjectId()).append("GarageID", g.getObjectId("_id")).append("UserID", "")
						.append("FullSize", false).append("Cash", 0)
						.append("Car", new Document("_id", new ObjectId()).append("PlateID", plate))
						.append("CheckOutType", "").append("State", new ArrayList<>(List.of(state(CREATE, now))))
						.append("ExpectTime", now).append("Time", now).append("ReservationType", 0);
				store.list("washOrders").add(o);
			}
			if (r.get("ServicePriceID") != null)
				setService(store, g, o, r);
			o.getList("State", Document.class).add(state(ARRIVE, now));
			return null;
		});
		map.put("CarWash.SetServiceProject", (s, r) -> {
			Document g = store.garage(s, r), o = open(order(store, s, r));
			store.requirePermission(s, g, CASHIER);
			setService(store, g, o, r);
			return null;
		});
		map.put("CarWash.WashStartRinse", (s, r) -> step(store, s, r, ARRIVE, WASH));
		map.put("CarWash.WashCompleteRinse", (s, r) -> step(store, s, r, WASH, SCRUB));
		map.put("CarWash.WashCompleted", (s, r) -> step(store, s, r, ARRIVE, FINISH));
		map.put("CarWash.WashCancel", (s, r) -> {
			Document o = washing(store, s, r);
			if (Store.hasState(o, PAID))
				throw new Refusal(Refusal.DENIED, "订单已结账，不能取消");
			o.getList("State", Document.class).add(state(CANCEL, new Date()));
			return null;
		});
		// Cash (CS), ticket+cash (TC), or another way (OP with OtherPayInfo).
		map.put("CarWash.WashCheckOut", (s, r) -> {
			Document o = payable(store, s, r);
			String type = Store.string(r, "CheckOutType");
			if (!List.of("CS", "TC", "OP").contains(type))
				throw new Refusal(Refusal.BAD_REQUEST, "参数错误: CheckOutType");
			if (type.equals("OP")) {
				Document info = r.get("OtherPayInfo", Document.class);
				if (info == null || !(info.get("OtherPayType") instanceof String) || info.getString("OtherPayType").trim().isEmpty())
					throw new Refusal(Refusal.BAD_REQUEST, "请填写支付方式");
				o.put("OtherPayInfo", new Document("OtherPayType", info.getString("OtherPayType"))
						.append("OtherPayContent", info.get("OtherPayContent") instanceof String ? info.getString("OtherPayContent") : ""));
			}
			pay(o, type, o.getInteger("Cash", 0));
			return null;
		});
		// Step 1 (no PlateID) finds the order and answers its plate; step 2 (with it) settles it.
		map.put("CarWash.UseCheckOutCode", (s, r) -> {
			Document g = store.garage(s, r, CASHIER);
			String code = Store.string(r, "CheckOutCode").trim();
			Document o = null;
			for (Document x : store.findAll("washOrders", "GarageID", g.getObjectId("_id")))
				if (code.equals(x.getString("CheckOutCode")) && !Store.hasState(x, CANCEL))
					o = x;
			if (o == null)
				throw new Refusal(Refusal.NOT_FOUND, "结账码无效");
			if (Store.hasState(o, PAID))
				throw new Refusal(Refusal.DENIED, "该结账码已使用");
			String plate = o.get("Car", Document.class).getString("PlateID");
			if (r.get("PlateID") == null)
				return Handler.ok().append("PlateID", plate);
			if (!plate.equals(r.get("PlateID")))
				throw new Refusal(Refusal.DENIED, "车牌号与结账码不符");
			pay(o, o.getString("CheckOutType"), o.getInteger("Cash", 0));
			return null;
		});
		// The garage's member by phone, else by member number: the member at top level, its cards in ItemList.
		map.put("CarWash.GetMemberInfoAndCards", (s, r) -> {
			ObjectId gid = store.garage(s, r).getObjectId("_id");
			String phone = r.get("PhoneNum") instanceof String ? r.getString("PhoneNum").trim() : "";
			String number = r.get("MemberNumber") instanceof String ? r.getString("MemberNumber").trim() : "";
			Document m = null;
			for (Document x : store.findAll("members", "GarageID", gid))
				if (!phone.isEmpty() ? phone.equals(x.getString("PhoneNum")) : !number.isEmpty() && number.equals(x.getString("MemberNumber")))
					m = x;
			if (m == null)
				throw new Refusal(Refusal.NOT_FOUND, "没有找到会员信息");
			List<Document> cards = store.findAll("memberCards", "MemberID", m.getObjectId("_id"));
			Document reply = Handler.ok();
			reply.putAll(m);
			return reply.append("Count", cards.size()).append("ItemList", cards);
		});
		// Pays with a card of the order's service: a count card loses the service's MemberCardCount uses,
		// a time card must be the car's and unexpired; the use is written to the card's records.
		map.put("CarWash.MemberCheckOut", (s, r) -> {
			Document o = payable(store, s, r);
			Document card = store.find("memberCards", "_id", Store.id(r, "MemberCardID"));
			Document m = card == null ? null : store.find("members", "_id", card.get("MemberID"));
			if (m == null || !o.get("GarageID").equals(m.get("GarageID")))
				throw new Refusal(Refusal.NOT_FOUND, "会员卡不存在");
			Document price = o.get("ServicePrice", Document.class);
			if (!price.get("_id").equals(card.get("ServicePriceID")))
				throw new Refusal(Refusal.DENIED, "该会员卡不能用于【" + price.getString("Name") + "】");
			Date end = card.getDate("EndDate");
			if (end == null || end.before(new Date()))
				throw new Refusal(Refusal.DENIED, "会员卡已失效");
			String plate = o.get("Car", Document.class).getString("PlateID");
			int type = card.getInteger("MemberCardType", 0), uses = price.getInteger("MemberCardCount", 1);
			if (type == 1 && !plate.equals(card.getString("PlateID")))
				throw new Refusal(Refusal.DENIED, "该会员卡只能用于车辆【" + card.getString("PlateID") + "】");
			if (type == 2) {
				if (card.getInteger("Count", 0) < uses)
					throw new Refusal(Refusal.DENIED, "会员卡剩余次数不足");
				card.put("Count", card.getInteger("Count") - uses);
			}
			o.put("MemberCardID", card.getObjectId("_id"));
			pay(o, "GM", 0);
			Document use = new Document("_id", new ObjectId()).append("UserID", card.getString("UserID"))
					.append("MemberCardID", card.getObjectId("_id")).append("MemberCardType", type).append("RecordType", 2)
					.append("PlateID", plate).append("Count", -uses).append("Description", "洗车：" + price.getString("Name"))
					.append("CreateTime", new Date()).append("OrderID", o.getObjectId("_id")).append("GarageID", o.get("GarageID"));
			if (type == 2)
				use.append("MemberCardCount", card.getInteger("Count"));
			store.list("cardRecords").add(use);
			return null;
		});
	}

	static List<Document> orders(Store store, Session s, Document r) {
		return store.findAll("washOrders", "GarageID", store.garage(s, r).getObjectId("_id"));
	}

	/** The request's order (OrderID) of the request's garage. */
	static Document order(Store store, Session s, Document r) {
		ObjectId gid = store.garage(s, r).getObjectId("_id");
		Document o = store.find("washOrders", "_id", Store.id(r, "OrderID"));
		if (o == null || !gid.equals(o.get("GarageID")))
			throw new Refusal(Refusal.NOT_FOUND, "订单不存在");
		return o;
	}

	static Document open(Document o) {
		if (Store.hasState(o, CANCEL))
			throw new Refusal(Refusal.DENIED, "订单已取消");
		if (Store.hasState(o, PAID))
			throw new Refusal(Refusal.DENIED, "订单已结账");
		return o;
	}

	/** An order of the queue's row buttons: the plate sent must be the order's, and washing not over. */
	static Document washing(Store store, Session s, Document r) {
		Document g = store.garage(s, r), o = order(store, s, r);
		store.requirePermission(s, g, QUEUE);
		if (!o.get("Car", Document.class).getString("PlateID").equals(r.get("PlateID")))
			throw new Refusal(Refusal.BAD_REQUEST, "车牌号与订单不符");
		if (Store.hasState(o, CANCEL) || Store.hasState(o, FINISH))
			throw new Refusal(Refusal.DENIED, "订单状态已改变，请刷新");
		return o;
	}

	/** Adds the state `to` when the order is at `from` (it has from and not to). */
	static Document step(Store store, Session s, Document r, int from, int to) {
		Document o = washing(store, s, r);
		if (!Store.hasState(o, from) || Store.hasState(o, to))
			throw new Refusal(Refusal.DENIED, "订单状态已改变，请刷新");
		o.getList("State", Document.class).add(state(to, new Date()));
		return null;
	}

	/** The order to settle: open, with a service set. */
	static Document payable(Store store, Session s, Document r) {
		store.garage(s, r, CASHIER);
		Document o = open(order(store, s, r));
		if (o.get("ServicePrice") == null)
			throw new Refusal(Refusal.DENIED, "请先设置服务项目");
		return o;
	}

	static void pay(Document o, String type, int recorded) {
		o.put("CheckOutType", type);
		o.put("AddOrderGarageAccount", recorded);
		o.getList("State", Document.class).add(state(PAID, new Date()));
	}

	/** Sets the garage's service (and an active price adjustment of that service, if sent) and the cash due. */
	static void setService(Store store, Document g, Document o, Document r) {
		ObjectId pid = Store.id(r, "ServicePriceID");
		Document price = null;
		for (Document p : g.getList("ServicePrice", Document.class, new ArrayList<>()))
			if (pid.equals(p.get("_id")))
				price = p;
		if (price == null)
			throw new Refusal(Refusal.NOT_FOUND, "服务项目不存在");
		Document hh = null;
		if (r.get("HappyHourID") != null) {
			hh = store.find("happyHours", "_id", Store.id(r, "HappyHourID"));
			Date now = new Date();
			if (hh == null || !g.get("_id").equals(hh.get("GarageID")) || !pid.equals(hh.get("ServicePriceID"))
					|| now.before(hh.getDate("StartDate")) || now.after(hh.getDate("EndDate")))
				throw new Refusal(Refusal.DENIED, "调价活动不可用");
			hh = GarageRequests.withServicePrice(g, hh);
		}
		o.put("ServicePrice", price);
		o.put("HappyHour", hh);
		o.put("Cash", price.getInteger("Price") - (hh == null ? 0 : hh.getInteger("DiscountOff")));
	}

	static Document state(int code, Date time) {
		return new Document("State", code).append("Time", time);
	}
}
