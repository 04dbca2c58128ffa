// Stands in for a two-stage rating library's feedback callback, renamed in this app.
package app.rating;

public interface FeedbackListener {
    void onCancel();

    void onSubmitted(String feedback);
}
