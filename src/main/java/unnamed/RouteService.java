package unnamed;

/**
 * A module's route handler, registered with the Router like any ModuleApp.
 */
public abstract class RouteService extends ModuleApp {
}
