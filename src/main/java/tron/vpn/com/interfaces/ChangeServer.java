package tron.vpn.com.interfaces;

import tron.vpn.com.Model.Server;

/**
 * Callback for reacting once a different server has been chosen.
 */
public interface ChangeServer {
    /**
     * Called with the newly chosen server.
     */
    void newServer(Server server);
}
