/*
 * Carries one bank account's four text fields and moves them between BSON documents, Android
 * Intent extras and display text. The BSON constructor and ToBsonObject use the same key names,
 * and AddIntent and ReadIntent share another set. An item therefore round-trips through either
 * form.
 */
package DataClass;

import Utils.StringTools;

import android.content.Intent;

import com.mongodb.BasicDBObject;

import org.bson.BSONObject;

public class BankAccountItem {
    String _BankName = "";
    String _OpeningBank = "";
    String _CardNumber = "";
    String _AccountName = "";

    public BankAccountItem() {
    }

    /**
     * Each field is set only when its key exists. A non-string value makes the cast throw into the
     * empty catch, and the fields after it keep their empty defaults.
     */
    public BankAccountItem(BSONObject bson) {
        try {
            if (bson.containsField("BankName"))
                _BankName = (String) bson.get("BankName");
            if (bson.containsField("OpeningBank"))
                _OpeningBank = (String) bson.get("OpeningBank");
            if (bson.containsField("CardNumber"))
                _CardNumber = (String) bson.get("CardNumber");
            if (bson.containsField("AccountName"))
                _AccountName = (String) bson.get("AccountName");
        } catch (Exception ex) {

        }
    }

    /**
     * Writes under the same four keys that ReadIntent reads back.
     */
    public void AddIntent(Intent intent) {
        intent.putExtra("BankName", _BankName);
        intent.putExtra("OpeningBank", _OpeningBank);
        intent.putExtra("CardNumber", _CardNumber);
        intent.putExtra("AccountName", _AccountName);
    }

    /**
     * getStringExtra returns null for a missing extra, so an absent key leaves that field null
     * rather than empty.
     */
    public static BankAccountItem ReadIntent(Intent intent) {
        BankAccountItem item = new BankAccountItem();
        item.set_AccountName(intent.getStringExtra("AccountName"));
        item.set_BankName(intent.getStringExtra("BankName"));
        item.set_OpeningBank(intent.getStringExtra("OpeningBank"));
        item.set_CardNumber(intent.getStringExtra("CardNumber"));
        return item;
    }

    /**
     * Compares all four fields by calling String.equals on this item's values. A null field on
     * this side throws, while a null on the other side just yields false.
     */
    public boolean equals(BankAccountItem item) {
        return _AccountName.equals(item.get_AccountName())
                && _CardNumber.equals(item.get_CardNumber())
                && _OpeningBank.equals(item.get_OpeningBank())
                && _BankName.equals(item.get_BankName());
    }

    public BSONObject ToBsonObject() {
        BSONObject data = new BasicDBObject();
        data.put("AccountName", _AccountName);
        data.put("CardNumber", _CardNumber);
        data.put("OpeningBank", _OpeningBank);
        data.put("BankName", _BankName);
        return data;
    }

    /**
     * Builds three lines. The first is the account name, the second is the bank name and opening
     * bank joined by a space, and the third is the card number passed to
     * StringTools.StringSeparate with 4 and a space.
     */
    public String getBankAccountString() {
        String str = "";
        str = str + _AccountName + "\n";
        str = str + _BankName + " " + _OpeningBank + "\n";
        str = str + StringTools.StringSeparate(_CardNumber, 4, " ");
        return str;
    }

    public String get_BankName() {
        return _BankName;
    }

    public void set_BankName(String _BankName) {
        this._BankName = _BankName;
    }

    public String get_OpeningBank() {
        return _OpeningBank;
    }

    public void set_OpeningBank(String _OpeningBank) {
        this._OpeningBank = _OpeningBank;
    }

    public String get_CardNumber() {
        return _CardNumber;
    }

    public void set_CardNumber(String _CardNumber) {
        this._CardNumber = _CardNumber;
    }

    public String get_AccountName() {
        return _AccountName;
    }

    public void set_AccountName(String _AccounName) {
        this._AccountName = _AccounName;
    }
}
