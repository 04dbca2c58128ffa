// Stands in for a two-stage rating library's texts, renamed in this app: the title of the star-rating stage.
package ratingdialog;

public class RatingTexts {
    public static String initialTitle;
}
