/*
 * Holds one question as ten Strings set once by the constructor; ids and order stay text too, so
 * callers compare them as strings, such as the answer "Orange" of level 2's first question in the
 * tests.
 */
package com.apps.model;

/**
 * A picture question of a level with its four options; the answer is the text of one of them.
 */
public class Question {

    private String id;
    private String levelId;
    private String image;
    private String option1, option2, option3, option4;
    private String answer;
    private String questionOrder;
    private String levelName;

    /**
     * Arguments go by position and all are Strings, so a swapped pair such as answer and an option
     * still compiles; answer must match an option's text exactly, as "Red" matches option1 of
     * level 1's first question.
     */
    public Question(String id, String levelId, String image, String option1, String option2, String option3,
                    String option4, String answer, String questionOrder, String levelName) {
        this.id = id;
        this.levelId = levelId;
        this.image = image;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.answer = answer;
        this.questionOrder = questionOrder;
        this.levelName = levelName;
    }

    public String getId() {
        return id;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getImage() {
        return image;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getAnswer() {
        return answer;
    }
}
