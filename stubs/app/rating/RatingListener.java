// Stands in for a two-stage rating library's rating callback, renamed in this app.
package app.rating;

public interface RatingListener {
    void handleRating(float rating, String feedback);
}
