/*
 * Builds a popup keypad whose buttons sit five to a row, filled either from a list of Province
 * objects or from fixed digit and letter lists, and reports taps to a caller-supplied
 * Handler.Callback. The constructor and changeContent both store the current list and mode index
 * and then call setData. setData picks the source list for the mode and hands it to addselectitem,
 * which rebuilds the rows. Every button shares one click listener, which reads the mProvinces and
 * select fields at tap time, adds one to the tag of each matching province and posts a message
 * with what 0. The top image and the popi_wupai text post bare messages -1 and -2 instead.
 */
package CustomControls;

import DataClass.Province;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

public class Input_popwindow extends PopupWindow {

    /**
     * Province source for mode 0. It holds the caller's own list reference, so the tag increments
     * made by the click listener change the caller's Province objects in place.
     */
    private List<Province> mProvinces;
    private Context context;
    private LinearLayout pwi_layout;
    /**
     * Built in the constructor around the caller's callback, so every message from this popup is
     * delivered on the looper of the thread that created the popup.
     */
    private Handler mHandler;
    /**
     * Mode index chosen by the caller: 0 for provinces, 1 for letters, 2 to 6 for digits followed
     * by letters. It is also sent back as arg1 with each tapped value, so the callback knows which
     * field the value belongs to.
     */
    private int select;
    /**
     * Root of the inflated popwindow_input layout, used as the content view; the generated rows go
     * into pwi_layout inside it.
     */
    private LinearLayout mLayout;
    private ImageView popi_top;
    private TextView popi_wupai;
    /**
     * Source of the fixed key lists; each of its methods returns a fresh list on every call.
     */
    private thisElements mElements;

