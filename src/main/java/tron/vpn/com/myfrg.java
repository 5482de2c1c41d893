/*
 * Firebase messaging service whose onMessageReceived does nothing with incoming messages.
 */
package tron.vpn.com;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class myfrg extends FirebaseMessagingService {
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
  }
}
