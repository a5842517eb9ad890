/*
 * Models a statistics summary read from BSON: three headlines (money, orders, washes), each a name
 * and content pair, plus three lists of name and content rows. The same class serves for both the
 * summary and its rows. A row uses only title and content, while the summary uses the headline
 * fields and the lists. The parsing loops build each row with the no-arg constructor and fill it
 * through setTitle and setContent.
 */
package DataClass;

import java.util.ArrayList;
import java.util.List;

import org.bson.BSONObject;

public class StatisticsAllItem extends BaseItem
{

	/**
	 * title and content are set only on row instances created while the lists are parsed. The BSON
	 * constructor never fills them on the top-level object.
	 */
	String title;
	String content;
	String MoneyTile;// 总金额
	/**
	 * The lists start out empty rather than null, so a key missing from the document yields an
	 * empty list.
	 */
	ArrayList<StatisticsAllItem> mMoneylist = new ArrayList<StatisticsAllItem>();// 总金额列表
	String OrderTile;// 总订单数
	ArrayList<StatisticsAllItem> mOrderNumberlist = new ArrayList<StatisticsAllItem>();// 总订单数列表
	String WareTile;// 总洗车数
	ArrayList<StatisticsAllItem> mWareNumberlist = new ArrayList<StatisticsAllItem>();// 总洗车数列表
	String MoneyContent;
	String OrderContent;
	String WareContent;

	public StatisticsAllItem()
	{
	}

	public StatisticsAllItem(BSONObject bson)
	{
		try
		{

			// Each headline key must hold a sub-document with name and content. If it holds
			// anything else, the cast fails and the catch below abandons every later block, so all
			// three lists stay empty.
			if (bson.containsField("AllMoneyTitle"))
			{
				BSONObject bsonObject = (BSONObject) bson.get("AllMoneyTitle");
				MoneyTile = (String) bsonObject.get("name");
				MoneyContent = (String) bsonObject.get("content");
			}
			if (bson.containsField("AllOrderTitle"))
			{
				BSONObject bsonObject = (BSONObject) bson.get("AllOrderTitle");
				OrderTile = (String) bsonObject.get("name");
				OrderContent = (String) bsonObject.get("content");
			}
			// The lookup key is spelled AllWareTitel, so the stored document must use exactly that
			// spelling for the wash headline to load.
			if (bson.containsField("AllWareTitel"))
			{
				BSONObject bsonObject = (BSONObject) bson
						.get("AllWareTitel");
				WareTile = (String) bsonObject.get("name");
				WareContent = (String) bsonObject.get("content");
			}
			if (bson.containsField("AllMoneyList"))
			{
				List<BSONObject> _ItemList = (List<BSONObject>) bson
						.get("AllMoneyList");
				// Each list element becomes one row in the same order. For example, three name and
				// content documents yield three rows in the matching list.
				for (int i = 0; i < _ItemList.size(); i++)
				{
					StatisticsAllItem objects = new StatisticsAllItem();
					String name = (String) _ItemList.get(i).get("name");
					String content = (String) _ItemList.get(i).get("content");
					objects.setTitle(name);
					objects.setContent(content);
					mMoneylist.add(objects);
				}

			}
			// OrderNumberList and WareNumberList are parsed the same way as AllMoneyList. An
			// exception in any earlier block skips them.
			if (bson.containsField("OrderNumberList"))
			{
				List<BSONObject> _ItemList = (List<BSONObject>) bson
						.get("OrderNumberList");
				for (int i = 0; i < _ItemList.size(); i++)
				{
					StatisticsAllItem objects = new StatisticsAllItem();
					String name = (String) _ItemList.get(i).get("name");
					String content = (String) _ItemList.get(i).get("content");
					objects.setTitle(name);
					objects.setContent(content);
					mOrderNumberlist.add(objects);
				}

			}
			if (bson.containsField("WareNumberList"))
			{
				List<BSONObject> _ItemList = (List<BSONObject>) bson
						.get("WareNumberList");
				for (int i = 0; i < _ItemList.size(); i++)
				{
					StatisticsAllItem objects = new StatisticsAllItem();
					String name = (String) _ItemList.get(i).get("name");
					String content = (String) _ItemList.get(i).get("content");
					objects.setTitle(name);
					objects.setContent(content);
					mWareNumberlist.add(objects);
				}

			}

		} catch (Exception e)
		{
		}
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getMoneyTile()
	{
		return MoneyTile;
	}

	public void setMoneyTile(String moneyTile)
	{
		MoneyTile = moneyTile;
	}

	public String getOrderTile()
	{
		return OrderTile;
	}

	public void setOrderTile(String orderTile)
	{
		OrderTile = orderTile;
	}

	public String getMoneyContent()
	{
		return MoneyContent;
	}

	public void setMoneyContent(String moneyContent)
	{
		MoneyContent = moneyContent;
	}

	public String getOrderContent()
	{
		return OrderContent;
	}

	public void setOrderContent(String orderContent)
	{
		OrderContent = orderContent;
	}

	public String getWareTile()
	{
		return WareTile;
	}

	public void setWareTile(String wareTile)
	{
		WareTile = wareTile;
	}

	public String getWareContent()
	{
		return WareContent;
	}

	public void setWareContent(String wareContent)
	{
		WareContent = wareContent;
	}

	public ArrayList<StatisticsAllItem> getmWareNumberlist()
	{
		return mWareNumberlist;
	}

	public void setmWareNumberlist(ArrayList<StatisticsAllItem> mWareNumberlist)
	{
		this.mWareNumberlist = mWareNumberlist;
	}

	public ArrayList<StatisticsAllItem> getmMoneylist()
	{
		return mMoneylist;
	}

	public void setmMoneylist(ArrayList<StatisticsAllItem> mMoneylist)
	{
		this.mMoneylist = mMoneylist;
	}

	public ArrayList<StatisticsAllItem> getmOrderNumberlist()
	{
		return mOrderNumberlist;
	}

	public void setmOrderNumberlist(
			ArrayList<StatisticsAllItem> mOrderNumberlist)
	{
		this.mOrderNumberlist = mOrderNumberlist;
	}

}