    public Input_popwindow(Context context, Handler.Callback mCallback, int select, List<Province> mProvinces) {
        super(context);
        Log.v("mProvinces", "" + mProvinces);
        // mElements must exist before setData runs below, because modes 1 to 6 read their keys
        // from it.
        mElements = new thisElements();
        this.mProvinces = mProvinces;
        this.context = context;
        this.select = select;
        mHandler = new Handler(mCallback);

        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

        mLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popwindow_input, null);
        pwi_layout = (LinearLayout) mLayout.findViewById(R.id.pwi_layout);
        popi_top = (ImageView) mLayout.findViewById(R.id.popi_top);
        popi_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // -1 reports a tap on the top image. It carries no mode or value, so the callback
                // has to tell it apart by what alone.
                mHandler.sendEmptyMessage(-1);
            }
        });

        popi_wupai = (TextView) mLayout.findViewById(R.id.popi_wupai);
        popi_wupai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // -2 reports a tap on popi_wupai, also with no arguments.
                mHandler.sendEmptyMessage(-2);
            }
        });

        // The rows are built into the detached layout tree before setContentView, so the popup
        // already has its buttons the first time it is shown.
        setData(select);

        setContentView(mLayout);

        this.setBackgroundDrawable(null);
        // Spans the full width; the height follows however many rows addselectitem produced.
        setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popwindstyle);
    }

    /**
     * Reuses the popup for another mode or list. Both fields are replaced before the rows are
     * rebuilt in place, so a popup that is already showing updates without being recreated.
     * Because the click listener reads these fields at tap time, later taps report the new mode.
     */
    public void changeContent(int select, List<Province> mProvinces) {
        this.mProvinces = mProvinces;
        this.select = select;
        setData(select);

    }

    /**
     * Shared by every generated button. Only province buttons are given a tag in addselectitem, so
     * the counting loop runs only for them. It adds one to the tag of every province whose name
     * equals the button text, so duplicate names are all counted. Every tap, tagged or not, then
     * sends what 0 with the mode in arg1 and the button text in obj.
     */
    private View.OnClickListener mTextviewOnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                for (int i = 0; i < mProvinces.size(); i++) {

                    if (mProvinces.get(i).name.equals(((TextView) v).getText().toString())) {
                        mProvinces.get(i).tag = mProvinces.get(i).tag + 1;
                        Log.v("mProvinces.get(i).tag ", mProvinces.get(i).tag + "");

                    }
                }
            }

            Message msg = new Message();
            msg.what = 0;
            msg.arg1 = select;
            msg.obj = ((TextView) v).getText().toString();
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Chooses the key list for a mode. A position outside 0 to 6 calls nothing, so whatever rows
     * pwi_layout already held stay on screen.
     */
    private void setData(int position) {
        switch (position) {
            case 0:
                // The whole province list is passed on. A null list gives zero rows, because
                // addselectitem only counts rows for a non-null list.
                addselectitem(mProvinces, null);
                break;
            case 1:
                List<String> mList = new ArrayList<String>();
                // The 26 letters give 26 / 5 + 1 = 6 rows, and the last row holds only Z.
                mList = mElements.getLettervalues();
                addselectitem(null, mList);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                List<String> mList2 = new ArrayList<String>();
                // Modes 2 to 6 share one list: digits 0 to 9 with A to Z appended, 36 items in
                // all. That makes 7 full rows plus a last row holding only Z. The append works
                // only because getNumbervalues returns a new list on each call.
                mList2 = mElements.getNumbervalues();
                for (int i = 0; i < mElements.getLettervalues().size(); i++) {
                    mList2.add(mElements.getLettervalues().get(i));
                }
                addselectitem(null, mList2);
                break;

            default:
                break;
        }
    }

    /**
     * Clears pwi_layout and rebuilds it as rows of five buttons. setData passes exactly one
     * non-null list; if both were non-null, the string list would set the row count. The row count
     * is the ceiling of size over five: 12 items give 12 / 5 + 1 = 3 rows, 10 items give exactly
     * 2, and an empty list gives 0, which leaves the layout empty.
     */
    private void addselectitem(List<Province> mProvinces, List<String> mStrings) {
        pwi_layout.removeAllViews();
        int itemnumber = 0;
        // Items per row. This must match the five acn_choice views in the row layout, since every
        // index below is i * 5 plus 0 to 4.
        int layoutviews = 5;

        if (mProvinces != null) {
            if (mProvinces.size() % layoutviews == 0) {
                itemnumber = mProvinces.size() / layoutviews;
            } else {
                itemnumber = mProvinces.size() / layoutviews + 1;
            }
        }
        if (mStrings != null) {
            if (mStrings.size() % layoutviews == 0) {
                itemnumber = mStrings.size() / layoutviews;
            } else {
                itemnumber = mStrings.size() / layoutviews + 1;
            }
        }
        for (int i = 0; i < itemnumber; i++) {
            // Each row is a freshly inflated layout, so buttons hidden by one call never carry
            // over into the next. This local mLayout is a row, not the popup's root field.
            LinearLayout mLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.popwindow_input_carnumberinput_item, null);
            TextView acn_choicea = (TextView) mLayout.findViewById(R.id.acn_choicea);
            TextView acn_choiceb = (TextView) mLayout.findViewById(R.id.acn_choiceb);
            TextView acn_choicec = (TextView) mLayout.findViewById(R.id.acn_choicec);
            TextView acn_choiced = (TextView) mLayout.findViewById(R.id.acn_choiced);
            TextView acn_choicee = (TextView) mLayout.findViewById(R.id.acn_choicee);
            // All five buttons get the listener, including those hidden later in the last row.
            acn_choicea.setOnClickListener(mTextviewOnListener);
            acn_choiceb.setOnClickListener(mTextviewOnListener);
            acn_choicec.setOnClickListener(mTextviewOnListener);
            acn_choiced.setOnClickListener(mTextviewOnListener);
            acn_choicee.setOnClickListener(mTextviewOnListener);

            // Every row except the last is full, so indexes i*5 through i*5+4 all exist.
            if (i != itemnumber - 1) {
                if (mProvinces != null) {
                    acn_choicea.setText(mProvinces.get(i * layoutviews).name);
                    acn_choiceb.setText(mProvinces.get(i * layoutviews + 1).name);
                    acn_choicec.setText(mProvinces.get(i * layoutviews + 2).name);
                    acn_choiced.setText(mProvinces.get(i * layoutviews + 3).name);
                    acn_choicee.setText(mProvinces.get(i * layoutviews + 4).name);
                    // Tags are set only on province buttons; the click listener treats a non-null
                    // tag as the sign to update counts.
                    acn_choicea.setTag(mProvinces.get(i * layoutviews).tag);
                    acn_choiceb.setTag(mProvinces.get(i * layoutviews + 1).tag);
                    acn_choicec.setTag(mProvinces.get(i * layoutviews + 2).tag);
                    acn_choiced.setTag(mProvinces.get(i * layoutviews + 3).tag);
                    acn_choicee.setTag(mProvinces.get(i * layoutviews + 4).tag);
                }
                if (mStrings != null) {
                    acn_choicea.setText(mStrings.get(i * layoutviews));
                    acn_choiceb.setText(mStrings.get(i * layoutviews + 1));
                    acn_choicec.setText(mStrings.get(i * layoutviews + 2));
                    acn_choiced.setText(mStrings.get(i * layoutviews + 3));
                    acn_choicee.setText(mStrings.get(i * layoutviews + 4));
                    if (acn_choicee.getText().toString().equals("10")) {
                        acn_choicee.setVisibility(View.GONE);
                    }

                }

            } else {
                // The last row holds size % 5 items, and 0 means that row is full. For the 36-item
                // list, 36 % 5 = 1, so only the first button shows Z and the other four are set
                // GONE.
                int casenumber = 0;
                if (mProvinces != null) {
                    casenumber = mProvinces.size() % layoutviews;
                }
                if (mStrings != null) {
                    casenumber = mStrings.size() % layoutviews;
                }

                switch (casenumber) {
                    case 0:
                        if (mProvinces != null) {
                            acn_choicea.setText(mProvinces.get(i * layoutviews).name);
                            acn_choiceb.setText(mProvinces.get(i * layoutviews + 1).name);
                            acn_choicec.setText(mProvinces.get(i * layoutviews + 2).name);
                            acn_choiced.setText(mProvinces.get(i * layoutviews + 3).name);
                            acn_choicee.setText(mProvinces.get(i * layoutviews + 4).name);
                            acn_choicea.setTag(mProvinces.get(i * layoutviews).tag);
                            acn_choiceb.setTag(mProvinces.get(i * layoutviews + 1).tag);
                            acn_choicec.setTag(mProvinces.get(i * layoutviews + 2).tag);
                            acn_choiced.setTag(mProvinces.get(i * layoutviews + 3).tag);
                            acn_choicee.setTag(mProvinces.get(i * layoutviews + 4).tag);
                        }
                        if (mStrings != null) {
                            acn_choicea.setText(mStrings.get(i * layoutviews));
                            acn_choiceb.setText(mStrings.get(i * layoutviews + 1));
                            acn_choicec.setText(mStrings.get(i * layoutviews + 2));
                            acn_choiced.setText(mStrings.get(i * layoutviews + 3));
                            acn_choicee.setText(mStrings.get(i * layoutviews + 4));
                        }

                        break;
                    case 1:
                        if (mStrings != null) {
                            acn_choicea.setText(mStrings.get(i * layoutviews));
                        }
                        if (mProvinces != null) {
                            acn_choicea.setText(mProvinces.get(i * layoutviews).name);
                            acn_choicea.setTag(mProvinces.get(i * layoutviews).tag);
                        }
                        // GONE removes the unused buttons from the layout entirely, not just from
                        // sight, so they take no space and cannot be tapped.
                        acn_choiceb.setVisibility(View.GONE);
                        acn_choicec.setVisibility(View.GONE);
                        acn_choiced.setVisibility(View.GONE);
                        acn_choicee.setVisibility(View.GONE);

                        break;
                    case 2:
                        if (mProvinces != null) {
                            acn_choicea.setText(mProvinces.get(i * layoutviews).name);
                            acn_choiceb.setText(mProvinces.get(i * layoutviews + 1).name);
                            acn_choicea.setTag(mProvinces.get(i * layoutviews).tag);
                            acn_choiceb.setTag(mProvinces.get(i * layoutviews + 1).tag);
                        }
                        if (mStrings != null) {
                            acn_choicea.setText(mStrings.get(i * layoutviews));
                            acn_choiceb.setText(mStrings.get(i * layoutviews + 1));
                        }

                        acn_choicec.setVisibility(View.GONE);
                        acn_choiced.setVisibility(View.GONE);
                        acn_choicee.setVisibility(View.GONE);
                        break;
                    case 3:
                        if (mProvinces != null) {
                            acn_choicea.setText(mProvinces.get(i * layoutviews).name);
                            acn_choiceb.setText(mProvinces.get(i * layoutviews + 1).name);
                            acn_choicec.setText(mProvinces.get(i * layoutviews + 2).name);
                            acn_choicea.setTag(mProvinces.get(i * layoutviews).tag);
                            acn_choiceb.setTag(mProvinces.get(i * layoutviews + 1).tag);
                            acn_choicec.setTag(mProvinces.get(i * layoutviews + 2).tag);
                        }
                        if (mStrings != null) {
                            acn_choicea.setText(mStrings.get(i * layoutviews));
                            acn_choiceb.setText(mStrings.get(i * layoutviews + 1));
                            acn_choicec.setText(mStrings.get(i * layoutviews + 2));
                        }
                        acn_choiced.setVisibility(View.GONE);
                        acn_choicee.setVisibility(View.GONE);
                        break;
                    case 4:
                        if (mProvinces != null) {
                            acn_choicea.setText(mProvinces.get(i * layoutviews).name);
                            acn_choiceb.setText(mProvinces.get(i * layoutviews + 1).name);
                            acn_choicec.setText(mProvinces.get(i * layoutviews + 2).name);
                            acn_choiced.setText(mProvinces.get(i * layoutviews + 3).name);
                            acn_choicea.setTag(mProvinces.get(i * layoutviews).tag);
                            acn_choiceb.setTag(mProvinces.get(i * layoutviews + 1).tag);
                            acn_choicec.setTag(mProvinces.get(i * layoutviews + 2).tag);
                            acn_choiced.setTag(mProvinces.get(i * layoutviews + 3).tag);
                        }
                        if (mStrings != null) {
                            acn_choicea.setText(mStrings.get(i * layoutviews));
                            acn_choiceb.setText(mStrings.get(i * layoutviews + 1));
                            acn_choicec.setText(mStrings.get(i * layoutviews + 2));
                            acn_choiced.setText(mStrings.get(i * layoutviews + 3));
                        }
                        acn_choicee.setVisibility(View.GONE);
                        break;
                    case 5:
                        if (mProvinces != null) {
                            acn_choicea.setText(mProvinces.get(i * layoutviews).name);
                            acn_choiceb.setText(mProvinces.get(i * layoutviews + 1).name);
                            acn_choicec.setText(mProvinces.get(i * layoutviews + 2).name);
                            acn_choiced.setText(mProvinces.get(i * layoutviews + 3).name);
                            acn_choicee.setText(mProvinces.get(i * layoutviews + 4).name);
                            acn_choicea.setTag(mProvinces.get(i * layoutviews).tag);
                            acn_choiceb.setTag(mProvinces.get(i * layoutviews + 1).tag);
                            acn_choicec.setTag(mProvinces.get(i * layoutviews + 2).tag);
                            acn_choiced.setTag(mProvinces.get(i * layoutviews + 3).tag);
                            acn_choicee.setTag(mProvinces.get(i * layoutviews + 4).tag);
                        }
                        if (mStrings != null) {
                            acn_choicea.setText(mStrings.get(i * layoutviews));
                            acn_choiceb.setText(mStrings.get(i * layoutviews + 1));
                            acn_choicec.setText(mStrings.get(i * layoutviews + 2));
                            acn_choiced.setText(mStrings.get(i * layoutviews + 3));
                            acn_choicee.setText(mStrings.get(i * layoutviews + 4));
                        }
                        break;

                    default:
                        break;
                }
            }

            // Rows are added in order, so row i shows items i*5 to i*5+4, counting from the top.
            pwi_layout.addView(mLayout);
        }
    }

    /**
     * Supplies the fixed key lists. Both methods build a new ArrayList on every call, so a caller
     * can append to or change the result without affecting later calls. The loop in setData calls
     * getLettervalues on each pass and gets a new 26-item list each time.
     */
    private class thisElements {
        /**
         * The ten digit strings 0 to 9, in order.
         */
        private List<String> getNumbervalues() {
            List<String> numbervalues = new ArrayList<String>();
            numbervalues.add("0");
            numbervalues.add("1");
            numbervalues.add("2");
            numbervalues.add("3");
            numbervalues.add("4");
            numbervalues.add("5");
            numbervalues.add("6");
            numbervalues.add("7");
            numbervalues.add("8");
            numbervalues.add("9");
            return numbervalues;
        }

        /**
         * The 26 capital letters A to Z, in order.
         */
        private List<String> getLettervalues() {
            List<String> lettervalues = new ArrayList<String>();
            lettervalues.add("A");
            lettervalues.add("B");
            lettervalues.add("C");
            lettervalues.add("D");
            lettervalues.add("E");
            lettervalues.add("F");
            lettervalues.add("G");
            lettervalues.add("H");
            lettervalues.add("I");
            lettervalues.add("J");
            lettervalues.add("K");
            lettervalues.add("L");
            lettervalues.add("M");
            lettervalues.add("N");
            lettervalues.add("O");
            lettervalues.add("P");
            lettervalues.add("Q");
            lettervalues.add("R");
            lettervalues.add("S");
            lettervalues.add("T");
            lettervalues.add("U");
            lettervalues.add("V");
            lettervalues.add("W");
            lettervalues.add("X");
            lettervalues.add("Y");
            lettervalues.add("Z");
            return lettervalues;
        }

    }
}
