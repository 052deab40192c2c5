package com.selrivia.practiceapp.network;

/**
 * Result of a server request made by {@link Network}: netRespCode is 100 on success or a negative
 * code naming the failing step; respStr holds the decrypted reply text.
 */
public class NetworkResponse {

    public int netRespCode = 0;

    public String respStr = null;
}
