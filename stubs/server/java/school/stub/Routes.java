// Part of the stand-in school server for tests and the start command: one area's paths.
package school.stub;

/** One area's routes; list the class once in {@link SchoolServer#ROUTES}. */
public interface Routes {
    interface Handler {
        Reply handle(Req req) throws Exception;
    }

    /** Adds this area's paths with {@link SchoolServer#on} and {@link SchoolServer#onPrefix}. */
    void register(SchoolServer server, Store store);
}
