// Stand-in for the maker's push library (com.wysd.push): a notification ready to be posted.
package com.wysd.push.notification;

public interface HwyNotification {
    void notificationForNormal(Class<?> receiver, String action);

    void notificationForBigImage(String imageUrl, Class<?> receiver, String action);
}
