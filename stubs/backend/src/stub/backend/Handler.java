/*
 * Stand-in backend (tests and local runs only): answers one call (see Call and Reply).
 */
package stub.backend;

@FunctionalInterface
public interface Handler {
    Reply handle(Call call) throws Exception;
}
