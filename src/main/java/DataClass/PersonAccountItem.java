/*
 * Fills the base account holder from one BSON document: Balances, Prompt as the message, each
 * ItemList entry as a CardItem and each TransactionDetailed entry as a PersonDtailedInfo. Every
 * key is optional and is read only when present. Absent keys leave the base defaults of zero
 * balance, null strings and empty lists. There is no try block, so a value of an unexpected type
 * throws out of the constructor.
 */
package DataClass;

import java.util.Date;

import org.bson.BSONObject;
import org.bson.types.BasicBSONList;

public class PersonAccountItem extends PersonAccountBaseItem{
	public PersonAccountItem(BSONObject bson ){
		// Casting to Number accepts Integer, Long or Double. A balance stored as the double 12.9
		// becomes 12.
		if(bson.containsField("Balances")) {
			this._Balances = ((Number) bson.get("Balances")).intValue();
		}
		if(bson.containsField("Prompt")) {
			this._message=(String) bson.get("Prompt");	
		}
		if(bson.containsField("ItemList")) {
			BasicBSONList _List = (BasicBSONList) bson.get("ItemList");
			for(int i=0;i<_List.size();i++){
				BSONObject bsonObject=(BSONObject) _List.get(i);
				CardItem object=new CardItem();
				if(bsonObject.containsField("RealName")) {
					String name=(String) bsonObject.get("RealName");
					object.setName(name);
				}
				if(bsonObject.containsField("AccountNumber")) {
					String CardId=(String) bsonObject.get("AccountNumber");
					object.setCardId(CardId);
				}
				if(bsonObject.containsField("PhoneNum")) {
					String CardPhoneNum=(String) bsonObject.get("PhoneNum");
					object.setPhone(CardPhoneNum);
				}
				if(bsonObject.containsField("CardType")) {
					String branch=(String) bsonObject.get("CardType");
					object.setBranch(branch);
				}
				// Each card is appended even when none of its four keys exist, giving a CardItem
				// with only its defaults.
				_cardList.add(object);
			}
			
		}
		if(bson.containsField("TransactionDetailed")){
			BasicBSONList _List= (BasicBSONList) bson.get("TransactionDetailed");
			for(int i=0;i<_List.size();i++){
				PersonDtailedInfo dtailedInfo=new PersonDtailedInfo();
				BSONObject bsonObject=(BSONObject) _List.get(i);
				if(bsonObject.containsField("PayPrice")) {
					// Unlike Balances, PayPrice must be stored as an Integer. A Long or Double
					// here throws ClassCastException.
					int m=(Integer) bsonObject.get("PayPrice");
					dtailedInfo.setMoney(m);
				}
				if(bsonObject.containsField("Description")) {
					String title=(String) bsonObject.get("Description");
					dtailedInfo.setTitle(title);
				}
				if(bsonObject.containsField("Expenditure")) {
					// The stored Expenditure value is inverted before it goes into setIncome.
					boolean income=!(Boolean) bsonObject.get("Expenditure");
					dtailedInfo.setIncome(income);
				}
				if(bsonObject.containsField("Time")) {
					Date date=(Date) bsonObject.get("Time");
					dtailedInfo.setDate(date);
				}
				
				_TransactionDetailed.add(dtailedInfo);
			}
		}
	}
}
