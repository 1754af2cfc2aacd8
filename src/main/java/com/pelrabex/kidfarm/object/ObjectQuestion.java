package com.pelrabex.kidfarm.object;

/**
 * POJO CLASS
 */
public class ObjectQuestion {
    //private variables
    private int _id;
    /**
     * Stored in the "name" column by QuestionHandler and read back as a question id.
     */
    private int _name;

    // Empty constructor
    public ObjectQuestion() {

    }

    // constructor
    public ObjectQuestion(int id, int name) {
        this._id = id;
        this._name = name;
    }

    // constructor
    public ObjectQuestion(int name) {
        this._name = name;
    }

    // getting ID
    public int get_id() {
        return this._id;
    }

    // setting id
    public void set_id(int id) {
        this._id = id;
    }

    // getting name
    public int get_name() {
        return this._name;
    }

    // setting name
    public void set_name(int name) {
        this._name = name;
    }
}
