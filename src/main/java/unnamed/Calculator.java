/*
 * It holds no state, so one instance can score any number of inputs.
 */
package unnamed;

/**
 * The score calculator of puanHesapla: the score out of 100 of a 20-question exam, where every four wrong
 * answers take away one correct answer (as Sinav scores a finished exam), never below 0.
 */
public class Calculator {

    private static final int QUESTION_COUNT = 20;

    /** Returns -1 when a count is not a whole number, is negative, or the two together exceed 20. */
    public double calculate(String correct, String wrong) {
        int correctCount;
        int wrongCount;
        try {
            correctCount = Integer.parseInt(correct.trim());
            wrongCount = Integer.parseInt(wrong.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
        if (correctCount < 0 || wrongCount < 0 || correctCount + wrongCount > QUESTION_COUNT) {
            return -1;
        }
        // For 15 correct and 6 wrong: 6 / 4.0 = 1.5, then (15 - 1.5) * 100 / 20 = 67.5. The 4.0
        // keeps the fraction, where integer 6 / 4 would drop the half.
        double score = (correctCount - wrongCount / 4.0) * 100 / QUESTION_COUNT;
        return score < 0 ? 0 : score;
    }
}
