/*
 * Stand-in for the badgeview library's Badge, which no registry serves: a number badge bound to
 * a view; each setter gives the badge back for chaining.
 */
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeNumber(int number);

    Badge setGravityOffset(float offset, boolean isDpValue);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeGravity(int gravity);
}
