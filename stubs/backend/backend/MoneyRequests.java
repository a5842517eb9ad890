/*
 * Stand-in for the app's backend, which can't be had here: not the real server, only what the app's
 * requests need, served from an in-memory store.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.bson.types.ObjectId;

/**
 * Packages and money: service packages and their sales, the shop account (balance, payout bank
 * card, withdrawals, ledger) and the signed-in user's personal account.
 * Sections: wares {_id:O, GarageID:O (absent on official ones, offered to every garage), Name, Price:I,
 * Count:I, Value:I, Description, SourceType, Hot, Bargains, Official, ServicePriceID:O, ServiceName};
 * packageSales {_id:O (sale time), GarageID:O, WareID:O, Name, Count:I, Price:I (total, fen)};
 * garageAccounts {GarageID:O, Balances:I, UnavailableBalances:I, time:T, BankAccount:{..}};
 * drawMoney {GarageID:O, DrawAmount:I, ..., State:[{State:I, Time:T}]}; bankCR {_id:O, GarageID:O,
 * UserID:S, Content, BankAccount:{..}, CreateTime:T, State:[..]}; ledger {_id:O, GarageID:O, Time:T,
 * Type:I, Price:I, Balances:I, UnavailableBalances:I, Description, OrderID:O};
 * personAccounts {UserID:S, Balances:I, Prompt:S, Cards:[{RealName, AccountNumber, PhoneNum, CardType}],
 * TransactionDetailed:[{PayPrice:I, Description, Expenditure:B, Time:T}]}.
 */
public class MoneyRequests implements Requests {
	static final int ACCOUNT = 0x600, WARE_GROUP = 0x1200, CAPITAL_DYNAMIC = 0x1300;
	static final int DRAW_CREATE = 0x100, BANK_CR_CREATE = 0x100;
	static final String[] BANK_KEYS = { "BankName", "OpeningBank", "CardNumber", "AccountName" };

