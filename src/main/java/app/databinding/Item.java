/*
 * Plain holder for a label, its position and a count, with a checked flag and an index that the
 * constructor leaves at their defaults, false and 0.
 */
package app.databinding;

public class Item {
    public int index;
    public String label;
    public int position;
    public int count;
    public boolean checked;

    public Item(int position, String label,int count){
        this.position = position;
        this.label = label;
        this.count = count;
    }

    public int getIndex() {
        return index;
    }
    public String getLabel(){
        return label;
    }
    public int getCount(){
        return count;
    }
}
