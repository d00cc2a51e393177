// Part of the stand-in school server for tests and the start command: one part's paths.
package school.stub;

/** A part's routes; list the class once in {@link SchoolServer#ROUTES}. */
public interface Routes {
    interface Handler {
        Reply handle(Req req) throws Exception;
    }

    /** Adds this part's paths with {@link SchoolServer#on} and {@link SchoolServer#onPrefix}. */
    void register(SchoolServer server, Store store);
}
