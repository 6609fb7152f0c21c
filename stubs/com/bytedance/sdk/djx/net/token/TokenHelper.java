// Stand-in for the drama SDK's sign-in tokens. Sign-in is not rebuilt: no user is signed in.
package com.bytedance.sdk.djx.net.token;

public final class TokenHelper {
    private static final TokenHelper INSTANCE = new TokenHelper();

    private TokenHelper() {
    }

    public static TokenHelper getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return "";
    }
}
