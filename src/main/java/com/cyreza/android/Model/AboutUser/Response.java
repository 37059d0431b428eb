/*
 * Models a nested question list: a data list of entries, each holding questions whose answers
 * carry a selected flag. Fields are private and there is no constructor, so apart from setSelected
 * they keep Java defaults (null, false) unless filled in by reflection.
 */
package com.cyreza.android.Model.AboutUser;

import java.util.List;

public class Response {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        private List<Question> questions;

        public List<Question> getQuestions() {
            return questions;
        }

        public static class Question {

            private String question;
            private String type;
            private List<Answer> answers;

            public String getQuestion() {
                return question;
            }

            public String getType() {
                return type;
            }

            public List<Answer> getAnswers() {
                return answers;
            }

            public static class Answer {

                private String answer;
                private boolean selected;

                public String getAnswer() {
                    return answer;
                }

                public boolean isSelected() {
                    return selected;
                }

                /**
                 * This is the only mutator in the tree. Flipping it on the same Question objects
                 * lets them be passed back through SendPost.setQuestions with the choices
                 * recorded.
                 */
                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }

}
