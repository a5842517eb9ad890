/*
 * Abstract base that gives subclasses an integer Index and a string Tag, plus a GetClassName
 * returning an empty string unless a subclass overrides it.
 */
package DataClass;

public abstract class BaseItem {
    int Index =0;
    String Tag="";

    public String GetClassName() {
        return "";
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }
}
