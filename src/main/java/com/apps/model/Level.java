package com.apps.model;

import java.io.Serializable;

/**
 * A level of the quiz as the server lists it; passed between screens as an intent extra.
 */
public class Level implements Serializable {

    /**
     * Every field must stay Serializable, because a Level travels between screens in the "level"
     * intent extra.
     */
    private String id;
    private String levelName;
    /**
     * Required points and order are kept as the strings the server lists, not as numbers.
     */
    private String requiredPoints;
    private String levelOrder;

    public Level(String id, String levelName, String requiredPoints, String levelOrder) {
        this.id = id;
        this.levelName = levelName;
        this.requiredPoints = requiredPoints;
        this.levelOrder = levelOrder;
    }

    public String getId() {
        return id;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getRequiredPoints() {
        return requiredPoints;
    }

    public String getLevelOrder() {
        return levelOrder;
    }
}
