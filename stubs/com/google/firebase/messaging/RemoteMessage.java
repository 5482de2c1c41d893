/*
 * Stand-in for Firebase Cloud Messaging, a push service that needs Google Play services and the
 * maker's project keys, and is not rebuilt here: no message ever arrives.
 */
package com.google.firebase.messaging;

public class RemoteMessage {
}
