package com.android.maya_faceu_android.net;

/**
 * Factory helper for network client
 */
public interface NetworkClientFactory {

    /**
     * Declares no members, so createClient receives options only as this empty type.
     */
    public static interface RequestOptions {

    }

    /**
     * create network client
     * @return NetworkClient
     */
    NetworkClient createClient(String hosts, String path, RequestOptions requestOptions);
}
