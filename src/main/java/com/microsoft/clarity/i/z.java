/*
 * Factory with one method per product, each building an object from a version number and config
 * and passing itself to some constructors. Several methods pick the class by version thresholds,
 * and b wraps whatever i picks in an e0.
 */
package com.microsoft.clarity.i;

public final class z implements h {
    @Override
    public final s i(long version, com.microsoft.clarity.h.c config) {
        // Below 86 gives y, 86 to 90 gives t, 91 gives u, 92 gives v, 93 gives w, and 94 or higher
        // gives x; version 90, for example, gives t.
        if (version < 86) {
            return new y(version, config, this);
        } else if (version < 91) {
            return new t(version, config, this);
        } else if (version < 92) {
            return new u(version, config, this);
        } else if (version < 93) {
            return new v(version, config, this);
        } else {
            return version < 94 ? new w(version, config, this) : new x(version, config, this);
        }
    }

    @Override
    public final b0 a(long version, com.microsoft.clarity.h.c config) {
        return new b0(version, config, this);
    }

    @Override
    public final a0 e(long version, com.microsoft.clarity.h.c config) {
        return new a0(config);
    }

    @Override
    public final k h(long version, com.microsoft.clarity.h.c config) {
        return new k(config);
    }

    @Override
    public final l c(long version, com.microsoft.clarity.h.c config) {
        // Version 78 is the first that gets m; anything lower gets n.
        return version < 78 ? new n(config) : new m(config);
    }

    @Override
    public final o d(long version, com.microsoft.clarity.h.c config) {
        // Below 75 gives r, 75 to 91 gives p, and 92 or higher gives q, the only one of the three
        // that receives the version.
        return version < 75 ? new r(config) : version < 92 ? new p(config) : new q(version, config);
    }

    @Override
    public final g0 j(long version, com.microsoft.clarity.h.c config) {
        return new g0(config);
    }

    @Override
    public final f0 f(long version, com.microsoft.clarity.h.c config) {
        return new f0(config);
    }

    @Override
    public final c0 a(com.microsoft.clarity.h.c config) {
        return new c0(this, config);
    }

    @Override
    public final e0 b(long version, com.microsoft.clarity.h.c config) {
        s delegate = i(version, config);
        e0 result = new e0(delegate, config);
        return result;
    }

    @Override
    public final h0 g(long version, com.microsoft.clarity.h.c config) {
        return version < 75 ? new j0(config) : new i0(config);
    }
}
