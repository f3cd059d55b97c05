/*
 * Named insertion-ordered set of Route values; RouteTables fills the shared private-range
 * instance.
 */
package app.boost.ui2;

import com.sybetro.model.Route;

import java.util.LinkedHashSet;

public final class PrivateRouteSet extends LinkedHashSet<Route> {}