	@Override
	public void register(Map<String, Handler> map, Store store) {
		// The garage's own packages and the official ones; the screen splits them by Official.
		map.put("CarWash.GetGarageOfficialWareList", (s, r) -> {
			ObjectId gid = store.garage(s, r, WARE_GROUP).getObjectId("_id");
			List<Document> items = new ArrayList<>();
			for (Document w : store.list("wares"))
				if (gid.equals(w.get("GarageID")) || w.get("GarageID") == null && w.getBoolean("Official", false)) {
					int sold = 0;
					for (Document sale : store.findAll("packageSales", "WareID", w.get("_id")))
						sold += gid.equals(sale.get("GarageID")) ? sale.getInteger("Count", 0) : 0;
					items.add(new Document(w).append("SaleCount", sold));
				}
			return Handler.ok().append("ItemList", items);
		});
		map.put("CarWash.GetPackageSalesRecords", (s, r) -> {
			ObjectId gid = store.garage(s, r, WARE_GROUP).getObjectId("_id");
			return Handler.ok().append("ItemList", newestFirst(store.findAll("packageSales", "GarageID", gid), "_id"));
		});
		// A package of one of the garage's own services: Price = package price, Value = original value (fen).
		map.put("CarWash.AddGaragePackage", (s, r) -> {
			ObjectId gid = store.garage(s, r, WARE_GROUP).getObjectId("_id");
			ObjectId spid = Store.id(r, "ServicePriceID");
			Document service = null;
			for (Document p : store.find("garages", "_id", gid).getList("ServicePrice", Document.class, new ArrayList<>()))
				if (spid.equals(p.get("_id")))
					service = p;
			if (service == null)
				throw new Refusal(Refusal.NOT_FOUND, "服务项目不存在");
			String name = Store.string(r, "Name");
			int price = positive(r, "Price"), count = positive(r, "Count");
			store.list("wares").add(new Document("_id", new ObjectId()).append("GarageID", gid).append("Name", name)
					.append("Type", 1).append("Price", price).append("Count", count).append("Value", Store.integer(r, "Value"))
					.append("Description", r.get("Description") instanceof String ? r.get("Description") : "")
					.append("SourceType", "Garage").append("Hot", Boolean.TRUE.equals(r.get("Hot")))
					.append("Bargains", Boolean.TRUE.equals(r.get("Bargains"))).append("Official", false)
					.append("ServicePriceID", spid).append("ServiceName", service.get("Name")));
			return null;
		});
		map.put("CarWash.GetGarageAcconts", (s, r) -> {
			Document a = account(store, store.garage(s, r, ACCOUNT).getObjectId("_id"));
			return Handler.ok().append("Balances", a.get("Balances")).append("UnavailableBalances", a.get("UnavailableBalances"))
					.append("time", a.get("time", new Date())).append("BankAccount", a.get("BankAccount"));
		});
		map.put("CarWash.GetDrawMoneyHistory", (s, r) -> {
			ObjectId gid = store.garage(s, r, ACCOUNT).getObjectId("_id");
			List<Document> items = new ArrayList<>(store.findAll("drawMoney", "GarageID", gid));
			items.sort(Comparator.comparing((Document d) -> Store.stateTime(d, DRAW_CREATE)).reversed());
			return Handler.ok().append("ItemList", items);
		});
		// Change requests for the payout card created within [StartDate, EndDate], newest first.
		map.put("CarWash.GetEditBankInfo", (s, r) -> {
			ObjectId gid = store.garage(s, r, ACCOUNT).getObjectId("_id");
			List<Document> items = new ArrayList<>();
			for (Document cr : store.findAll("bankCR", "GarageID", gid))
				if (within(cr.getDate("CreateTime"), r))
					items.add(cr);
			return Handler.ok().append("ItemList", newestFirst(items, "CreateTime"));
		});
		// Goes to head office for review; the account keeps its card until the request is approved.
		map.put("CarWash.EditBankInfo", (s, r) -> {
			ObjectId gid = store.garage(s, r, ACCOUNT).getObjectId("_id");
			Document bank = r.get("BankAccount") instanceof Document ? (Document) r.get("BankAccount") : new Document();
			Document card = new Document();
			for (String k : BANK_KEYS)
				card.append(k, Store.string(bank, k));
			Date now = new Date();
			store.list("bankCR").add(new Document("_id", new ObjectId()).append("UserID", s.user()).append("GarageID", gid)
					.append("Content", "").append("BankAccount", card).append("CreateTime", now)
					.append("State", states(BANK_CR_CREATE, now)));
			return null;
		});
		// The amount leaves the balance and stays frozen until it is transferred to the payout card.
		map.put("CarWash.DrawMoney", (s, r) -> {
			ObjectId gid = store.garage(s, r, ACCOUNT).getObjectId("_id");
			Document a = account(store, gid);
			int amount = positive(r, "DrawAmount"), before = a.getInteger("Balances");
			if (amount > before)
				throw new Refusal(Refusal.DENIED, "余额不足");
			Document bank = a.get("BankAccount", new Document());
			if (bank.getString("CardNumber") == null || bank.getString("CardNumber").isEmpty())
				throw new Refusal(Refusal.DENIED, "请先设置提现银行卡");
			Date now = new Date();
			a.put("Balances", before - amount);
			a.put("UnavailableBalances", a.getInteger("UnavailableBalances") + amount);
			store.list("drawMoney").add(new Document("GarageID", gid).append("Balances", before - amount)
					.append("DrawAmount", amount).append("AmountBeforDraw", before).append("AmountAfterDraw", before - amount)
					.append("BankAccount", new Document(bank)).append("State", states(DRAW_CREATE, now)));
			store.list("ledger").add(new Document("_id", new ObjectId()).append("GarageID", gid).append("Time", now)
					.append("Type", 2).append("Price", amount).append("Balances", a.get("Balances"))
					.append("UnavailableBalances", a.get("UnavailableBalances")).append("Description", "提现冻结"));
			return null;
		});
		// Entries whose time lies in [StartDate, EndDate], newest first; the reply's _id carries the time.
		map.put("CarWash.GetGarageAccountDetailed", (s, r) -> {
			ObjectId gid = store.garage(s, r, CAPITAL_DYNAMIC).getObjectId("_id");
			List<Document> items = new ArrayList<>();
			for (Document e : newestFirst(store.findAll("ledger", "GarageID", gid), "Time"))
				if (within(e.getDate("Time"), r)) {
					Document item = new Document(e);
					item.remove("Time");
					items.add(item.append("_id", new ObjectId(e.getDate("Time"))).append("GetGarageAccountDetailedID", e.get("_id")));
				}
			return Handler.ok().append("ItemList", items);
		});
		map.put("UserAccount", (s, r) -> {
			Document a = person(store, s, r);
			return Handler.ok().append("Balances", a.get("Balances")).append("Prompt", a.get("Prompt", ""))
					.append("TransactionDetailed", newestFirst(a.getList("TransactionDetailed", Document.class), "Time"));
		});
		map.put("ExistCard", (s, r) -> {
			Document a = person(store, s, r);
			return Handler.ok().append("Balances", a.get("Balances")).append("ItemList", a.get("Cards"));
		});
		map.put("AddBankCard", (s, r) -> {
			Document a = person(store, s, r);
			Document card = new Document();
			for (String k : new String[] { "RealName", "AccountNumber", "PhoneNum", "CardType" })
				card.append(k, Store.string(r, k));
			if (card(a, card.getString("AccountNumber")) != null)
				throw new Refusal(Refusal.DENIED, "该银行卡已添加");
			a.getList("Cards", Document.class).add(card);
			return null;
		});
		// The app reads success from an absent Message; a refusal carries one.
		map.put("UserWithdrawals", (s, r) -> {
			Document a = person(store, s, r);
			Document card = card(a, Store.string(r, "AccountNumber"));
			if (card == null)
				throw new Refusal(Refusal.NOT_FOUND, "银行卡不存在，请先添加");
			int amount = positive(r, "WithdrawalAmount"), balance = a.getInteger("Balances");
			if (amount > balance)
				throw new Refusal(Refusal.DENIED, "余额不足");
			a.put("Balances", balance - amount);
			String no = card.getString("AccountNumber");
			a.getList("TransactionDetailed", Document.class).add(new Document("PayPrice", amount)
					.append("Description", "提现到银行卡(尾号" + no.substring(Math.max(0, no.length() - 4)) + ")")
					.append("Expenditure", true).append("Time", new Date()));
			return null;
		});
	}

