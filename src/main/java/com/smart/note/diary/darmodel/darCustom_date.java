/*
 * One entry of the date list: a pattern string and whether it is the chosen one, which is null and
 * false until set.
 */
package com.smart.note.diary.darmodel;

public class darCustom_date {
    private String date;
    private boolean selected;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
