/*
 * Holds one state entry of a bank-account change request, read from BSON as a numeric state, its
 * EditBankInfoStateEnum form and a timestamp.
 */
package DataClass;

import CustomEnum.EditBankInfoStateEnum;

import Utils.DateTimeConversion;

import java.util.Date;

import org.bson.BSONObject;

public class BankAccountStateItem {
    String _Content = "";
    String _UserID = "";
    int _State = 0;
    EditBankInfoStateEnum _EditBankInfoState = null;
    Date _Time;

    public BankAccountStateItem() {
    }

    public BankAccountStateItem(BSONObject bson) {
        // There is no try block, so a non-integer State throws to the caller. The same number
        // feeds both the enum lookup and _State, keeping the two in step.
        if (bson.containsField("State")) {
            _EditBankInfoState = EditBankInfoStateEnum.valueOf((int) bson.get("State"));
            _State = (int) bson.get("State");
        }
        if (bson.containsField("Time"))
            _Time = (Date) bson.get("Time");
    }

    /**
     * Formatting is left to DateTimeConversion.DateToString. _Time is null when the document had
     * no Time key.
     */
    public String TimeToString() {
        return DateTimeConversion.DateToString(_Time);
    }

    public Date get_Time() {
        return _Time;
    }

    public void set_Time(Date _Time) {
        this._Time = _Time;
    }

    public int get_State() {
        return _State;
    }

    public void set_State(int _State) {
        this._State = _State;
    }

    public EditBankInfoStateEnum get_DrawMoneyState() {
        return _EditBankInfoState;
    }

    public void set_DrawMoneyState(EditBankInfoStateEnum _EditBankInfoState) {
        this._EditBankInfoState = _EditBankInfoState;
    }
}
