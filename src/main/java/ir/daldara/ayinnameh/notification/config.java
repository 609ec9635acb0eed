/*
 * One notification id constant, so that posting and cancelling can use the same value.
 */
package ir.daldara.ayinnameh.notification;

public class config {
    public static final int NOTIFICATIONID_WEBSITENOTIFICATION = 1001;
}
