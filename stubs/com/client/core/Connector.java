// Stand-in for com.client.core.Connector, a client library no registry serves. Its only caller
// creates one and uses no member of it.
package com.client.core;

public class Connector {
}
