// Stands in for the push client class that XmPushReceiver keeps a field of (no registry serves
// it); nothing calls it.
package client;

public class PushClient {
}
