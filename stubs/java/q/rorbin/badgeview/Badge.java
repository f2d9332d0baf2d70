/*
 * Stand-in for BadgeView's Badge (q.rorbin.badgeview, not served by any registry):
 * a number badge bound to a view.
 */
package q.rorbin.badgeview;

public interface Badge {

    /** Shows the number on the badge; 0 hides the badge, above 99 shows "99+". */
    Badge l(int number);
}
