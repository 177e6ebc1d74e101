/*
 * Holds one quiz question as seven strings, each filled through its own setter; any field not set
 * stays null.
 */
package dortevia.lyric.com.myapplication.quiz;

/**
 * One quiz question with its answer and its four options.
 */
public class Quiz {
    /**
     * Unlike Dictionary, the id here is a String.
     */
    private String id, question, answer, option1, option2, option3, option4;

    public void setId(String id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }
}
