package DataClass;

import java.util.ArrayList;

/**
 * Plain holder for an account's balance, real name, prompt message, transaction details and card
 * list. The constructor creates both lists so that subclasses can append to them without null
 * checks.
 */
public class PersonAccountBaseItem {
	
	protected int _Balances;
	protected String _RealName;
	protected String _message;
	protected ArrayList<PersonDtailedInfo> _TransactionDetailed;
	protected ArrayList<CardItem> _cardList;
	
	public PersonAccountBaseItem(){
		_TransactionDetailed=new ArrayList<PersonDtailedInfo>();
		_cardList=new ArrayList<CardItem>();
	}
	public String get_message() {
		return _message;
	}
	public void set_message(String _message) {
		this._message = _message;
	}
	public String get_RealName() {
		return _RealName;
	}
	public void set_RealName(String _RealName) {
		this._RealName = _RealName;
	}
	public int get_Balances() {
		return _Balances;
	}
	public void set_Balances(int _Balances) {
		this._Balances = _Balances;
	}
	/**
	 * The list getters return the live lists, and the setters replace them outright, so whatever
	 * is passed in, even null, is what later getters return.
	 */
	public ArrayList<PersonDtailedInfo> get_TransactionDetailed() {
		return _TransactionDetailed;
	}
	public void set_TransactionDetailed(
			ArrayList<PersonDtailedInfo> _TransactionDetailed) {
		this._TransactionDetailed = _TransactionDetailed;
	}
	public ArrayList<CardItem> get_cardList() {
		return _cardList;
	}
	public void set_cardList(ArrayList<CardItem> _cardList) {
		this._cardList = _cardList;
	}
}
