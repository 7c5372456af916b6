/*
 * Declares an empty public class with no fields or methods.
 */
package dorlebex.library.code.notifications;

public class NotificationManager {

}
