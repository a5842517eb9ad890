/*
 * Stand-in for the app's backend, which can't be had here: not the real server, only what the app's
 * requests need, served from an in-memory store.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.bson.types.ObjectId;

/** A garage's info and its price adjustments (happy hours), which several screens read. */
public class GarageRequests implements Requests {

	@Override
	public void register(Map<String, Handler> map, Store store) {
		// The garage as GarageItem reads it, with the signed-in user's permissions on it.
		map.put("CarWash.GetGarageInfo", (s, r) -> {
			Document g = store.garage(s, r);
			Document reply = Handler.ok();
			reply.putAll(g);
			return reply.append("GarageID", g.getObjectId("_id"))
					.append("Permission", store.permissions(s.user(), g.getObjectId("_id")));
		});
		// happyHours: {_id:O, GarageID:O, Title:S, Message:S, StartDate:T, EndDate:T, DiscountOff:I, ServicePriceID:O}
		map.put("CarWash.GetHappyHours", (s, r) -> {
			Document g = store.garage(s, r);
			List<Document> items = new ArrayList<>();
			for (Document h : store.findAll("happyHours", "GarageID", g.getObjectId("_id")))
				items.add(withServicePrice(g, h));
			return Handler.ok().append("ItemList", items);
		});
	}

	/** The happy hour with its garage's service price embedded, as HappyHourItem reads it. */
	static Document withServicePrice(Document garage, Document happyHour) {
		Document item = new Document(happyHour);
		ObjectId price = happyHour.getObjectId("ServicePriceID");
		for (Document p : garage.getList("ServicePrice", Document.class, new ArrayList<>()))
			if (p.getObjectId("_id").equals(price))
				item.append("ServicePrice", p);
		return item;
	}
}
