/*
 * Plain holder for a question row, with getters for every field but _id; only the constructors set
 * the fields.
 */
package com.pelrabex.kidfarm.object;

/**
 * One row of table topic_content, in its column order: _id, topic_key, title, icon, sound.
 */
public class DbQuestion {
    private int _id;
    private String topic_key;
    private String title;
    private String icon;
    private String sound;

    // constructor
    public DbQuestion(int _id, String topic_key, String title, String icon, String sound) {
        this._id = _id;
        this.topic_key = topic_key;
        this.title = title;
        this.icon = icon;
        this.sound = sound;
    }

    // constructor
    public DbQuestion(String topic_key) {
        this.topic_key = topic_key;
    }

    public String getTopic_key() {
        return topic_key;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getSound() {
        return sound;
    }
}
