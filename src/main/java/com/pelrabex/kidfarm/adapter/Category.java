/*
 * Holds one pager entry as three strings: an image file name that GameAdapter loads from the
 * assets images folder, a sound file name it plays from audiodata, and a word it only logs.
 */
package com.pelrabex.kidfarm.adapter;

public class Category {

    private String item_up;
    private String item_sound;
    private String item_word;

    public String getItem_up() {
        return item_up;
    }

    public void setItem_up(String item_up) {
        this.item_up = item_up;
    }

    public String getItem_sound() {
        return item_sound;
    }

    public void setItem_sound(String item_sound) {
        this.item_sound = item_sound;
    }

    public String getItem_word() {
        return item_word;
    }

    public void setItem_word(String item_word) {
        this.item_word = item_word;
    }

}
