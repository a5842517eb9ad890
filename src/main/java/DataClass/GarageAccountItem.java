/*
 * Holds a garage's account balances, a timestamp and its bank account, parsed from a BSON document
 * in which every key is optional.
 */
package DataClass;

import java.util.Date;

import org.bson.BSONObject;

public class GarageAccountItem extends BaseItem {
	/**
	 * 餘額 ; 總金額
	 */
	int _Balances = 0;
	/**
	 * 不可用金額; 不可無可以再次提領的金額
	 */
	int _UnavailableBalances = 0;
	
	/**
	 * 時間
	 */
	Date _time ;
	
	/**
	 * 銀行帳號
	 */
	BankAccountItem _BankAccount = new BankAccountItem();
	
	
	
	public GarageAccountItem() {
	}
	
	/**
	 * Exceptions are swallowed silently, so a null document or a wrong-typed value leaves that
	 * field and every later one at its default. _time stays null unless the key time, in
	 * lowercase, is present.
	 */
	public GarageAccountItem(BSONObject bson) {
		try {
			if(bson.containsField("Balances")) {
				// Any stored numeric type (Integer, Long or Double) is read as an int.
				_Balances = ((Number)bson.get("Balances")).intValue();
			}
			// Narrowed with intValue like Balances, so a Long above the int range wraps:
			// 3000000000 becomes -1294967296.
			if(bson.containsField("UnavailableBalances")) {
				_UnavailableBalances = ((Number)bson.get("UnavailableBalances")).intValue();
			}
			if(bson.containsField("time")) {
				_time = (Date)bson.get("time");
			}
			if(bson.containsField("BankAccount")) {
				_BankAccount = new BankAccountItem((BSONObject)bson.get("BankAccount"));
			}
		}catch(Exception e) {
			
		}
	}

	public BankAccountItem get_BankAccount() {
		return _BankAccount;
	}

	public void set_BankAccount(BankAccountItem _BankAccount) {
		this._BankAccount = _BankAccount;
	}

	public int get_Balances() {
		return _Balances;
	}

	public void set_Balances(int _Balances) {
		this._Balances = _Balances;
	}

	public int get_UnavailableBalances() {
		return _UnavailableBalances;
	}

	public void set_UnavailableBalances(int _UnavailableBalances) {
		this._UnavailableBalances = _UnavailableBalances;
	}

	public Date get_time() {
		return _time;
	}

	public void set_time(Date _time) {
		this._time = _time;
	}
}
