/*
 * Named insertion-ordered set of Route values; RouteTables fills the shared exclusion instance.
 */
package app.boost.ui2;

import com.sybetro.model.Route;

import java.util.LinkedHashSet;

public final class ExcludedRouteSet extends LinkedHashSet<Route> {}
