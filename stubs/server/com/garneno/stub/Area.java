package com.garneno.stub;

/**
 * One area of the backend stand-in (account, home, cart ...): registers its paths on the server.
 * Listed in {@link BackendServer#areas()}.
 */
public interface Area {
    void register(BackendServer server);
}
