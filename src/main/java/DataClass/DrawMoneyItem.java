/*
 * Holds one withdrawal record: four int amounts, a nested bank account and the list of state steps
 * the withdrawal went through, all parsed from a BSON document whose keys are optional. Amounts
 * are read as any Number and narrowed to int, so a stored Double 12.9 becomes 12.
 */
package DataClass;

import java.util.ArrayList;

import org.bson.BSONObject;
import org.bson.types.BasicBSONList;

public class DrawMoneyItem extends BaseItem {
	/**
	 * 餘額 ; 提領前原本存在的金額
	 */
	int _Balances = 0;
	/**
	 * 金額 ; 本次提與的金額
	 */
	int _DrawAmount = 0;
	/**
	 * 提領前金額;提領前原本的金額
	 */
	int _AmountBeforDraw = 0;
	/**
	 * 提領後金額 ; 提領後的金額
	 */
	int _AmountAfterDraw = 0;
	/**
	 * 狀態 ; 提領的狀態
	 */
	ArrayList<DrawMoneyStateItem> _State = new ArrayList<DrawMoneyStateItem>();
	
	/**
	 * 提款銀行
	 */
	BankAccountItem _BankAccount = new BankAccountItem();
	
	
	public DrawMoneyItem() {
		
	}
	
	/**
	 * Exceptions are swallowed, so a null document or a wrong-typed value stops parsing at that
	 * key and later keys keep their defaults.
	 */
	public DrawMoneyItem(BSONObject bson){
		try {
			if(bson.containsField("Balances"))
				_Balances = ((Number) bson.get("Balances")).intValue();
			if(bson.containsField("DrawAmount"))
				_DrawAmount = ((Number) bson.get("DrawAmount")).intValue();
			if(bson.containsField("AmountBeforDraw"))
				_AmountBeforDraw = ((Number) bson.get("AmountBeforDraw")).intValue();
			if(bson.containsField("AmountAfterDraw"))
				_AmountAfterDraw = ((Number) bson.get("AmountAfterDraw")).intValue();
			if(bson.containsField("BankAccount"))
				_BankAccount = new BankAccountItem((BSONObject) bson.get("BankAccount"));
			// The default list is replaced with a fresh one before filling, so a present but empty
			// State array yields an empty list. Each entry is parsed by DrawMoneyStateItem. If one
			// throws, the catch below ends the loop and _State keeps only the entries added before
			// it.
			if (bson.containsField("State")) {
				BasicBSONList _ItemList = (BasicBSONList) bson.get("State");
				_State = new ArrayList<DrawMoneyStateItem>();
				for (int n = 0; n < _ItemList.size(); n++) {
					BSONObject _item = (BSONObject) _ItemList.get(n);
					_State.add(new DrawMoneyStateItem(_item));
				} 
			}
		} catch (Exception e) {
			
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

	public int get_DrawAmount() {
		return _DrawAmount;
	}

	public void set_DrawAmount(int _DrawAmount) {
		this._DrawAmount = _DrawAmount;
	}

	public int get_AmountBeforDraw() {
		return _AmountBeforDraw;
	}

	public void set_AmountBeforDraw(int _AmountBeforDraw) {
		this._AmountBeforDraw = _AmountBeforDraw;
	}

	public int get_AmountAfterDraw() {
		return _AmountAfterDraw;
	}

	public void set_AmountAfterDraw(int _AmountAfterDraw) {
		this._AmountAfterDraw = _AmountAfterDraw;
	}

	public ArrayList<DrawMoneyStateItem> get_State() {
		return _State;
	}

	public void set_State(ArrayList<DrawMoneyStateItem> _State) {
		this._State = _State;
	}
}
