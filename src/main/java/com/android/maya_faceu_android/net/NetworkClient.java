package com.android.maya_faceu_android.net;

/**
 * A network client made by a NetworkClientFactory. Declares no members: callers only pass it on.
 */
public interface NetworkClient {

}
