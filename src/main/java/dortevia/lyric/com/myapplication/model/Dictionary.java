/*
 * Holds one dictionary term in fields that are read through getters and never set after
 * construction. The no-argument constructor leaves id at 0 and every text null.
 */
package dortevia.lyric.com.myapplication.model;

/**
 * One dictionary term with its fact, cause, symptom and treatment texts.
 */
public class Dictionary {
    private int id;
    private String title, fact, cause, symptom, treatment;

    public Dictionary() {
    }

    /**
     * Arguments go in the order id, title, fact, cause, symptom, treatment; swapping two strings
     * would swap the sections the details screen shows.
     */
    public Dictionary(int id, String title, String fact, String cause, String symptom, String treatment) {
        this.id = id;
        this.title = title;
        this.fact = fact;
        this.cause = cause;
        this.symptom = symptom;
        this.treatment = treatment;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFact() {
        return fact;
    }

    public String getCause() {
        return cause;
    }

    public String getSymptom() {
        return symptom;
    }

    public String getTreatment() {
        return treatment;
    }
}
