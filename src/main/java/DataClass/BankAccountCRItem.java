/*
 * Holds one bank-account change request rebuilt from a BSON document. It stores the request's ids,
 * content and creation time, the proposed BankAccountItem, and a list of BankAccountStateItem
 * entries. The BSON constructor fills each field only when its key is present, and hands the
 * nested account and each state entry to those classes' own BSON constructors. GetStateString and
 * GetStateIsTrue then read the state list to give a display label and a success flag.
 */
package DataClass;

import CustomEnum.EditBankInfoStateEnum;

import java.util.ArrayList;
import java.util.Date;

import org.bson.BSONObject;
import org.bson.types.BasicBSONList;

public class BankAccountCRItem {
    String _ID = "";
    String _GarageID = "";
    String _UserID = "";
    String _Content = "";
    Date _CreateTime = null;
    /**
     * Starts as an empty account, so a document without a BankAccount key still yields an account
     * whose four fields are empty strings.
     */
    BankAccountItem _BankAccount = new BankAccountItem();
    /**
     * Starts empty, so an item built without a State key gets the default label from
     * GetStateString and false from GetStateIsTrue.
     */
    ArrayList<BankAccountStateItem> _BankAccountStateItem = new ArrayList<BankAccountStateItem>();

    public BankAccountCRItem() {
    }

    public BankAccountCRItem(BSONObject bson) {
        BasicBSONList _ItemList;
        BSONObject _item;
        try {
            // _id and GarageID go through toString, so an ObjectId or any other type becomes its
            // string form. UserID and Content are cast and must already be strings.
            if (bson.containsField("_id"))
                _ID = bson.get("_id").toString();
            if (bson.containsField("UserID"))
                _UserID = (String) bson.get("UserID");
            if (bson.containsField("GarageID"))
                _GarageID = bson.get("GarageID").toString();
            if (bson.containsField("Content"))
                _Content = (String) bson.get("Content");
            if (bson.containsField("BankAccount"))
                _BankAccount = new BankAccountItem((BSONObject) bson.get("BankAccount"));
            // CreateTime must be stored as a Date for the cast to succeed.
            if (bson.containsField("CreateTime"))
                _CreateTime = (Date) bson.get("CreateTime");
            // Entries keep the array order, and every element must be a sub-document. A failed
            // cast jumps to the empty catch: fields read before it stay set, later ones keep their
            // defaults, and entries already added remain in the new list.
            if (bson.containsField("State")) {
                _ItemList = (BasicBSONList) bson.get("State");
                _BankAccountStateItem = new ArrayList<BankAccountStateItem>();
                for (int n = 0; n < _ItemList.size(); n++) {
                    _item = (BSONObject) _ItemList.get(n);
                    _BankAccountStateItem.add(new BankAccountStateItem(_item));
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Walks every entry and overwrites the label each time the state is Failure, Success or
     * Create, so the last recognised entry in list order decides the text. Entries with any other
     * state are skipped. Example: [Create, Failure] gives the failure text followed by that
     * entry's _Content. An empty list gives the default label.
     */
    public String GetStateString() {
        String state = "未知状态";
        BankAccountStateItem item;
        for (int n = 0; n < _BankAccountStateItem.size(); n++) {
            item = _BankAccountStateItem.get(n);
            // Enum constants compare by reference, so an entry whose state is null matches none of
            // the three branches.
            if (item.get_DrawMoneyState() == EditBankInfoStateEnum.Failure)
                state = "审核失败，" + item._Content;
            else if (item.get_DrawMoneyState() == EditBankInfoStateEnum.Success)
                state = "审核成功，账户已修改";
            else if (item.get_DrawMoneyState() == EditBankInfoStateEnum.Create)
                state = "提交修改，等待审核";
        }
        return state;
    }

    /**
     * Returns true as soon as any entry is Success, whatever its position. A later Failure does
     * not reset it, unlike GetStateString, which follows the last entry. Example: [Success,
     * Failure] gives true here but the failure text there.
     */
    public boolean GetStateIsTrue() {
        boolean state = false;
        BankAccountStateItem item;
        for (int n = 0; n < _BankAccountStateItem.size(); n++) {
            item = _BankAccountStateItem.get(n);
            if (item.get_DrawMoneyState() == EditBankInfoStateEnum.Success) {
                state = true;
                break;
            }
        }
        return state;
    }

    public String get_ID() {
        return _ID;
    }

    public void set_ID(String _ID) {
        this._ID = _ID;
    }

    public String get_GarageID() {
        return _GarageID;
    }

    public void set_GarageID(String _GarageID) {
        this._GarageID = _GarageID;
    }

    public String get_UserID() {
        return _UserID;
    }

    public void set_UserID(String _UserID) {
        this._UserID = _UserID;
    }

    public String get_Content() {
        return _Content;
    }

    public void set_Content(String _Content) {
        this._Content = _Content;
    }

    public Date get_CreateTime() {
        return _CreateTime;
    }

    public void set_CreateTime(Date createTime) {
        _CreateTime = createTime;
    }

    public BankAccountItem get_BankAccount() {
        return _BankAccount;
    }

    public void set_BankAccount(BankAccountItem _BankAccount) {
        this._BankAccount = _BankAccount;
    }

    public ArrayList<BankAccountStateItem> get_BankAccountStateItem() {
        return _BankAccountStateItem;
    }

    public void set_BankAccountStateItem(ArrayList<BankAccountStateItem> _BankAccountStateItem) {
        this._BankAccountStateItem = _BankAccountStateItem;
    }
}