	/** The garage's account; a garage without one in the seed has an empty account. */
	static Document account(Store store, ObjectId gid) {
		Document a = store.find("garageAccounts", "GarageID", gid);
		if (a == null) {
			a = new Document("GarageID", gid).append("Balances", 0).append("UnavailableBalances", 0).append("time", new Date())
					.append("BankAccount", new Document("BankName", "").append("OpeningBank", "").append("CardNumber", "").append("AccountName", ""));
			store.list("garageAccounts").add(a);
		}
		return a;
	}

	/** The signed-in user's personal account (only their own); created empty on first use. */
	static Document person(Store store, Session s, Document r) {
		String user = s.user();
		if (!user.equals(Store.string(r, "UserID")))
			throw new Refusal(Refusal.NO_PERMISSION, "只能查看自己的账户");
		Document a = store.find("personAccounts", "UserID", user);
		if (a == null) {
			a = new Document("UserID", user).append("Balances", 0).append("Prompt", "");
			store.list("personAccounts").add(a);
		}
		if (!(a.get("Cards") instanceof List))
			a.put("Cards", new ArrayList<Document>());
		if (!(a.get("TransactionDetailed") instanceof List))
			a.put("TransactionDetailed", new ArrayList<Document>());
		return a;
	}

	static Document card(Document account, String number) {
		for (Document c : account.getList("Cards", Document.class))
			if (number.equals(c.get("AccountNumber")))
				return c;
		return null;
	}

	static List<Document> states(int code, Date time) {
		List<Document> l = new ArrayList<>();
		l.add(new Document("State", code).append("Time", time));
		return l;
	}

	/** Whether t lies within the request's optional StartDate and EndDate. */
	static boolean within(Date t, Document r) {
		Object from = r.get("StartDate"), to = r.get("EndDate");
		return t != null && (!(from instanceof Date) || !t.before((Date) from)) && (!(to instanceof Date) || !t.after((Date) to));
	}

	/** A copy sorted by the key's time (an ObjectId's or a date's), newest first. */
	static List<Document> newestFirst(List<Document> list, String key) {
		List<Document> l = new ArrayList<>(list);
		l.sort(Comparator.comparing((Document d) -> d.get(key) instanceof ObjectId ? d.getObjectId(key).getDate() : d.getDate(key)).reversed());
		return l;
	}

	static int positive(Document r, String key) {
		int v = Store.integer(r, key);
		if (v <= 0)
			throw new Refusal(Refusal.BAD_REQUEST, "参数错误: " + key);
		return v;
	}
}
