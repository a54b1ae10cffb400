/*
 * Stand-in backend (tests and local runs only): the endpoints of one part of the app.
 *
 * Each part adds one class implementing this (in stub.backend.endpoints) and names it in Modules.
 */
package stub.backend;

public interface Endpoints {
    /** Registers this part's handlers; the store is the one every call of this server uses. */
    void register(Routes routes, Store store);
}
