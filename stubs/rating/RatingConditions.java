// Stands in for a two-stage rating library's show conditions, renamed in this app.
package rating;

public class RatingConditions {
    public int installDays;
    public int eventCount;
}
