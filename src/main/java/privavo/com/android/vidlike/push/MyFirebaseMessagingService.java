/*
 * Receives Firebase Cloud Messaging callbacks. Each message that carries a notification payload is
 * stored through AppDataStore as an unread PushMessageEntity. A PushMessageEvent is then posted,
 * which PushMessageActivity handles by reloading its list.
 */
package privavo.com.android.vidlike.push;

import privavo.com.android.vidlike.push.entity.PushMessageEntity;
import privavo.com.android.vidlike.utils.AppDataStore;
import privavo.com.android.vidlike.utils.CallerLogger;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brirator.common.PushMessageEvent;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        CallerLogger.debug("OverSeaLog_MyFirebaseMessagingService", "onMessageReceived From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            CallerLogger.debug("OverSeaLog_MyFirebaseMessagingService", "Message data payload: " + remoteMessage.getData());
            handleDataMessage();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            CallerLogger.debug("OverSeaLog_MyFirebaseMessagingService", "title:" + notification.getTitle() + " , Message Notification Body: " + notification.getBody() + " , messageId:" + remoteMessage.getMessageId());

            long time = remoteMessage.getSentTime();
            // The final false marks the message as unread, which makes PushMessageAdapter show its
            // dot until the row is tapped.
            PushMessageEntity pushMessageEntity = new PushMessageEntity(remoteMessage.getMessageId(), notification.getTitle(), notification.getBody(), time, false);
            AppDataStore.savePushMessage(pushMessageEntity);
            // Posted only after the save, so a subscriber that reloads from AppDataStore already
            // sees the new message.
            EventBus.getDefault().post(new PushMessageEvent());
        }

    }

    private void handleDataMessage() {

    }

    @Override
    public void onNewToken(String token) {
        CallerLogger.debug("OverSeaLog_MyFirebaseMessagingService", "Refreshed token");
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {

    }
}
