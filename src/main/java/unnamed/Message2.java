/*
 * Realm object for one multiple-choice question. The ids tie it to a lesson and an exam, and
 * questionNumber gives its place in that exam. Five answer texts, A to E, sit beside the correct
 * answer, an explanation and an optional image. Every field has a setter, and all but extra have a
 * getter of the same name.
 */
package unnamed;

import io.realm.RealmObject;

// A question of an exam.
public class Message2 extends RealmObject {

    /**
     * Identifies the question itself; FavoriteRecord keeps the same kind of id to mark a
     * favourite.
     */
    private int questionId;
    private int lessonId;
    private int examId;
    /**
     * Position within the exam, separate from questionId.
     */
    private int questionNumber;
    // exam type: 1 and 3 midterm, 2 and 4 final, above 4 other
    private int category;
    /**
     * On a new object the String fields are null, and the getters pass null through.
     */
    private String questionText;
    private String answerA;
    private String answerB;
    private String answerC;
    private String answerD;
    private String answerE;
    private String correctAnswer;
    private String explanation;
    private String image;
    // the text shown with an image question
    private String extra;

    public int getQuestionId() { return questionId; }
    public void setQuestionId(int questionId) { this.questionId = questionId; }

    public int getLessonId() { return lessonId; }
    public void setLessonId(int lessonId) { this.lessonId = lessonId; }

    public int getExamId() { return examId; }
    public void setExamId(int examId) { this.examId = examId; }

    public int getQuestionNumber() { return questionNumber; }
    public void setQuestionNumber(int questionNumber) { this.questionNumber = questionNumber; }

    /**
     * Under the rule on the field, category 3 counts as midterm, 4 as final and 5 or more as
     * other.
     */
    public int getCategory() { return category; }
    public void setCategory(int category) { this.category = category; }

    public String getQuestionText() { return questionText; }
    public void setQuestionText(String questionText) { this.questionText = questionText; }

    public String getAnswerA() { return answerA; }
    public void setAnswerA(String answerA) { this.answerA = answerA; }

    public String getAnswerB() { return answerB; }
    public void setAnswerB(String answerB) { this.answerB = answerB; }

    public String getAnswerC() { return answerC; }
    public void setAnswerC(String answerC) { this.answerC = answerC; }

    public String getAnswerD() { return answerD; }
    public void setAnswerD(String answerD) { this.answerD = answerD; }

    public String getAnswerE() { return answerE; }
    public void setAnswerE(String answerE) { this.answerE = answerE; }

    public String getCorrectAnswer() { return correctAnswer; }
    public void setCorrectAnswer(String correctAnswer) { this.correctAnswer = correctAnswer; }

    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }

    /**
     * getImageQuestionText returns extra, the same field that setExtra writes.
     */
    public String getImageQuestionText() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
}
